package br.com.solmerix.db.type;

/**
 * A column of the table T, as the generated Update names it.
 */
public interface ColumnOf<T> {

}
