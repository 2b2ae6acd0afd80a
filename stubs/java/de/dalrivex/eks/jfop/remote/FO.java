/* Stand-in for the ERP host's FO (not the real host): the FO calls, handed to HostState; Gvar and formel are EKS's. */
package de.dalrivex.eks.jfop.remote;

public final class FO extends EKS {

  private FO() {
  }

  public static String Mvar(final String name) {
    return HostState.value("M|" + name);
  }

  public static int getCommandLanguage() {
    return HostState.commandLanguage();
  }

  public static void chart(final String command) {
    HostState.log("chart", command);
  }
}
