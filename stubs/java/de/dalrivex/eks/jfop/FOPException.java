/* Stand-in for the ERP host's FOPException (not the real host): the library runs inside the host, which brings this class. */
package de.dalrivex.eks.jfop;

public class FOPException extends RuntimeException {

  public FOPException(final String message) {
    super(message);
  }

  public FOPException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
