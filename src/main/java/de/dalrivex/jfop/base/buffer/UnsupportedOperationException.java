package de.dalrivex.jfop.base.buffer;

/**
 * Thrown by buffers for an operation they do not support, such as metadata of a buffer without
 * MetadataSupport, navigation of a buffer without rows, or a lock mode its buffer refuses.
 */
public class UnsupportedOperationException extends java.lang.UnsupportedOperationException {

  public UnsupportedOperationException() {
    super();
  }

  public UnsupportedOperationException(final String message) {
    super(message);
  }
}
