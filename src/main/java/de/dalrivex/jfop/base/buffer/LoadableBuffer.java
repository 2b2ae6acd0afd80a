/*
 * Buffer that can be released; BufferFactory.releaseAllBuffers calls release, and
 * findUnusedLoadBuffer picks the first buffer whose isLoaded is false.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

public interface LoadableBuffer extends Buffer, DbObjectBuffer {
  boolean release() throws FOPException;

  boolean isLoaded() throws FOPException;
}
