package shaded.br.com.objectos.core.util;

/**
 * Holds the count of elements that a snapshot had.
 */
public class Size {

  private int value;

  public int get() {
    return value;
  }

  public void set(int value) {
    this.value = value;
  }

}
