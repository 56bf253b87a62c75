package br.com.solmerix.db.query;

import br.com.solmerix.db.type.ColumnOf;

/**
 * Sets two columns of a small table with the Update that BootProcessor generates.
 */
public class UpdateExample {

  static class Person implements Updatable {

    final ColumnOf<Person> name = new ColumnOf<Person>() {};

    final ColumnOf<Person> email = new ColumnOf<Person>() {};

  }

  public static void main(String[] args) {
    Person person = new Person();

    UpdateSet<Person> result = new Update<>(person).set(person.name, person.email);

    System.out.println(
        "new Update<>(person).set(name, email) gave an " + result.getClass().getSimpleName());
  }

}
