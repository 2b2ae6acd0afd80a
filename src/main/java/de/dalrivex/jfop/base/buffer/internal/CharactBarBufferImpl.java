/*
 * Passes the name "S" to ReadWriteableBufferImpl, which supplies all behaviour.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.CharactBarBuffer;

final class CharactBarBufferImpl extends ReadWriteableBufferImpl implements CharactBarBuffer {

    protected CharactBarBufferImpl(final boolean english) {
        super("S", english);
    }
}
