package shaded.br.com.objectos.core.util;

/**
 * A function that both Guava and java.util.stream take.
 */
public interface Function<F, T> extends com.google.common.base.Function<F, T> {

}
