/* Stand-in for the ERP host's FOPRunnable (not the real host): the host calls runFop of a FOP. */
package de.dalrivex.eks.jfop.remote;

import de.dalrivex.eks.jfop.FOPException;

public interface FOPRunnable {

  int runFop(String[] args) throws FOPException;
}
