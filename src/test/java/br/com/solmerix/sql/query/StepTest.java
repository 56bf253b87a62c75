/*
 * Checks the three code fragments that Step.of(2) renders: reading column 2 of rs into value2,
 * wrapping val2 with InsertValue.of, and assigning column2 to its field.
 */
package br.com.solmerix.sql.query;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StepTest {

  @Test
  public void fragmentsOfLevelTwo() {
    Step step = Step.of(2);

    assertEquals("T2 value2 = (T2) column2.read(rs, 2);\n", step.columnRead().toString());
    assertEquals(
        "this.val2 = br.com.solmerix.db.query.InsertValue.of(val2);\n",
        step.valAssignment().toString());
    assertEquals("this.column2 = column2;\n", step.columnAssignment().toString());
  }

}
