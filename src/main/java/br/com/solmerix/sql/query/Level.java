/*
 * Holds the numbered steps 1 to n that one set overload is built from; of creates them, and
 * callers read them as the list or mapped through a function.
 */
package br.com.solmerix.sql.query;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * The steps 1 to n of one set overload.
 */
class Level {

  private final List<Step> stepList;

  private Level(List<Step> stepList) {
    this.stepList = stepList;
  }

  public static Level of(int level) {
    // Level.of(3) gives steps 1, 2 and 3 in that order, while of(0) would give an empty list.
    List<Step> stepList = IntStream
        .rangeClosed(1, level)
        .mapToObj(Step::of)
        .collect(Collectors.toList());

    Level result = new Level(stepList);

    return result;
  }

  public List<Step> stepList() {
    return stepList;
  }

  public <T> List<T> stepList(Function<? super Step, ? extends T> function) {
    return stepStream(function).collect(Collectors.toList());
  }

  public <T> Stream<T> stepStream(Function<? super Step, ? extends T> function) {
    return stepList.stream().map(function);
  }

}
