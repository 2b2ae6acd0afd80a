package de.dalrivex.jfop.base.buffer;

/**
 * Unterstützung für selbst definierte Variablen.
 */
public interface CustomVariablesSupport {

  /**
   * Definiert eine Variable.
   *
   * @param key
   * @param value
   * @return Ergebnis der Definition
   */
  public boolean defineVar(String key, String value);

}
