/* Stand-in for the ERP host's EKS (not the real host): the German commands, handed to HostState. */
package de.dalrivex.eks.jfop.remote;

public class EKS {

  EKS() {
  }

  public static String getValue(final String buffer, final String field) {
    return HostState.getValue(buffer, field);
  }

  public static String textexpr(final String expr) {
    return HostState.textexpr(expr);
  }

  public static boolean boolexpr(final String expr) {
    return HostState.boolexpr(expr);
  }

  public static String Gvar(final String name) {
    return HostState.value("G|" + name);
  }

  public static String Evar(final String name) {
    return HostState.value("E|" + name);
  }

  public static void art(final String typeAndName) {
    HostState.type(typeAndName);
  }

  public static void formel(final String formula) {
    HostState.write(formula, 0);
  }

  public static boolean zuweisen(final String assignment) {
    return HostState.write(assignment, 1);
  }

  public static void kopieren(final String copy) {
    HostState.write(copy, 2);
  }

  public static boolean hole(final String query) {
    return HostState.select(query);
  }

  public static boolean lade(final String query) {
    return HostState.load(query);
  }

  public static boolean dazu(final String reference) {
    return HostState.add(reference);
  }

  public static void schutz(final String options) {
    HostState.protection(options);
  }

  public static void cursor(final String field) {
    HostState.log("cursor", field);
  }
}
