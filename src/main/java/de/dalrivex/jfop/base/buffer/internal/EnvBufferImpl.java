package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.jfop.base.buffer.EnvBuffer;

final class EnvBufferImpl extends ReadableBufferImpl implements EnvBuffer {

    protected EnvBufferImpl() {
        super("E", false);
    }

    /**
     * Ignores forceEnglish and name and always reads the variable through EKS.Evar.
     */
    @Override
    protected String getStringValue(boolean forceEnglish, String evar, String name) {
        return getStringValue(evar);
    }
    
    @Override
    public String getStringValue(String var) {
        return EKS.Evar(var);
    }

}
