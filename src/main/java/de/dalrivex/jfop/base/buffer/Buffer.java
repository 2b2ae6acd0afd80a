/*
 * Base type for the buffer interfaces, offering only the buffer's name.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

public interface Buffer {
  String getName() throws FOPException;
}
