package shaded.br.com.objectos.core.io;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Objects;

import java.io.File;

/**
 * Represents a directory in the file system.
 * 
 */
public class Directory {

  /**
   * The Java temp directory as indicated by the 'java.io.tmpdir' system property.
   */
  public static final Directory JAVA_IO_TMPDIR = fromSystemProperty("java.io.tmpdir");

  /**
   * The current user's home directory as indicated by the 'user.home' system property.
   */
  public static final Directory USER_HOME = fromSystemProperty("user.home");

  private final File dir;

  private Directory(File dir) {
    this.dir = dir;
  }

  /**
   * Creates a new directory at the given <code>path</code>.
   * 
   * <p>
   * All necessary directories will be created.
   * </p>
   * 
   * @param path
   *          a path in the file system
   * 
   * @return a new instance of {@code Directory} pointing to the given <code>path</code>
   */
  public static Directory at(String path) {
    File dir = new File(path);
    return at(dir);
  }

  /**
   * Creates a new directory at the given <code>dir</code>.
   * 
   * <p>
   * All necessary directories will be created.
   * </p>
   * 
   * @param dir
   *          the file representing the directory
   * 
   * @return a new instance of {@code Directory} pointing to the given <code>dir</code>
   */
  public static Directory at(File dir) {
    // The result of mkdirs is not checked, so an already existing path is accepted; exists() tells
    // whether the path is really present.
    dir.mkdirs();

    return new Directory(dir);
  }

  /**
   * Nothing is created here. A child without a parent path makes getParentFile return null, and
   * the instance then holds null.
   */
  public static Directory parentOf(File child) {
    File parent = child.getParentFile();
    return new Directory(parent);
  }

  public Directory dirAt(String child) {
    File dir = fileAt(child);
    dir.mkdirs();
    return new Directory(dir);
  }

  public File fileAt(String child) {
    return new File(dir, child);
  }

  /**
   * Deletes this directory and all its contents.
   */
  public void delete() {
    rm_rf();
  }

  public void deleteContents() {
    find()
        .exec(ExecDelete.INSTANCE)
        .list();
  }

  /**
   * Deletes the file or directory denoted by this abstract pathname. If this pathname
   * denotes a directory, then it will be recursively deleted.
   */
  public void rm_rf() {
    rm_rf0(dir);
  }

  public DirectoryFind<File> find() {
    return new DirectoryFind<File>(dir);
  }

  public String getAbsolutePath() {
    return dir.getAbsolutePath();
  }

  /**
   * Tests whether this {@code Directory} denotes an existing directory in the file system.
   * 
   * @return {@code true} if this directory is present in the file system; {@code false}
   *         otherwise
   */
  public boolean exists() {
    return dir.exists();
  }

  @VisibleForTesting
  File getDir() {
    return dir;
  }

  /**
   * The two constants call this during class initialization, so those directories are created on
   * class load. A missing property reaches new File(null), and the resulting NullPointerException
   * fails initialization.
   */
  private static Directory fromSystemProperty(String propertyName) {
    String property = System.getProperty(propertyName);
    return at(property);
  }

  /**
   * Depth-first: children go before their directory, since File.delete fails on a non-empty
   * directory. listFiles returns null for a non-directory or on an I/O error, and then only the
   * delete is tried.
   */
  private void rm_rf0(File directory) {
    File[] list = directory.listFiles();

    if (list != null) {
      for (File f : list) {
        if (f.isDirectory()) {
          rm_rf0(f);
        }

        f.delete();
      }
    }

    directory.delete();
  }

  private enum ExecDelete implements DirectoryFind.Exec<File> {
    INSTANCE;

    @Override
    public File apply(File input) {
      input.delete();
      return input;
    }

  }

  /**
   * File equality compares abstract pathnames, so two different spellings of the same location are
   * not equal.
   */
  @Override
  public final int hashCode() {
    return Objects.hashCode(dir);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (obj instanceof Directory) {
      Directory that = (Directory) obj;
      return Objects.equal(this.dir, that.dir);
    }
    return false;
  }

}
