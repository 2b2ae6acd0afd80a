package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

/**
 * The LockableBuffer interface is implemented by buffers where records can be locked and selected
 * at the same time.
 */
public interface LockableBuffer extends SelectableBuffer {

  /**
   * Sets the pointer for the search result to the given row, locking it if necessary.
   *
   * @param row Row number
   * @param mode Lock mode
   * @param modifier Lock modifiers
   * @return true = lock ok, false = no lock
   *
   * @see LockMode
   * @see LockModifier
   */
  boolean moveToRow(int row, LockMode mode, LockModifier modifier);

  /**
   * Moves the pointer for the search result one row further, locking it if necessary.
   *
   * @param mode Lock mode
   * @param modifier Lock modifiers
   * @return true = lock ok
   *
   * @see LockMode
   * @see LockModifier
   */
  boolean nextRow(LockMode mode, LockModifier modifier);

  /**
   * Starts the selection by using the content of the selectable buffer.
   *
   * @param database The database to select from
   * @param query The selection query
   * @param params Further selection parameters
   * @param lock whether to lock the result list
   * @return the selection
   */
  BufferSelection select(String database, String query, String params, boolean lock);

  /**
   * Starts the selection by using the content of the selectable buffer.
   *
   * @param database The database to select from
   * @param query The selection query
   * @param params Further selection parameters
   * @param mode the lock mode of the result list
   * @param modifier the modifier for the result list
   * @return the selection
   *
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(String database, String query, String params, LockMode mode,
          LockModifier modifier);

  /**
   * Starts the selection in the given database by using the content of the selectable buffer.
   *
   * @param database database number
   * @param query The selection query
   * @param params Further selection parameters
   * @param lock whether to lock the result list
   * @return the selection
   */
  BufferSelection select(int database, String query, String params, boolean lock);

  /**
   * Starts the selection in the given database by using the content of the selectable buffer.
   *
   * @param database database number
   * @param query The selection query
   * @param params Further selection parameters
   * @param mode the lock mode of the result list
   * @param modifier the modifier for the result list
   * @return the selection
   *
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(int database, String query, String params, LockMode mode,
          LockModifier modifier);

  /**
   * Starts the selection in the given database.
   *
   * @param database database number
   * @param query The selection query
   * @param mode Lock mode
   * @param modifier Lock modifier
   * @return the selection
   *
   * @see SelectableBuffer
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(int database, String query, LockMode mode, LockModifier modifier);

  /**
   * Starts the selection in the database and record groups given by the group expression.
   *
   * @param groupExpr database and record groups
   * @param query The selection query
   * @param mode the lock mode of the result list
   * @param modifier the modifier for the result list
   * @return the selection
   *
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(GroupExpr groupExpr, String query, LockMode mode,
          LockModifier modifier);

  /**
   * Starts a selection in the database.
   *
   * @param query selection query
   * @param mode Lock mode
   * @param modifier Lock modifier
   * @return the selection
   *
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(String query, LockMode mode, LockModifier modifier);

  /**
   * Sucht den Datensatz mit der übergebenen Nummer und lädt ihn.
   *
   * @param number Datensatznummer
   * @param mode Satzsperre
   * @param modifier Sperr-Ereignis
   * @return <code> true </code> wenn ein Datensatz geladen wurde
   *
   * @see LockMode
   * @see LockModifier
   */
  boolean selectRecord(String number, LockMode mode, LockModifier modifier) throws FOPException;

  /**
   * Releases the lock on the current record.
   * 
   * @return true if successful
   */
  boolean releaseLock();
}
