/*
 * Package-private collectors that delegate to Guava's immutable list and set collectors; the set
 * keeps first occurrences in order and drops later duplicates.
 */
package shaded.br.com.objectos.core.util;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.stream.Collector;

/**
 * Collectors into Guava's immutable collections.
 */
final class MoreCollectors {

  private MoreCollectors() {
  }

  public static <E> Collector<E, ?, ImmutableList<E>> toImmutableList() {
    return ImmutableList.toImmutableList();
  }

  public static <E> Collector<E, ?, ImmutableSet<E>> toImmutableSet() {
    return ImmutableSet.toImmutableSet();
  }

}
