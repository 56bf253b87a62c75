/*
 * Tests StreamAdapter obtained from MoreStreams.from: how adds and prepends order elements, how
 * filter, transform, flatMap and when reshape them, how the terminal methods collect, and how
 * snapshots partway along the chain run actions, count elements and store them for restore.
 */
package shaded.br.com.objectos.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class StreamAdapterTest {

  @Test
  public void combineKeepsOrder() {
    HasList<String> before = () -> List.of("i");
    HasList<String> after = () -> List.of("t");

    // Each prependAll puts its elements before everything built so far, so the last one, before,
    // ends up first, while add and addAll append in call order, giving i through t.
    List<String> result = MoreStreams.from(List.of("m"))
        .add("n")
        .add("o", "p")
        .addAll(List.of("q"))
        .addAll(Stream.of("r"))
        .addAll(MoreStreams.from(List.of("s")))
        .addAll(after)
        .prependAll(List.of("l"))
        .prependAll(Stream.of("k"))
        .prependAll(MoreStreams.from(List.of("j")))
        .prependAll(before)
        .toImmutableList();

    assertEquals(List.of("i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t"), result);
  }

  @Test
  public void reshape() {
    List<Integer> numbers = List.of(1, 2, 3, 4);

    assertEquals(
        List.of(2, 4),
        MoreStreams.from(numbers).filter(n -> n % 2 == 0).toImmutableList());
    assertEquals(
        List.of("n1", "n2"),
        MoreStreams.from(List.of(1, 2)).transform(n -> "n" + n).toImmutableList());
    assertEquals(
        List.of(1, 10, 2, 20),
        MoreStreams.from(List.of(1, 2)).flatMap(n -> Stream.of(n, n * 10)).toImmutableList());
    assertEquals(
        List.of(1, -1, 2, -2),
        MoreStreams.from(List.of(1, 2)).transformAndConcat(n -> List.of(n, -n)).toImmutableList());
    // presentInstancesOf keeps only the values of present Optionals, so the absent one vanishes
    // and a and b remain.
    assertEquals(
        List.of("a", "b"),
        MoreStreams.from(List.of(Optional.of("a"), Optional.absent(), Optional.of("b")))
            .presentInstancesOf(String.class)
            .toImmutableList());

    assertEquals(
        List.of(3, 4),
        MoreStreams.from(numbers).when(true).filter(n -> n > 2).toImmutableList());
    assertEquals(
        List.of(3, 4),
        MoreStreams.from(numbers).when(() -> true).filter(n -> n > 2).toImmutableList());
    // A false condition makes when skip the filter, so all four numbers pass through unchanged.
    assertEquals(
        numbers,
        MoreStreams.from(numbers).when(false).filter(n -> n > 2).toImmutableList());
    assertEquals(
        numbers,
        MoreStreams.from(numbers).when(() -> false).filter(n -> n > 2).toImmutableList());
  }

  @Test
  public void collect() {
    List<String> letters = List.of("b", "a");

    // first on an empty source gives an absent Optional rather than throwing.
    assertFalse(MoreStreams.from(List.of()).first().isPresent());
    assertEquals("b", MoreStreams.from(letters).first().get());
    assertEquals(letters, MoreStreams.from(letters).toImmutableList());
    assertEquals(
        List.of("a", "b"),
        MoreStreams.from(letters).toImmutableList(Comparator.naturalOrder()));
    assertEquals(Set.of("a"), MoreStreams.from(List.of("a", "a")).toImmutableSet());
    assertEquals(
        Map.of(1, "a", 2, "bb"),
        MoreStreams.from(List.of("a", "bb")).toImmutableMap(String::length));
    // Both letters have length 1, so the map would get the key 1 twice, and toImmutableMap throws.
    assertThrows(
        IllegalArgumentException.class,
        () -> MoreStreams.from(letters).toImmutableMap(String::length));
    // asMap hands the collected list to the function, which here gives its size, 2.
    assertEquals(2, (int) MoreStreams.from(letters).asMap(List::size));
    assertEquals(letters, MoreStreams.from(letters).stream().collect(Collectors.toList()));
    assertSame(letters, MoreStreams.from(letters).andReturn(letters));
  }

  @Test
  public void snapshotsWithActions() {
    List<String> dest = new ArrayList<>();
    List<String> executed = new ArrayList<>();
    IterableAction<String> action = iterable -> iterable.forEach(executed::add);
    Size size = new Size();

    List<String> result = MoreStreams.from(List.of("b", "a", "b"))
        .appendTo(dest)
        .execute(action)
        .toList()
        .toListAndExecute(action)
        .toListAndSize(size)
        .toSet()
        .toSetAndExecute(action)
        .toImmutableList();

    assertEquals(List.of("b", "a", "b"), dest);
    // The action runs three times: on b, a, b from execute, again from toListAndExecute, then on
    // b, a after toSet drops the second b.
    assertEquals(List.of("b", "a", "b", "b", "a", "b", "b", "a"), executed);
    // toListAndSize records 3 because it counts before toSet removes the duplicate.
    assertEquals(3, size.get());
    assertEquals(List.of("b", "a"), result);
  }

  @Test
  public void storeAndRestore() {
    Size size = new Size();

    // The key classes only label snapshots: Integer.class keys a list that holds the string a.
    StreamAdapter<Object> chain = MoreStreams.<Object> from(List.of("b", "a", "b"))
        .toListAndStore(String.class)
        .filter(o -> o.equals("a"))
        .toListAndStore(Integer.class, size)
        .add("c")
        .toSetAndStore(Object.class)
        .filter(o -> false);

    // Each restore returns its snapshot as stored, untouched by the final filter that drops
    // everything.
    assertEquals(List.of("b", "a", "b"), chain.restore(String.class).toImmutableList());
    assertEquals(List.of("a"), chain.restore(Integer.class).toImmutableList());
    assertEquals(1, size.get());
    // The set snapshot holds a and c, because only a survived the filter before c was added.
    assertEquals(Set.of("a", "c"), chain.restore(Object.class).toImmutableSet());
    // Long.class was never used as a key, so restore yields no elements.
    assertEquals(List.of(), chain.restore(Long.class).toImmutableList());
  }

}
