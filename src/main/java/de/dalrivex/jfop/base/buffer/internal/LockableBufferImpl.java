/*
 * Adds locking to a selectable buffer. Row moves and lock release become English command strings,
 * which are passed to executeQuery with English forced. Each select variant wraps its arguments in
 * a BufferSelectionImpl bound to this buffer. Lock keywords come from LockUtil.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.jfop.base.buffer.BufferSelection;
import de.dalrivex.jfop.base.buffer.GroupExpr;
import de.dalrivex.jfop.base.buffer.LockMode;
import de.dalrivex.jfop.base.buffer.LockModifier;
import de.dalrivex.jfop.base.buffer.LockableBuffer;

abstract class LockableBufferImpl extends SelectableBufferImpl implements LockableBuffer {

  protected LockableBufferImpl(String name, boolean english) {
    super(name, english);
  }

  @Override
  public boolean moveToRow(int rowNumber, LockMode lockMode, LockModifier lockModifier) {
    final StringBuilder cmd = new StringBuilder(20);
    addLockOptions(cmd, lockMode, lockModifier, 1);
    cmd.append(" LINE");
    // A negative row leaves the number out, which nextRow relies on by passing -1.
    if (rowNumber >= 0) {
      cmd.append(' ').append(rowNumber);
    }
    return executeQuery(cmd.toString(), true);
  }

  /**
   * {@inheritDoc}
   * Move on to the next row; same as <code>moveToRow(-1)</code>.
   */
  @Override
  public boolean nextRow(LockMode lockMode, LockModifier lockModifier) {
    return moveToRow(-1, lockMode, lockModifier);
  }

  @Override
  public BufferSelection select(
      String database, String query, String params, boolean lock) {
    // A true flag becomes LockMode.LOCK with no modifier, while false passes a null lock mode.
    return select(database, query, params, (lock ? LockMode.LOCK : null), null);
  }

  @Override
  public BufferSelection select(String database,
      String query, String params,
      LockMode lockMode, LockModifier lockModifier) {
    return new BufferSelectionImpl(this, database, query, params, lockMode, lockModifier);
  }

  @Override
  public BufferSelection select(int database, String query, String params, boolean lock) {
    return select(database, query, params, (lock ? LockMode.LOCK : null), null);
  }

  @Override
  public BufferSelection select(int database, String query, String params,
      LockMode lockMode, LockModifier lockModifier) {
    return new BufferSelectionImpl(this, database, query, params, lockMode, lockModifier);
  }

  @Override
  public BufferSelection select(int database, String query,
      LockMode lockMode, LockModifier lockModifier) {
    // This variant passes null params to the constructor that takes an int database.
    return new BufferSelectionImpl(this, database, query, null, lockMode, lockModifier);
  }

  @Override
  public BufferSelection select(GroupExpr groupExpression, String query,
      LockMode lockMode, LockModifier lockModifier) {
    return new BufferSelectionImpl(this, groupExpression, query, lockMode, lockModifier);
  }

  @Override
  public BufferSelection select(String query, LockMode lockMode, LockModifier lockModifier) {
    // The cast sends the null database to the constructor that takes a String database, here with
    // no params.
    return new BufferSelectionImpl(this, (String) null, query, null, lockMode, lockModifier);
  }

  @Override
  public boolean selectRecord(String recordID, LockMode lockMode, LockModifier lockModifier)
  throws FOPException {
    return BufferSelectionImpl.selectRecord(this, recordID, lockMode, lockModifier);
  }

  @Override
  public boolean releaseLock() {
    // Like the LINE command, RELEASE is always sent in English.
    return executeQuery("RELEASE", true);
  }

  /** Adds LockMode and LockModifier options to <code>cmd</code>.
   * The modifier is only added if a lock mode is given.
   */
  private void addLockOptions(StringBuilder cmd, LockMode lockMode, LockModifier lockModifier, int lang)
  throws FOPException {

    if( lockMode != null) {
      // Each LockUtil string starts with a space, so the two can be appended back to back; a
      // modifier with no flags set adds an empty string.
      cmd.append(LockUtil.toString(lockMode, lang));
      if( lockModifier != null ) {
        cmd.append(LockUtil.toString(lockModifier, lang));
      }
    }
  }

}
