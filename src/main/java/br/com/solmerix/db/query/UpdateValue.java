/*
 * Holds one column that an update sets; the private constructor leaves the static of as the only
 * factory.
 */
package br.com.solmerix.db.query;

import br.com.solmerix.db.type.ColumnOf;

/**
 * One column that an Update sets.
 */
public class UpdateValue {

  private final ColumnOf<?> column;

  private UpdateValue(ColumnOf<?> column) {
    this.column = column;
  }

  public static UpdateValue of(ColumnOf<?> column) {
    return new UpdateValue(column);
  }

}
