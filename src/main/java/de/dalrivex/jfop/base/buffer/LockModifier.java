package de.dalrivex.jfop.base.buffer;

/**
 * This class describes lock modifiers. The modifiers can be used alone or combined, for instance:
 * LockModifier.WAIT_LONG | LockModifier.WAIT.
 *
 * @see LockableBuffer#select(String, String, String, LockMode, LockModifier)
 */
public final class LockModifier {

  /**
   * Each constant is a distinct bit, so they combine with |. WAIT_LONG | WAIT = 0x24 = 36.
   */
  public final static int NO_TERMINATION = 0x1;

  public final static int TERMINATION = 0x2;

  public final static int WAIT_LONG = 0x4;

  public final static int WAIT_SHORT = 0x8;

  public final static int NO_WAIT = 0x10;

  public final static int WAIT = 0x20;

  private int modifiers = 0;

  /**
   * Initialize the LockModifier with an integer that describes the modifier or a combination of
   * several modifiers.
   *
   * @param modifiers modifier(s)
   */
  public LockModifier(final int modifiers) {
    // Any int is accepted, including bits no constant defines.
    this.modifiers = modifiers;
  }

  /**
   * Initializes the LockModifier.
   */
  public LockModifier() {
    this.modifiers = 0;
  }

  /**
   * Sets further modifiers to the LockModifier.
   *
   * @param modifier additional modifier(s)
   */
  public void setModifier(final int modifier) {
    // Only adds bits with OR. No method clears a modifier once it is set.
    this.modifiers = this.modifiers | modifier;
  }

  /**
   * Checks the set modifiers.
   *
   * @param modifier tested modifiers
   * @return true = modifiers are set
   */
  public boolean isModifierSet(final int modifier) {
    // True only if every bit of the argument is set. With 0x24, isModifierSet(0x4) is true but
    // isModifierSet(0x14) is false, and isModifierSet(0) is always true.
    return (this.modifiers & modifier) == modifier;
  }

  /**
   * Returns the modifiers.
   *
   * @return modifiers
   */
  public int getModifiers() {
    return this.modifiers;
  }

}
