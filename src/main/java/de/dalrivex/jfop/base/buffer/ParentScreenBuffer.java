package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

/**
 * The ParentScreenBuffer is implemented by parent screen buffers.
 */
public interface ParentScreenBuffer extends Buffer, DbObjectBuffer, WriteableBuffer,
        TableEnabledBuffer, TableModifiableBuffer, ScreenEnabledBuffer {

  /**
   * Returns whether the buffer has been loaded.
   *
   * @return <code> true </code> if the buffer has been loaded
   */
  boolean isLoaded() throws FOPException;
}
