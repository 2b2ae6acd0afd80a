/*
 * Buffer named "D" that remembers the buffer it was reached from; DelegateUtils.loadAddBuffer
 * creates it only after the load call succeeded.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.jfop.base.buffer.AddBuffer;
import de.dalrivex.jfop.base.buffer.ReadableBuffer;

final class AddBufferImpl extends ReadWriteableBufferImpl implements AddBuffer {
    
    private ReadableBuffer parent;

    protected AddBufferImpl(final ReadableBuffer parent, final boolean english) {
        super("D", english);
        this.parent = parent;
    }
    
    /**
     * Counts as loaded when the variable "id" is defined, checked through the German name lookup.
     */
    @Override
    public boolean isLoaded() throws FOPException {
        return isVarDefinedGerman("id");
    }
    
    /**
     * Calls EKSe.add with an empty argument and returns its result.
     */
    @Override
    public boolean release() throws FOPException {
        return EKSe.add("");
    }

    @Override
    public ReadableBuffer getParentBuffer() {
        return parent;
    }
}
