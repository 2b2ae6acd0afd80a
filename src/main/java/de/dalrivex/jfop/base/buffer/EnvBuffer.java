/*
 * Offers basic field reads plus integer reads, without the full ReadableBuffer methods.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

public interface EnvBuffer extends Buffer, BaseReadableBuffer {
  int getIntegerValue(String field) throws FOPException;
}
