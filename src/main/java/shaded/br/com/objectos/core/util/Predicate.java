package shaded.br.com.objectos.core.util;

/**
 * A predicate that java.util.stream takes.
 */
public interface Predicate<T> extends java.util.function.Predicate<T> {

}
