/*
 * Wraps a java.util.stream.Stream behind the fluent StreamAdapter API. Each operation returns a
 * new adapter over a derived stream and passes along the same Store. A Stream can be traversed
 * only once, so any operation consumes this adapter's stream, and the old adapter must not be used
 * again. Operations that need the elements right away (execute, appendTo, the toList and toSet
 * families) collect them into an immutable list or set and start a fresh stream over it. The Store
 * lets a chain save a collected list or set under a class key and later restore it into another
 * chain that shares that store.
 */
package shaded.br.com.objectos.core.util;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import shaded.br.com.objectos.core.lang.HasBooleanValue;

class StreamAdapterPojo<E> implements StreamAdapter<E> {

  /**
   * Shared by every adapter derived from this one, so anything stored under a key earlier in a
   * chain can be restored later in it.
   */
  private final Store store;

  private final Stream<E> elements;

  public StreamAdapterPojo(Stream<? extends E> elements) {
    this(Store.of(), elements);
  }

  private StreamAdapterPojo(Store store, Stream<? extends E> elements) {
    this.store = store;
    // The identity map widens Stream<? extends E> to Stream<E> without copying elements.
    this.elements = elements
        .map(java.util.function.Function.identity());
  }

  @Override
  public StreamAdapter<E> add(E element) {
    List<E> list = ImmutableList.of(element);
    return addAll(list);
  }

  @SuppressWarnings("varargs")
  @Override
  public StreamAdapter<E> add(E... elements) {
    List<E> list = ImmutableList.copyOf(elements);
    return addAll(list);
  }

  @Override
  public StreamAdapter<E> addAll(Iterable<? extends E> elements) {
    return addAll(stream(elements));
  }

  @Override
  public StreamAdapter<E> addAll(Stream<? extends E> elements) {
    // Stream.concat is lazy: neither source is read until a terminal operation runs, and both
    // source streams are consumed by it.
    Stream<E> concat = Stream.concat(this.elements, elements);
    return new StreamAdapterPojo<>(store, concat);
  }

  @Override
  public StreamAdapter<E> addAll(StreamAdapter<? extends E> elements) {
    // Reads the other adapter's private stream directly, so any other StreamAdapter implementation
    // fails here with ClassCastException; the other adapter's stream is consumed by the
    // concatenation.
    StreamAdapterPojo<E> pojo = StreamAdapterPojo.class.cast(elements);
    return addAll(pojo.elements);
  }

  @Override
  public StreamAdapter<E> addAll(HasList<? extends E> elements) {
    List<? extends E> list = elements.list();
    return addAll(list);
  }

  @Override
  public StreamAdapter<E> appendTo(Collection<E> dest) {
    List<E> list = toImmutableList();

    list.forEach(e -> dest.add(e));

    // Restarts from the collected list, so the elements added to dest and those flowing on are the
    // same sequence.
    return new StreamAdapterPojo<>(store, list.stream());
  }

  @Override
  public <T> T asMap(Function<List<E>, T> function) {
    List<E> list = toImmutableList();
    return function.apply(list);
  }

  @Override
  public StreamAdapter<E> execute(IterableAction<? super E> action) {
    List<E> list = toImmutableList();
    action.execute(list);

    return new StreamAdapterPojo<>(store, list.stream());
  }

  @Override
  public StreamAdapter<E> filter(Predicate<? super E> predicate) {
    Stream<E> filtered = elements.filter(predicate);
    return new StreamAdapterPojo<>(store, filtered);
  }

  @Override
  public Optional<E> first() {
    // Converts the JDK Optional from findFirst into a Guava Optional; the rest of the stream is
    // not read but is still consumed.
    return elements
        .findFirst()
        .map(e -> Optional.of(e))
        .orElse(Optional.absent());
  }

  @Override
  public <T> StreamAdapter<T> flatMap(Function<? super E, ? extends Stream<? extends T>> function) {
    Stream<? extends T> transformed = elements.flatMap(function);
    return new StreamAdapterPojo<>(store, transformed);
  }

  /**
   * Does not read this adapter's elements or pass on its store; the new adapter comes from
   * MoreStreams alone.
   */
  @Override
  public <T> StreamAdapter<T> from(Iterable<? extends T> elements) {
    return MoreStreams.from(elements);
  }

  @Override
  public StreamAdapter<E> prependAll(Iterable<? extends E> elements) {
    return prependAll(stream(elements));
  }

  @Override
  public StreamAdapter<E> prependAll(Stream<? extends E> elements) {
    Stream<E> concat = Stream.concat(elements, this.elements);
    return new StreamAdapterPojo<>(store, concat);
  }

  @Override
  public StreamAdapter<E> prependAll(StreamAdapter<? extends E> elements) {
    StreamAdapterPojo<E> pojo = StreamAdapterPojo.class.cast(elements);
    return prependAll(pojo.elements);
  }

  @Override
  public StreamAdapter<E> prependAll(HasList<? extends E> elements) {
    List<? extends E> list = elements.list();
    return prependAll(list);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> StreamAdapter<T> presentInstancesOf(Class<T> type) {
    return new StreamAdapterPojo<>(
        store,
        elements
            .filter(o -> ((Optional<T>) o).isPresent())
            .map(o -> ((Optional<T>) o).get()));
  }

  @Override
  public <T> StreamAdapter<T> restore(Class<? extends T> key) {
    // Starts a new chain from whatever the shared store holds under key and drops this adapter's
    // own elements.
    Iterable<T> elements = store.restore(key);
    return new StreamAdapterPojo<>(store, stream(elements));
  }

  @Override
  public Stream<E> stream() {
    return elements;
  }

  @Override
  public ImmutableList<E> toImmutableList() {
    return elements.collect(MoreCollectors.toImmutableList());
  }

  @Override
  public ImmutableList<E> toImmutableList(Comparator<? super E> comparator) {
    List<E> list = toImmutableList();
    // Sorts a copy with Ordering and keeps elements that compare equal rather than dropping them.
    return Ordering.from(comparator).immutableSortedCopy(list);
  }

  @Override
  public <K> ImmutableMap<K, E> toImmutableMap(Function<E, K> function) {
    List<E> list = toImmutableList();
    // Maps.uniqueIndex keys each element by function and throws IllegalArgumentException when two
    // elements produce the same key, e.g. two elements that both map to 1.
    return Maps.uniqueIndex(list, function);
  }

  @Override
  public ImmutableSet<E> toImmutableSet() {
    return elements.collect(MoreCollectors.toImmutableSet());
  }

  @Override
  public StreamAdapter<E> toList() {
    List<E> copy = toImmutableList();
    return new StreamAdapterPojo<>(store, stream(copy));
  }

  @Override
  public StreamAdapter<E> toListAndExecute(IterableAction<? super E> action) {
    List<E> copy = toImmutableList();
    action.execute(copy);

    return new StreamAdapterPojo<>(store, stream(copy));
  }

  @Override
  public StreamAdapter<E> toListAndSize(Size size) {
    List<E> copy = toImmutableList();
    // Records the count before continuing (three elements set size to 3), so the caller can read
    // it after the chain finishes.
    size.set(copy.size());

    return new StreamAdapterPojo<>(store, stream(copy));
  }

  @Override
  public StreamAdapter<E> toListAndStore(Class<? extends E> key) {
    // The store collects the stream and keeps the result under key; the chain continues from the
    // list it returns.
    List<E> copy = store.toListAndStore(key, elements);
    return new StreamAdapterPojo<>(store, stream(copy));
  }

  @Override
  public StreamAdapter<E> toListAndStore(Class<? extends E> key, Size size) {
    List<E> copy = store.toListAndStore(key, elements);
    size.set(copy.size());
    return new StreamAdapterPojo<>(store, stream(copy));
  }

  @Override
  public StreamAdapter<E> toSet() {
    // Duplicates are removed here, so the continued stream may be shorter than before.
    Set<E> copy = toImmutableSet();
    return new StreamAdapterPojo<>(store, stream(copy));
  }

  @Override
  public StreamAdapter<E> toSetAndExecute(IterableAction<? super E> action) {
    Set<E> copy = toImmutableSet();
    action.execute(copy);
    return new StreamAdapterPojo<>(store, stream(copy));
  }

  @Override
  public StreamAdapter<E> toSetAndStore(Class<? extends E> key) {
    Set<E> copy = store.toSetAndStore(key, elements);
    return new StreamAdapterPojo<>(store, stream(copy));
  }

  @Override
  public <T> StreamAdapter<T> transform(Function<? super E, ? extends T> function) {
    Stream<? extends T> transformed = elements.map(function);
    return new StreamAdapterPojo<>(store, transformed);
  }

  @Override
  public <T> StreamAdapter<T> transformAndConcat(Function<? super E, ? extends Iterable<? extends T>> function) {
    // Each element becomes an Iterable, which is turned into a sequential stream and flattened in
    // order, so [x, y] mapping to [1, 2] and [3] yields [1, 2, 3].
    Stream<T> concat = elements
        .map(function)
        .flatMap(iter -> stream(iter));

    return new StreamAdapterPojo<>(store, concat);
  }

  @Override
  public WhenBuilder<E> when(boolean condition) {
    // When condition is false, the returned builder's filter hands back this adapter unchanged;
    // when it is true, the builder applies the predicate.
    return condition ? new WhenBuilderTrue() : new WhenBuilderFalse();
  }

  @Override
  public WhenBuilder<E> when(HasBooleanValue hasBooleanValue) {
    return hasBooleanValue.booleanValue() ? new WhenBuilderTrue() : new WhenBuilderFalse();
  }

  @Override
  public <T> T andReturn(T instance) {
    return instance;
  }

  private <T> Stream<T> stream(Iterable<? extends T> elements) {
    return StreamSupport
        .stream(elements.spliterator(), false)
        .map(java.util.function.Function.identity());
  }

  /**
   * Used when the condition is false: filter skips the predicate and returns the enclosing adapter
   * as is.
   */
  private class WhenBuilderFalse implements StreamAdapter.WhenBuilder<E> {

    @Override
    public StreamAdapter<E> filter(Predicate<? super E> predicate) {
      return outer();
    }

    /**
     * Returns the enclosing adapter, which WhenBuilderTrue reuses to apply its filter.
     */
    StreamAdapter<E> outer() {
      return StreamAdapterPojo.this;
    }

  }

  private class WhenBuilderTrue extends WhenBuilderFalse {

    @Override
    public StreamAdapter<E> filter(Predicate<? super E> predicate) {
      return outer().filter(predicate);
    }

  }

}
