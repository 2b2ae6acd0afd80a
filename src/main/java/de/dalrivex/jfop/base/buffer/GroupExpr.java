package de.dalrivex.jfop.base.buffer;

/**
 * Der Klasse GroupExpr werden die Datenbank- und Satz-Gruppennummer uebergeben.
 * Verwendet für: <br>
 * LoadBuffer.select(GroupExpr, String, LockMode, LockModifier)
 *
 *
 * @see LoadBuffer#select(GroupExpr, String, LockMode, LockModifier)
 *
 */

public class GroupExpr {

  /**
   * Set once in each constructor and never changed; toString returns it as is.
   */
  private final String expr;

  /**
   * Konstruiert ein GroupExpr Objekt mit der uebergebenen Zeichenkette
   *
   * @param expr Datenbank und Satzgruppe im Format &lt;1&gt;:&lt;2&gt;.&lt;3&gt;.&lt;...&gt;
   */
  public GroupExpr(final String expr) {
    // Null is rejected up front rather than surfacing later when the expression is used.
    if (expr == null) {
      throw new NullPointerException("expr==null"); //$NON-NLS-1$
    }
    this.expr = expr;
  }

  /**
   * Konstruiert ein GroupExpr Objekt mit der uebergebenen Datenbanknummer
   *
   * @param database Gruppennummer der Datenbank
   */
  public GroupExpr(final int database) {
    // Negative database numbers are rejected; 0 is allowed.
    if (database < 0) {
      throw new IllegalArgumentException("Illegal value: database=" + database); //$NON-NLS-1$
    }
    expr = String.valueOf(database);
  }

  /**
   * Konstruiert ein GroupExpr Objekt mit der uebergebenen Datenbanknummer und Satzgruppen
   *
   * @param database Gruppennummer der Datenbank
   * @param groups Gruppennummer des Objektes, keine Beschraenkung der Anzahl
   *
   */
  public GroupExpr(final int database, final int... groups) {
    // The group list may be empty. new GroupExpr(2, 1, 3) gives "2:1.3".
    if (database < 0) {
      throw new IllegalArgumentException("Illegal value: database=" + database); //$NON-NLS-1$
    }
    StringBuilder s = new StringBuilder();
    s.append(database);
    for (int i = 0; i < groups.length; i++) {
      // A negative group throws partway through, and no object is created.
      if (groups[i] < 0) {
        throw new IllegalArgumentException("Illegal value: group=" + groups[i]); //$NON-NLS-1$
      }
      // ':' separates the database from the first group, and '.' separates the groups after it.
      s.append(i == 0 ? ':' : '.');
      s.append(groups[i]);
    }
    expr = s.toString();
  }

  @Override
  public String toString() {
    return expr;
  }

}
