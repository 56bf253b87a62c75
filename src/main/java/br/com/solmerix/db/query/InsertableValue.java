package br.com.solmerix.db.query;

/**
 * A value that an insert can take.
 */
public interface InsertableValue {

}
