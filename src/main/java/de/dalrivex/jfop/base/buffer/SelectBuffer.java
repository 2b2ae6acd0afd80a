/*
 * Gathers selection, locking, table editing and loading into one buffer type, and adds paired
 * push/pop and enqueue/dequeue record calls plus save and delete.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

public interface SelectBuffer extends Buffer, DbObjectBuffer, WriteableBuffer, SelectableBuffer, LockableBuffer, TableEnabledBuffer, TableModifiableBuffer, LoadableBuffer {

    void pushRecord();

    boolean popRecord();

    void enqueueRecord();

    boolean dequeueRecord();

    void save() throws FOPException;

    void delete();
}
