package de.dalrivex.jfop.base.buffer;

/**
 * Unterstützung für selbst definierte Variablen.
 */
public interface CustomVariablesSupport {

  /**
   * Definiert eine Variable.
   *
   * @param type Typ der Variablen
   * @param variable Name der Variablen
   * @return Ergebnis der Definition
   */
  public boolean defineVar(String type, String variable);

}
