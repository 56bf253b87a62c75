/*
 * Builds a folder named library-example under the temp directory holding two nested files and one
 * top-level file. It prints every entry below the folder, directories included, as paths relative
 * to it in natural order, then empties the folder and shows it still exists with no entries.
 */
import java.io.File;
import java.util.Comparator;
import java.util.List;

import shaded.br.com.objectos.core.io.Directory;
import shaded.br.com.objectos.core.util.MoreStreams;

/**
 * Lists the files of a small tree under the temp folder, then empties it.
 */
public class LibraryExample {

  public static void main(String[] args) throws Exception {
    Directory dir = Directory.JAVA_IO_TMPDIR.dirAt("library-example");
    dir.dirAt("a/b").fileAt("one.txt").createNewFile();
    dir.dirAt("a").fileAt("two.txt").createNewFile();
    dir.fileAt("three.txt").createNewFile();

    List<File> found = dir.find().list();

    // Cutting the folder's path length plus one also drops the separator, so the nested file
    // prints as a/b/one.txt.
    List<String> names = MoreStreams.from(found)
        .transform(f -> f.getAbsolutePath().substring(dir.getAbsolutePath().length() + 1))
        .toImmutableList(Comparator.naturalOrder());

    names.forEach(System.out::println);

    dir.deleteContents();

    System.out.println(dir.getAbsolutePath() + " exists: " + dir.exists()
        + ", entries left: " + dir.find().list().size());
  }

}
