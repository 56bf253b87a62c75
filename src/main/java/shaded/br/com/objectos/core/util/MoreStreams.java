package shaded.br.com.objectos.core.util;

import java.util.stream.StreamSupport;

/**
 * Where a caller gets a {@link StreamAdapter}.
 */
public final class MoreStreams {

  private MoreStreams() {
  }

  /**
   * Returns an adapter over a sequential stream of the given elements, in their order.
   */
  public static <T> StreamAdapter<T> from(Iterable<? extends T> elements) {
    return new StreamAdapterPojo<>(StreamSupport.stream(elements.spliterator(), false));
  }

}
