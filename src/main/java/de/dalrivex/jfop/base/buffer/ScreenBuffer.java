package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

/**
 * The ScreenBuffer is implemented by screen buffers.
 */
public interface ScreenBuffer extends Buffer, DbObjectBuffer, WriteableBuffer, TableEnabledBuffer,
        TableModifiableBuffer, ScreenEnabledBuffer {

  /**
   * Each scope carries a German and an English keyword. The constructor takes them in that order.
   */
  enum ProtectionScope {
    /**
     * The first argument is German and the second English; swapping them would flip what
     * toString(boolean) returns.
     */
    FIELD("FELD", "FIELD"), LINE("ZEILE", "LINE"), TABLE("TABELLE", "TABLE"), COLUMN("SPALTE", "COLUMN"), ALL("ALLES", "ALL");

    /**
     * Both fields are final and set only in the constructor.
     */
    private final String german;
    private final String english;

    /**
     * Enum constructors are implicitly private, so the modifier adds nothing.
     */
    private ProtectionScope(String g, String e) {
      this.german = g;
      this.english = e;
    }

    /**
     * This is an overload, not an override: plain toString() still returns the constant name.
     * LINE.toString(false) gives "ZEILE" and LINE.toString(true) gives "LINE".
     */
    public String toString(boolean english) {
      return english ? this.english : this.german;
    }
  }

  /**
   * Same German and English pairing as ProtectionScope.
   */
  enum ProtectionType {
    /**
     * HIDDEN.toString(false) gives "UNSICHTBAR" and PROTECTED.toString(false) gives "GESCHUETZT".
     * The English form equals the constant name.
     */
    HIDDEN("UNSICHTBAR", "HIDDEN"), PROTECTED("GESCHUETZT", "PROTECTED");

    /**
     * Both fields are final and set only in the constructor.
     */
    private final String german;
    private final String english;

    /**
     * The arguments are German first, English second, as in ProtectionScope.
     */
    private ProtectionType(String g, String e) {
      this.german = g;
      this.english = e;
    }

    /**
     * Overload only; toString() without the flag returns the constant name, not the German
     * keyword.
     */
    public String toString(boolean english) {
      return english ? this.english : this.german;
    }
  }

  /**
   * Sets the cursor to the specified field.
   *
   * @param fieldName the name of the field to be set
   */
  public abstract void setCursor(String fieldName);

  /**
   * Sets the cursor to a table cell.
   *
   * @param fieldName the name of the table field
   * @param index the line (row) index
   */
  public abstract void setCursor(String fieldName, int index);

  /**
   * Sets or resets protection of the given scope.
   *
   * @param enabled true sets the protection, false resets it
   * @param protectionScope {@link ProtectionScope}
   * @param fieldName the name of the field
   * @param writeProtectionClass {@link ProtectionType}
   * @param line affected table line
   */
  public abstract void setProtection(boolean enabled, ProtectionScope protectionScope,
          String fieldName, ProtectionType writeProtectionClass, int line);

  /**
   * Sets or resets a protection exception of the given scope.
   *
   * @param enabled true sets the protection, false resets it
   * @param protectionScope {@link ProtectionScope}
   * @param fieldName the name of the field
   * @param writeProtectionClass {@link ProtectionType}
   * @param line affected table line
   *
   * @see ScreenBuffer#setProtection
   */
  public abstract void setProtectionException(boolean enabled, ProtectionScope protectionScope,
          String fieldName, ProtectionType writeProtectionClass, int line);

  /**
   * Sets or removes write protection for a field.
   *
   * @param protect true to set, false to remove the protection
   * @param fieldName field name
   */
  public abstract void setWriteProtection(boolean protect, String fieldName);

  /**
   * Sets or removes write protection for a table column.
   *
   * @param protect true to set, false to remove the protection
   * @param fieldName column field name
   *
   * @see ScreenBuffer#setWriteProtection
   */
  public abstract void setColumnWriteProtection(boolean protect, String fieldName);

  /**
   * Sets or removes write protection for the table.
   *
   * @param protect true to set, false to remove the protection
   *
   * @see ScreenBuffer#setWriteProtection
   */
  public abstract void setTableWriteProtection(boolean protect);

  /**
   * Sets or removes write protection for a field in a table line.
   *
   * @param protect true to set, false to remove the protection
   * @param fieldName field name
   * @param line table line
   */
  public abstract void setWriteProtection(boolean protect, String fieldName, int line);

  /**
   * Sets or removes write protection for a table line.
   *
   * @param protect true to set, false to remove the protection
   * @param line table line
   */
  public abstract void setWriteProtection(boolean protect, int line);

  /**
   * Sets or removes write protection.
   *
   * @param protect true to set, false to remove the protection
   */
  public abstract void setWriteProtection(boolean protect);

  /**
   * Hides or shows a field.
   *
   * @param hidden true to hide, false to show
   * @param fieldName field name
   */
  public abstract void setHidden(boolean hidden, String fieldName);

  /**
   * Hides or shows a table column.
   *
   * @param hidden true to hide, false to show
   * @param fieldName column field name
   */
  public abstract void setColumnHidden(boolean hidden, String fieldName);

  /**
   * Hides or shows the table.
   *
   * @param hidden true to hide, false to show
   *
   * @see ScreenBuffer#setHidden
   */
  public abstract void setTableHidden(boolean hidden);

  /**
   * Hides or shows a field in a table line.
   *
   * @param hidden true to hide, false to show
   * @param fieldName field name
   * @param line table line
   *
   * @see ScreenBuffer#setHidden
   */
  public abstract void setHidden(boolean hidden, String fieldName, int line);

  /**
   * Hides or shows a table line.
   *
   * @param hidden true to hide, false to show
   * @param line table line
   *
   * @see ScreenBuffer#setHidden
   */
  public abstract void setHidden(boolean hidden, int line);

  /**
   * Hides or shows.
   *
   * @param hidden true to hide, false to show
   *
   * @see ScreenBuffer#setHidden
   */
  public abstract void setHidden(boolean hidden);

  /**
   * Returns whether write protection is set.
   */
  public abstract boolean isWriteProtected();

  /**
   * Returns whether write protection is set for a table line.
   *
   * @param line table line
   */
  public abstract boolean isWriteProtected(int line);

  /**
   * Returns whether write protection is set for a field.
   *
   * @param fieldName field name
   */
  public abstract boolean isWriteProtected(String fieldName);

  /**
   * Returns whether write protection is set for a table column.
   *
   * @param fieldName column field name
   */
  public abstract boolean isColumnWriteProtected(String fieldName);

  /**
   * Returns whether write protection is set for the table.
   */
  public abstract boolean isTableWriteProtected();

  /**
   * Returns whether write protection is set for a field in a table line.
   *
   * @param fieldName field name
   * @param line table line
   */
  public abstract boolean isWriteProtected(String fieldName, int line);

  /**
   * Returns whether hidden is set.
   */
  public abstract boolean isHidden();

  /**
   * Returns whether a table line is hidden.
   *
   * @param line table line
   */
  public abstract boolean isHidden(int line);

  /**
   * Returns whether a table column is hidden.
   *
   * @param fieldName column field name
   */
  public abstract boolean isColumnHidden(String fieldName);

  /**
   * Returns whether the table is hidden.
   */
  public abstract boolean isTableHidden();

  /**
   * Returns whether a field is hidden.
   *
   * @param fieldName field name
   */
  public abstract boolean isHidden(String fieldName);

  /**
   * Returns whether a field in a table line is hidden.
   *
   * @param fieldName field name
   * @param line table line
   */
  public abstract boolean isHidden(String fieldName, int line);

  /**
   * Returns whether a screen is loaded, that is whether the FOP runs for a screen event.
   */
  public abstract boolean isLoaded();

  /**
   * The only method of this interface that declares FOPException; the protection and cursor
   * setters above declare none.
   */
  public void save() throws FOPException;
}
