package br.com.solmerix.db.query;

/**
 * A table that an Update can change.
 */
public interface Updatable {

}
