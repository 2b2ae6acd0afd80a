/* Stand-in for the ERP host's IdImpl (not the real host). */
package de.dalrivex.erp.common.type;

public final class IdImpl implements Id {

  private final String id;

  private IdImpl(final String id) {
    this.id = id;
  }

  public static Id valueOf(final String id) {
    return new IdImpl(id);
  }

  @Override
  public String toString() {
    return id;
  }
}
