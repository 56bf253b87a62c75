package br.com.solmerix.db.query;

/**
 * The base of the generated Update: it keeps the table that the update changes.
 */
public abstract class AbstractUpdate<T extends Updatable> {

  private final T table;

  protected AbstractUpdate(T table) {
    this.table = table;
  }

}
