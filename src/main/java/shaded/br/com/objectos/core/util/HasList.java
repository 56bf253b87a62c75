package shaded.br.com.objectos.core.util;

import java.util.List;

/**
 * Something that holds a list of elements.
 */
public interface HasList<E> {

  List<E> list();

}
