package br.com.solmerix.db.query;

/**
 * A value that a query can select.
 */
public interface Selectable {

}
