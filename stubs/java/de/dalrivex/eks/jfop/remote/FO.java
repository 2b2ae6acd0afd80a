/* Stand-in for the ERP host's FO (not the real host): the FO calls, handed to HostState. */
package de.dalrivex.eks.jfop.remote;

public final class FO {

  private FO() {
  }

  public static String Gvar(final String name) {
    return HostState.value("G|" + name);
  }

  public static String Mvar(final String name) {
    return HostState.value("M|" + name);
  }

  public static void formel(final String formula) {
    HostState.write(formula, 0);
  }

  public static int getCommandLanguage() {
    return HostState.commandLanguage();
  }

  public static void chart(final String command) {
    HostState.log("chart", command);
  }
}
