/*
 * Stand-in for the ERP host's EKSe (not the real host): the English commands, handed to HostState;
 * getValue, textexpr, boolexpr and cursor are EKS's.
 */
package de.dalrivex.eks.jfop.remote;

public final class EKSe extends EKS {

  private EKSe() {
  }

  public static void type(final String typeAndName) {
    HostState.type(typeAndName);
  }

  public static void formula(final String formula) {
    HostState.write(formula, 0);
  }

  public static boolean assign(final String assignment) {
    return HostState.write(assignment, 1);
  }

  public static void copy(final String copy) {
    HostState.write(copy, 2);
  }

  public static boolean select(final String query) {
    return HostState.select(query);
  }

  public static boolean load(final String query) {
    return HostState.load(query);
  }

  public static boolean add(final String reference) {
    return HostState.add(reference);
  }

  public static void protection(final String options) {
    HostState.protection(options);
  }

  public static void make(final String command) {
    HostState.make(command);
  }

  public static void reserve(final String mode) {
    HostState.reserve(mode);
  }

  public static void rewrite(final String screen) {
    HostState.rewrite(screen);
  }

  public static void delete(final String arg) {
    HostState.delete(arg);
  }

  public static boolean file(final String options) {
    return HostState.file(options);
  }

  public static void input(final String fileName) {
    HostState.input(fileName);
  }
}
