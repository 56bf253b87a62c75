package shaded.br.com.objectos.core.lang;

/**
 * Something that answers a boolean.
 */
public interface HasBooleanValue {

  boolean booleanValue();

}
