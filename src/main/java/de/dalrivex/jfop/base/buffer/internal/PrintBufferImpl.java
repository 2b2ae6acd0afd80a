/*
 * Provides the print buffer, named P, with the read and write support of its parent.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.PrintBuffer;

final class PrintBufferImpl extends ReadWriteableBufferImpl implements PrintBuffer {

  protected PrintBufferImpl(boolean english) {
    super("P", english);
  }

}
