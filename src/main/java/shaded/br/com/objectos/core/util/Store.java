package shaded.br.com.objectos.core.util;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Keeps snapshots of a chain under a key, so that a later step can restore them.
 */
class Store {

  private final Map<Class<?>, Iterable<?>> map = new HashMap<>();

  private Store() {
  }

  public static Store of() {
    return new Store();
  }

  public <E> ImmutableList<E> toListAndStore(Class<? extends E> key, Stream<E> stream) {
    ImmutableList<E> result = stream.collect(MoreCollectors.toImmutableList());
    map.put(key, result);
    return result;
  }

  public <E> ImmutableSet<E> toSetAndStore(Class<? extends E> key, Stream<E> stream) {
    ImmutableSet<E> result = stream.collect(MoreCollectors.toImmutableSet());
    map.put(key, result);
    return result;
  }

  /**
   * Returns what was kept under the key, or no elements where nothing was.
   */
  @SuppressWarnings("unchecked")
  public <T> Iterable<T> restore(Class<? extends T> key) {
    Iterable<T> result = (Iterable<T>) map.getOrDefault(key, ImmutableList.of());
    return result;
  }

}
