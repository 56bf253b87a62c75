/*
 * Generates the source of a public final class Update<T extends Updatable> in the query package.
 * The class extends AbstractUpdate<T>, has a constructor that passes its table to super, and gets
 * one set overload for each Level in the list. The Level list drives the output: set() maps each
 * level through SetMethod, and the order of levelList is the order of the overloads in the
 * generated source.
 */
package br.com.solmerix.sql.query;

import br.com.solmerix.db.query.Updatable;
import br.com.solmerix.db.type.ColumnOf;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;
import com.squareup.javapoet.TypeVariableName;

import java.util.List;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

class UpdateType {

  private final List<Level> levelList;

  private UpdateType(List<Level> levelList) {
    this.levelList = levelList;
  }

  public static UpdateType of(List<Level> levelList) {
    return new UpdateType(levelList);
  }

  public JavaFile generate() {
    return JavaFile
        .builder(Naming.queryPackageName(), type())
        .skipJavaLangImports(true)
        .build();
  }

  private TypeSpec type() {
    return TypeSpec
        .classBuilder("Update")
        .addAnnotation(BootProcessor.ANNOTATION_SPEC)
        .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
        .addTypeVariable(TypeVariableName.get("T", Updatable.class))
        .superclass(ParameterizedTypeName.get(Naming.AbstractUpdate, Naming.T))
        .addMethod(constructor())
        .addMethods(set())
        .build();
  }

  /**
   * No access modifier is added, so the generated constructor is package-private.
   */
  private MethodSpec constructor() {
    return MethodSpec
        .constructorBuilder()
        .addParameter(TypeVariableName.get("T", Updatable.class), "table")
        .addStatement("super(table)")
        .build();
  }

  private List<MethodSpec> set() {
    return levelList
        .stream()
        .map(SetMethod::new)
        .map(SetMethod::get)
        .collect(Collectors.toList());
  }

  private static class SetMethod {

    private final Level level;

    public SetMethod(Level level) {
      this.level = level;
    }

    /**
     * For a level with steps 1 and 2 this emits set(ColumnOf<T> column1, ColumnOf<T> column2),
     * then UpdateValue val1 = UpdateValue.of(column1) and likewise val2, then return new
     * UpdateSet<>(this, val1, val2). Every parameter has the same type, so two levels with the
     * same number of steps would produce duplicate signatures; each level needs a distinct step
     * count.
     */
    public MethodSpec get() {
      ClassName columnOf = ClassName.get(ColumnOf.class);
      ParameterizedTypeName columnOfT = ParameterizedTypeName.get(columnOf, Naming.T);

      MethodSpec.Builder method = MethodSpec
          .methodBuilder("set")
          .addModifiers(Modifier.PUBLIC)
          .addParameters(level.stepList(step -> ParameterSpec
              .builder(columnOfT, step.columnName())
              .build()))
          .returns(ParameterizedTypeName.get(Naming.UpdateSet, Naming.T));

      List<Step> stepList = level.stepList();

      for (Step step : stepList) {
        method
            .addStatement(
                "$T $L = $T.of($L)",
                Naming.UpdateValue, step.valName(), Naming.UpdateValue, step.columnName());
      }

      return method
          .addStatement(
              "return new $T<>(this, $L)",
              Naming.UpdateSet, level.stepStream(Step::valName).collect(Collectors.joining(", ")))
          .build();
    }

  }

}
