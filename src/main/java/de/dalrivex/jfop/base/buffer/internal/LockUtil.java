package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.LockMode;
import de.dalrivex.jfop.base.buffer.LockModifier;

/**
 * Utility functions for data locking etc.
 */
class LockUtil {

  /**
   * Returns a "lock string" from a given LockMode
   * @param lockMode the LockMode
   * @param lang the language, 0 for German
   * @return a string describing the LockMode
   */
  static String toString(LockMode lockMode, int lang) {

    // Each keyword has a leading space so it can be appended straight after other command text.
    // Any lang other than 0 selects English.
    switch(lockMode) {
    case LOCK:
      return lang == 0 ? " SPERREN" : " LOCK";
    case NO_LOCK:
      return lang == 0 ? " KEINESPERRE" : " NOLOCK";
    case READ_LOCK:
      return lang == 0 ? " LESESPERRE" : " READLOCK";
    case MODIFICATION_LOCK:
      return lang == 0 ? " AENDERNSPERRE" : " MODIFICATIONLOCK";
    case WRITE_LOCK:
      return lang == 0 ? " SCHREIBSPERRE" : " WRITELOCK";
    default:
      return null;
    }
  }

  /**
   * Returns a string describing the LockModifiers.
   * @param lockModifier the lockModifier
   * @param lang the language, 0 for German
   * @return a string describing the specified LockModifiers
   */
  static String toString(LockModifier lockModifier, int lang) {
    int flags = lockModifier.getModifiers();

    // Zero or negative flags yield an empty string, so nothing is appended.
    if(flags < 1) {
      return "";
    }

    StringBuilder b = new StringBuilder(100);

    // Each modifier is tested on its own, so several keywords can be appended. They are always
    // appended in this order: 1, 2, 4, 8, 16, 32.
    if( lockModifier.isModifierSet(LockModifier.NO_TERMINATION) ) {
      b.append(lang == 0 ? " KEINABBRUCH" : " NOTERMINATION");
    }
    if( lockModifier.isModifierSet(LockModifier.TERMINATION) ) {
      b.append(lang == 0 ? " ABBRUCH" : " CANCEL");
    }
    if( lockModifier.isModifierSet(LockModifier.WAIT_LONG) ) {
      b.append(lang == 0 ? " LANGWARTEN" : " WAITLONG");
    }
    if( lockModifier.isModifierSet(LockModifier.WAIT_SHORT) ) {
      b.append(lang == 0 ? " KURZWARTEN" : " WAITSHORT");
    }
    if( lockModifier.isModifierSet(LockModifier.NO_WAIT) ) {
      b.append(lang == 0 ? " NICHTWARTEN" : " NOWAIT");
    }
    if( lockModifier.isModifierSet(LockModifier.WAIT) ) {
      b.append(lang == 0 ? " WARTEN" : " WAIT");
    }
    return b.toString();
  }

}
