/*
 * Tests Directory against a JUnit temporary folder: creating and resolving paths, deleting a whole
 * tree or only its contents, and listing entries with find. The helper tree builds the layout
 * a/b/one.txt and a/two.txt, which the deletion and find tests share.
 */
package shaded.br.com.objectos.core.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void createAndResolve() {
    String path = tmp.getRoot().getPath() + "/a/b";
    // Directory.at creates the missing a and b along the way, so the directory exists as soon as
    // it is resolved.
    Directory dir = Directory.at(path);

    assertTrue(dir.exists());
    assertEquals(new File(path).getAbsolutePath(), dir.getAbsolutePath());
    assertEquals(dir, Directory.at(path));

    Directory child = dir.dirAt("c");
    assertTrue(new File(path, "c").isDirectory());
    // parentOf on c/x.txt resolves to c, equal to what dirAt returned, although x.txt was never
    // created.
    assertEquals(child, Directory.parentOf(new File(path, "c/x.txt")));

    File file = dir.fileAt("x.txt");
    assertEquals(new File(path, "x.txt"), file);
    assertFalse(file.exists());
  }

  @Test
  public void delete() throws IOException {
    Directory dir = tree("one");
    dir.delete();
    assertFalse(dir.exists());

    Directory other = tree("other");
    other.rm_rf();
    assertFalse(other.exists());
  }

  @Test
  public void deleteContents() throws IOException {
    Directory dir = tree("one");

    dir.deleteContents();
    assertTrue(dir.exists());
    assertEquals(0, dir.getDir().list().length);

    // A second call on an already empty directory still leaves it in place without failing.
    dir.deleteContents();
    assertTrue(dir.exists());
  }

  @Test
  public void find() throws IOException {
    Directory dir = tree("one");
    File a = dir.fileAt("a");
    File b = new File(a, "b");
    File one = new File(b, "one.txt");
    File two = new File(a, "two.txt");

    List<File> list = dir.find().list();

    // Four entries: directories a and b plus the two files; the root is not listed, and each child
    // precedes its directory.
    assertEquals(4, list.size());
    assertEquals(ImmutableSet.of(a, b, one, two), ImmutableSet.copyOf(list));
    assertTrue(list.indexOf(one) < list.indexOf(b));
    assertTrue(list.indexOf(b) < list.indexOf(a));
    assertTrue(list.indexOf(two) < list.indexOf(a));
  }

  private Directory tree(String name) throws IOException {
    Directory result = Directory.at(new File(tmp.getRoot(), name));
    result.dirAt("a/b").fileAt("one.txt").createNewFile();
    result.dirAt("a").fileAt("two.txt").createNewFile();
    return result;
  }

}
