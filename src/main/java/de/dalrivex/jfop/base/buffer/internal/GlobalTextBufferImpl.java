/*
 * Read-write buffer named "G" that inherits field access from ReadWriteableBufferImpl, but both
 * getDescription overloads throw UnsupportedOperationException.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.GlobalTextBuffer;

final class GlobalTextBufferImpl extends ReadWriteableBufferImpl implements GlobalTextBuffer {

    protected GlobalTextBufferImpl(final boolean english) {
        super("G", english);
    }
    
    @Override
    public String getDescription(final String name, final String language) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public String getDescription(final String name) {
        throw new UnsupportedOperationException();
    }
}
