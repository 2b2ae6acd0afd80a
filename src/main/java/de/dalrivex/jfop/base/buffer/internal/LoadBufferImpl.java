/*
 * Loads data into a named buffer by sending the buffer name, plus an optional query, to the load
 * call and returning its result.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.jfop.base.buffer.LoadBuffer;

final class LoadBufferImpl extends LockableBufferImpl implements LoadBuffer {

  static final int MIN_BUFFER_NUMBER = 0;

  static final int MAX_BUFFER_NUMBER = 9;

  protected LoadBufferImpl(String name, boolean english) {
    super(name, english);
  }

  @Override
  final boolean executeQuery(CharSequence query, boolean forceEnglish) throws FOPException {
    StringBuilder b = new StringBuilder();
    b.append(getName());
    if (query != null && query.length() > 0) {
      b.append(' ').append(query);
    }
    // English is used when the buffer is English or the caller forces it, as moveToRow and
    // releaseLock do for their English keywords.
    if (english || forceEnglish) {
      return EKSe.load(b.toString());
    } else {
      return EKS.lade(b.toString());
    }
  }

}
