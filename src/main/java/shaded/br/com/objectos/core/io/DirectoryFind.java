package shaded.br.com.objectos.core.io;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds every file and directory beneath a directory, and applies an {@link Exec} to each.
 */
public class DirectoryFind<T> {

  private final File directory;

  private final Exec<T> exec;

  /**
   * With no exec, the results are the files themselves.
   */
  @SuppressWarnings("unchecked")
  public DirectoryFind(File directory) {
    this(directory, input -> (T) input);
  }

  private DirectoryFind(File directory, Exec<T> exec) {
    this.directory = directory;
    this.exec = exec;
  }

  public DirectoryFind<T> exec(Exec<T> exec) {
    return new DirectoryFind<T>(directory, exec);
  }

  /**
   * Depth first: the children of a directory come before the directory itself, which is left out.
   */
  public List<T> list() {
    List<T> result = new ArrayList<>();
    list0(directory, result);
    return result;
  }

  private void list0(File dir, List<T> result) {
    File[] list = dir.listFiles();

    if (list != null) {
      for (File f : list) {
        if (f.isDirectory()) {
          list0(f, result);
        }

        result.add(exec.apply(f));
      }
    }
  }

  public interface Exec<T> {

    T apply(File input);

  }

}
