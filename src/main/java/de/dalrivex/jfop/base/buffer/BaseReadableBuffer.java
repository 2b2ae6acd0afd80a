package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

/**
 * Grundlegende Lesezugriffe auf Puffer.
 */
public interface BaseReadableBuffer extends Buffer {

  /**
   * Returns the qualified name of a field.
   *
   * @param field Feldname
   * @return qualified field name
   */
  public abstract String getQualifiedFieldName(String field) throws FOPException;

  /**
   * Every field read below takes a field name and may fail with FOPException.
   */
  String getStringValue(String field) throws FOPException;

  boolean isEmpty(String field) throws FOPException;

  boolean isVarDefined(String field) throws FOPException;

  String getFieldType(String field) throws FOPException;

  String getActualFieldType(String field) throws FOPException;

  int getFieldLength(String field) throws FOPException;
}
