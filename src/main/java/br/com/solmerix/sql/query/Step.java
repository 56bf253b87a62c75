/*
 * Builds the JavaPoet fragments that generated query classes need for one numbered position. Each
 * Step turns its level into the type variable T<level> and the names column<level>, val<level> and
 * value<level>, and every method emits a declaration or statement built from them. The column
 * methods fit together as a parameter, a field, a constructor assignment and a getter that share
 * the name column<level>, and the val methods do the same for val<level>. The five type variables
 * all share the name T<level> and differ only in their bound, so the caller picks the one that
 * fits where the variable is declared.
 */
package br.com.solmerix.sql.query;

import br.com.solmerix.db.query.InsertableValue;
import br.com.solmerix.db.query.Selectable;
import br.com.solmerix.db.type.ColumnOf;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeVariableName;

import javax.lang.model.element.Modifier;

class Step {

  private final int level;
  
  private final TypeVariableName t;

  private final TypeVariableName tExtendsColumnOf;
  
  private final TypeVariableName tExtendsColumnOfT;
  
  private final TypeVariableName tExtendsInsertableValue;

  private final TypeVariableName tExtendsSelectable;
  
  private Step(int level,
      TypeVariableName t,
      TypeVariableName tExtendsColumnOf,
      TypeVariableName tExtendsColumnOfT,
      TypeVariableName tExtendsInsertableValue,
      TypeVariableName tExtendsSelectable
  ) {
    this.level = level;
    this.t = t;
    this.tExtendsColumnOf = tExtendsColumnOf;
    this.tExtendsColumnOfT = tExtendsColumnOfT;
    this.tExtendsInsertableValue = tExtendsInsertableValue;
    this.tExtendsSelectable = tExtendsSelectable;
  }

  /**
   * Builds all five variables from the level alone; for level 3 they are T3, T3 extends
   * ColumnOf<Naming.Wildcard>, T3 extends ColumnOf<Naming.T>, T3 extends InsertableValue and T3
   * extends Selectable.
   */
  public static Step of(int level) {
    TypeVariableName t = TypeVariableName.get("T" + level);
    
    TypeVariableName tExtendsColumnOf =
        TypeVariableName.get(
            "T" + level,
            ParameterizedTypeName.get(
                ClassName.get(ColumnOf.class),
                Naming.Wildcard));
    
    TypeVariableName tExtendsColumnOfT =
        TypeVariableName.get(
            "T" + level,
            ParameterizedTypeName.get(
                ClassName.get(ColumnOf.class),
                Naming.T));
    
    TypeVariableName tExtendsInsertableValue =
        TypeVariableName.get(
            "T" + level,
            InsertableValue.class);
        
    TypeVariableName tExtendsSelectable =
        TypeVariableName.get(
            "T" + level,
            Selectable.class);
    
    Step result = new Step(
        level,
        t,
        tExtendsColumnOf,
        tExtendsColumnOfT,
        tExtendsInsertableValue,
        tExtendsSelectable);
    
    return result;
  }
  
  /**
   * Emits this.columnN = columnN, so the generated constructor must also declare columnParameter,
   * and the class must declare columnField, under the same name.
   */
  public CodeBlock columnAssignment() {
    String columnName = columnName();

    CodeBlock result = CodeBlock
        .builder()
        .addStatement("this.$L = $L", columnName, columnName)
        .build();
    
    return result;
  }
  
  public FieldSpec columnField() {
    FieldSpec result = FieldSpec
        .builder(t, columnName())
        .addModifiers(Modifier.PRIVATE, Modifier.FINAL)
        .build();
    
    return result;
  }

  public MethodSpec columnGetter() {
    MethodSpec result = MethodSpec
        .methodBuilder(columnName())
        .addModifiers(Modifier.PUBLIC)
        .returns(t)
        .addStatement("return $L", columnName())
        .build();
    
    return result;
  }

  public String columnName() {
    return "column" + level;
  }

  /**
   * For level 2 this emits T2 value2 = (T2) column2.read(rs, 2). The level doubles as the read
   * index, and the generated method must have a variable named rs in scope.
   */
  public CodeBlock columnRead() {
    String columnName = columnName();
    String valueName = valueName();
    
    CodeBlock result = CodeBlock
        .builder()
        .addStatement("$T $L = ($T) $L.read(rs, $L)", t, valueName, t, columnName, level)
        .build();
    
    return result;
  }

  public ParameterSpec columnParameter() {
    ParameterSpec result = ParameterSpec
        .builder(t, columnName())
        .build();
    
    return result;
  }

  /**
   * Shares the name val<level> with valParameter but is typed InsertValue<T<level>>, so one
   * generated method can declare only one of the two.
   */
  public ParameterSpec insertValueParameter() {
    ParameterSpec result = ParameterSpec
        .builder(ParameterizedTypeName.get(Naming.InsertValue, t), valName())
        .build();
    
    return result;
  }

  public TypeVariableName t() {
    return t;
  }

  public TypeVariableName tExtendsColumnOf() {
    return tExtendsColumnOf;
  }

  public TypeVariableName tExtendsColumnOfT() {
    return tExtendsColumnOfT;
  }
  
  public TypeVariableName tExtendsInsertableValue() {
    return tExtendsInsertableValue;
  }

  public TypeVariableName tExtendsSelectable() {
    return tExtendsSelectable;
  }
  
  /**
   * Wraps the raw T<level> argument from valParameter into the InsertValue<T<level>> field from
   * valField; level 1 gives this.val1 = InsertValue.of(val1), using the class from
   * Naming.InsertValue.
   */
  public CodeBlock valAssignment() {
    CodeBlock result = CodeBlock
        .builder()
        .addStatement(
            "this.$L = $T.of($L)",
            valName(), Naming.InsertValue, valName())
        .build();
    
    return result;
  }

  /**
   * Declared final without private, unlike columnField, so the generated field stays visible
   * within its package.
   */
  public FieldSpec valField() {
    FieldSpec result = FieldSpec
        .builder(ParameterizedTypeName.get(Naming.InsertValue, t), valName())
        .addModifiers(Modifier.FINAL)
        .build();
    
    return result;
  }

  public String valName() {
    return "val" + level;
  }

  public ParameterSpec valParameter() {
    ParameterSpec result = ParameterSpec
        .builder(t, valName())
        .build();
    
    return result;
  }

  public String valueName() {
    return "value" + level;
  }

}
