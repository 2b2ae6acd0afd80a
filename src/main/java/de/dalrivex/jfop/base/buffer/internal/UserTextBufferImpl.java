/*
 * Passes the name "U" and the language flag to ReadWriteableBufferImpl. Both getDescription
 * overloads throw UnsupportedOperationException on every call.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.UserTextBuffer;

final class UserTextBufferImpl extends ReadWriteableBufferImpl implements UserTextBuffer {

    protected UserTextBufferImpl(final boolean english) {
        super("U", english);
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
