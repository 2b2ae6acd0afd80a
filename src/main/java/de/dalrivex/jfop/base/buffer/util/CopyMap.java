package de.dalrivex.jfop.base.buffer.util;

import de.dalrivex.jfop.base.buffer.BaseReadableBuffer;
import de.dalrivex.jfop.base.buffer.WriteableBuffer;

/**
 * Supports multiple bindings and bindings with n source fields to m destination fields.
 */
public final class CopyMap extends AbstractCopyMap {

    /**
     * Each call adds one entry, and each entry may use different buffers.
     */
    public void addEntry(final WriteableBuffer dst, final String dstField, final BaseReadableBuffer src,
            final String srcField) {
        addEntry0(dst, dstField, src, srcField);
    }

    /**
     * Uses the same field name on both sides.
     */
    public void addEntry(final WriteableBuffer dst, final BaseReadableBuffer src, final String field) {
        addEntry(dst, field, src, field);
    }

}
