/*
 * Static JavaPoet names that the code generator shares: the type variable T, the wildcard ?, and
 * class names placed in the package of Updatable.
 */
package br.com.solmerix.sql.query;

import br.com.solmerix.db.query.Updatable;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.TypeVariableName;
import com.squareup.javapoet.WildcardTypeName;

/**
 * The names that the generated code shares.
 */
final class Naming {

  static final TypeVariableName T = TypeVariableName.get("T");

  static final WildcardTypeName Wildcard = WildcardTypeName.subtypeOf(Object.class);

  static final ClassName InsertValue = ClassName.get(queryPackageName(), "InsertValue");

  static final ClassName AbstractUpdate = ClassName.get(queryPackageName(), "AbstractUpdate");

  static final ClassName UpdateSet = ClassName.get(queryPackageName(), "UpdateSet");

  static final ClassName UpdateValue = ClassName.get(queryPackageName(), "UpdateValue");

  private Naming() {
  }

  /**
   * The package of Updatable, where the generated classes go.
   */
  static String queryPackageName() {
    // The package is read from the Updatable class instead of being spelled out, so the generated
    // names follow that class's package.
    return ClassName.get(Updatable.class).packageName();
  }

}
