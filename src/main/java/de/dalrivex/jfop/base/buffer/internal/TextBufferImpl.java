/*
 * Passes the name "T" and the language flag to ReadWriteableBufferImpl. Both description lookups
 * throw UnsupportedOperationException for every argument.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.TextBuffer;

final class TextBufferImpl extends ReadWriteableBufferImpl implements TextBuffer {

    protected TextBufferImpl(final boolean english) {
        super("T", english);
    }

    @Override
    public String getDescription(String field, String language) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getDescription(String field) {
        throw new UnsupportedOperationException();
    }
}
