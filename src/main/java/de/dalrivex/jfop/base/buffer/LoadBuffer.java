package de.dalrivex.jfop.base.buffer;

/**
 * Buffer into which database records can be loaded, selected and locked.
 */
public interface LoadBuffer extends Buffer, DbObjectBuffer, WriteableBuffer, SelectableBuffer,
        TableEnabledBuffer, LoadableBuffer, LockableBuffer {
}
