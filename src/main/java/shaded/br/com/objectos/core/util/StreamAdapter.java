/*
 * Fluent chain over a stream of elements: each method returning a StreamAdapter continues the
 * chain, while toImmutableList, toImmutableSet, toImmutableMap, first, asMap, stream and andReturn
 * return a value instead. The add and addAll methods append after the current elements, and
 * prependAll puts its elements before them. The toList and toSet methods and their AndExecute,
 * AndSize and AndStore variants take a snapshot partway along, and restore brings back a stored
 * snapshot by its key.
 */
package shaded.br.com.objectos.core.util;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import shaded.br.com.objectos.core.lang.HasBooleanValue;

/**
 * A chain of operations over a stream of elements. {@link MoreStreams#from(Iterable)} gives one.
 */
public interface StreamAdapter<E> {

  StreamAdapter<E> add(E element);

  @SuppressWarnings("unchecked")
  StreamAdapter<E> add(E... elements);

  StreamAdapter<E> addAll(Iterable<? extends E> elements);

  StreamAdapter<E> addAll(Stream<? extends E> elements);

  StreamAdapter<E> addAll(StreamAdapter<? extends E> elements);

  StreamAdapter<E> addAll(HasList<? extends E> elements);

  /**
   * Copies the current elements into dest and carries on with the same elements, so later steps
   * still see all of them.
   */
  StreamAdapter<E> appendTo(Collection<E> dest);

  <T> T asMap(Function<List<E>, T> function);

  StreamAdapter<E> execute(IterableAction<? super E> action);

  StreamAdapter<E> filter(Predicate<? super E> predicate);

  Optional<E> first();

  <T> StreamAdapter<T> flatMap(Function<? super E, ? extends Stream<? extends T>> function);

  <T> StreamAdapter<T> from(Iterable<? extends T> elements);

  StreamAdapter<E> prependAll(Iterable<? extends E> elements);

  StreamAdapter<E> prependAll(Stream<? extends E> elements);

  StreamAdapter<E> prependAll(StreamAdapter<? extends E> elements);

  StreamAdapter<E> prependAll(HasList<? extends E> elements);

  <T> StreamAdapter<T> presentInstancesOf(Class<T> type);

  <T> StreamAdapter<T> restore(Class<? extends T> key);

  Stream<E> stream();

  ImmutableList<E> toImmutableList();

  ImmutableList<E> toImmutableList(Comparator<? super E> comparator);

  <K> ImmutableMap<K, E> toImmutableMap(Function<E, K> function);

  ImmutableSet<E> toImmutableSet();

  StreamAdapter<E> toList();

  StreamAdapter<E> toListAndExecute(IterableAction<? super E> action);

  StreamAdapter<E> toListAndSize(Size size);

  /**
   * Stores the snapshot under the key class; restore with that key returns it even after later
   * filters, and a key never stored restores no elements.
   */
  StreamAdapter<E> toListAndStore(Class<? extends E> key);

  StreamAdapter<E> toListAndStore(Class<? extends E> key, Size size);

  StreamAdapter<E> toSet();

  StreamAdapter<E> toSetAndExecute(IterableAction<? super E> action);

  StreamAdapter<E> toSetAndStore(Class<? extends E> key);

  <T> StreamAdapter<T> transform(Function<? super E, ? extends T> function);

  <T> StreamAdapter<T> transformAndConcat(Function<? super E, ? extends Iterable<? extends T>> function);

  /**
   * When the condition is false, the filter that follows is skipped and every element passes
   * through.
   */
  WhenBuilder<E> when(boolean condition);

  WhenBuilder<E> when(HasBooleanValue hasBooleanValue);

  <T> T andReturn(T instance);

  /**
   * Applies the next filter only when the condition of when holds.
   */
  interface WhenBuilder<E> {

    StreamAdapter<E> filter(Predicate<? super E> predicate);

  }

}
