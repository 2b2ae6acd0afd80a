package de.dalrivex.jfop.base.buffer;

/**
 * Support for selecting the metadata of a buffer.
 */
public interface MetadataSupport {

  /**
   * Starts a metadata selection for the given buffer.
   *
   * @param sourceBuffer The buffer for which the metadata selection will be performed.
   * @return the metadata selection
   */
  BufferSelection selectMetadata(SelectableBuffer sourceBuffer);
}
