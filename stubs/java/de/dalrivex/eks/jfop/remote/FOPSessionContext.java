/* Stand-in for the ERP host's FOPSessionContext (not the real host). */
package de.dalrivex.eks.jfop.remote;

public interface FOPSessionContext {
}
