package de.dalrivex.jfop.base.buffer;

/**
 * Global text buffer that can be read and written.
 */
public interface GlobalTextBuffer extends Buffer, ReadableBuffer, WriteableBuffer {
}
