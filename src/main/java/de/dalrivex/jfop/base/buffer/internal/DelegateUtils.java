/*
 * Loads a further buffer through a reference field of b and wraps it in AddBufferImpl, returning
 * null when the load call reports failure.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.eks.jfop.remote.FO;
import de.dalrivex.jfop.base.buffer.ReadableBuffer;

final class DelegateUtils {
    
    static AddBufferImpl loadAddBuffer(ReadableBuffer b, String referenceField, boolean english) throws FOPException {
        // EKS.dazu is used only when FO.getCommandLanguage() is 0 and b is not English; every
        // other combination uses EKSe.add. Both receive b's qualified name for referenceField.
        if(FO.getCommandLanguage() == 0 && !b.isEnglish()) {
            if(EKS.dazu(b.getQualifiedFieldName(referenceField))) {
                return new AddBufferImpl(b, english);
            }
        } else {
            if(EKSe.add(b.getQualifiedFieldName(referenceField))) {
                return new AddBufferImpl(b, english);
            }
        }
        return null;
    }
}
