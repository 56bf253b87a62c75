package br.com.solmerix.db.query;

/**
 * What a set overload of the generated Update returns: the update and its values, in order.
 */
public class UpdateSet<T extends Updatable> {

  private final AbstractUpdate<T> update;

  private final UpdateValue[] values;

  public UpdateSet(AbstractUpdate<T> update, UpdateValue... values) {
    this.update = update;
    this.values = values;
  }

}
