/*
 * Passes the name "L" and the language flag to ReadWriteableBufferImpl and adds no behaviour of
 * its own.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.SelectBarBuffer;

final class SelectBarBufferImpl extends ReadWriteableBufferImpl implements SelectBarBuffer {

    protected SelectBarBufferImpl(final boolean english) {
        super("L", english);
    }

}
