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
   * @param category The category that identifies the selection records
   * @param entry The name of the selection entry.
   * @param text Text to be stored to help to find the selection name.
   * @param addToExisting whether to add to the current selection
   * @return the selection
   */
  BufferSelection select(String category, String entry, String text, boolean addToExisting);

  /**
   * Starts the selection by using the content of the selectable buffer.
   *
   * @param category The category that identifies the selection records
   * @param entry The name of the selection entry.
   * @param text Text to be stored to help to find the selection name.
   * @param mode the lock mode of the result list
   * @param modifier the modifier for the result list
   * @return the selection
   *
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(String category, String entry, String text, LockMode mode,
          LockModifier modifier);

  /**
   * Starts the selection in the given database by using the content of the selectable buffer.
   *
   * @param dbId database number
   * @param category The category that identifies the selection records
   * @param entry The name of the selection entry.
   * @param addToExisting whether to add to the current selection
   * @return the selection
   */
  BufferSelection select(int dbId, String category, String entry, boolean addToExisting);

  /**
   * Starts the selection in the given database by using the content of the selectable buffer.
   *
   * @param dbId database number
   * @param category The category that identifies the selection records
   * @param entry The name of the selection entry.
   * @param mode the lock mode of the result list
   * @param modifier the modifier for the result list
   * @return the selection
   *
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(int dbId, String category, String entry, LockMode mode,
          LockModifier modifier);

  /**
   * Starts the selection in the given database.
   *
   * @param dbId database number
   * @param category The category that identifies the selection records
   * @param mode Lock mode
   * @param modifier Lock modifier
   * @return the selection
   *
   * @see SelectableBuffer
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(int dbId, String category, LockMode mode, LockModifier modifier);

  /**
   * Starts the selection in the database and record groups given by the group expression.
   *
   * @param groupExpr database and record groups
   * @param entry The name of the selection entry.
   * @param mode the lock mode of the result list
   * @param modifier the modifier for the result list
   * @return the selection
   *
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(GroupExpr groupExpr, String entry, LockMode mode,
          LockModifier modifier);

  /**
   * Starts a selection in the database.
   *
   * @param text selection
   * @param mode Lock mode
   * @param modifier Lock modifier
   * @return the selection
   *
   * @see LockMode
   * @see LockModifier
   */
  BufferSelection select(String text, LockMode mode, LockModifier modifier);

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
