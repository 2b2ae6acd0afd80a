package de.dalrivex.jfop.base.buffer;

/**
 * The LockMode provides information on the type of the lock.
 */
public enum LockMode {
  /**
   * Always passed together with a LockModifier to the locking select and row methods.
   */
  LOCK, NO_LOCK, READ_LOCK, MODIFICATION_LOCK, WRITE_LOCK
}
