package br.com.solmerix.sql.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.solmerix.db.type.ColumnOf;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.StringJoiner;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaCompiler.CompilationTask;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BootProcessorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void generatesUpdate() throws Exception {
    File source = tmp.newFile("UpdateUser.java");
    Files.writeString(source.toPath(), String.join("\n",
        "package br.com.solmerix.db.query;",
        "import br.com.solmerix.db.type.ColumnOf;",
        "class UpdateUser {",
        "  <T extends Updatable> UpdateSet<T> set(T table, ColumnOf<T> a, ColumnOf<T> b) {",
        "    return new Update<>(table).set(a, b);",
        "  }",
        "}"));
    String out = tmp.newFolder("out").getPath();
    URI classes = ColumnOf.class.getProtectionDomain().getCodeSource().getLocation().toURI();
    String classPath = new File(classes).getPath();

    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);
    DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
    CompilationTask task = compiler.getTask(
        null, fileManager, diagnostics, List.of("-classpath", classPath, "-d", out, "-s", out),
        null, fileManager.getJavaFileObjects(source));
    task.setProcessors(List.of(new BootProcessor()));

    assertTrue(diagnostics.getDiagnostics().toString(), task.call());

    String update = Files
        .readString(new File(out, "br/com/solmerix/db/query/Update.java").toPath())
        .replaceAll("\\s+", " ");
    assertTrue(update, update.contains("@Generated(\"br.com.solmerix.sql.query.BootProcessor\")"));
    assertEquals(BootProcessor.LEVEL_COUNT, update.split("public UpdateSet<T> set\\(").length - 1);
    StringJoiner parameters = new StringJoiner(", ");
    for (int level = 1; level <= BootProcessor.LEVEL_COUNT; level++) {
      parameters.add("ColumnOf<T> column" + level);
      assertTrue(update, update.contains("public UpdateSet<T> set(" + parameters + ")"));
    }
  }

}
