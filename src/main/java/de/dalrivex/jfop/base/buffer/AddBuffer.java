package de.dalrivex.jfop.base.buffer;

/**
 * Buffer that is loaded for a field of another buffer, see
 * {@link ReadableBuffer#loadAddBuffer(String)}.
 */
public interface AddBuffer extends Buffer, DbObjectBuffer, WriteableBuffer, LoadableBuffer {

  /**
   * Returns the parent buffer.
   *
   * @return parent buffer.
   */
  public abstract ReadableBuffer getParentBuffer();
}
