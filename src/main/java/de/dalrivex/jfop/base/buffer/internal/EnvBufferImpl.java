/*
 * Read-only buffer named "E" whose values all come from EKS.Evar, looked up by variable name.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.jfop.base.buffer.EnvBuffer;

final class EnvBufferImpl extends ReadableBufferImpl implements EnvBuffer {

    /**
     * Takes no language flag and always hands false to the superclass.
     */
    protected EnvBufferImpl() {
        super("E", false);
    }

    /**
     * Ignores english and langCode and always reads the variable through EKS.Evar.
     */
    @Override
    protected String getStringValue(boolean english, String field, String langCode) {
        return getStringValue(field);
    }
    
    @Override
    public String getStringValue(String var) {
        return EKS.Evar(var);
    }

}
