/*
 * Builds a copy map whose entries all share the destination and source buffer fixed at
 * construction, so callers pass only field names before running the inherited assign methods.
 */
package de.dalrivex.jfop.base.buffer.util;

import de.dalrivex.jfop.base.buffer.BaseReadableBuffer;
import de.dalrivex.jfop.base.buffer.WriteableBuffer;

/**
 * Supports multiple bindings and bindings with n source fields to m destination fields.
 * 
 * Source and destination buffer are fixed.
 */
public final class FixedCopyMap extends AbstractCopyMap {

    private final BaseReadableBuffer src;
    private final WriteableBuffer dst;

    public FixedCopyMap(final WriteableBuffer dst, final BaseReadableBuffer src) {
        super();
        this.src = src;
        this.dst = dst;
    }

    public void addEntries(final String[] dstFields, final String[] srcfields) {
        // Pairs names by index and ignores the tail of the longer array: three destination names
        // and two source names add two entries.
        int min = Math.min(dstFields.length, srcfields.length);
        for (int i = 0; i < min; i++) {
            addEntry(dstFields[i], srcfields[i]);
        }
    }

    public void addEntry(final String dstField, final String srcField) {
        addEntry0(dst, dstField, src, srcField);
    }

    public void addEntry(final String field) {
        addEntry(field, field);
    }

}
