package shaded.br.com.objectos.core.util;

/**
 * An action on a whole snapshot of elements.
 */
public interface IterableAction<T> {

  void execute(Iterable<? extends T> iterable);

}
