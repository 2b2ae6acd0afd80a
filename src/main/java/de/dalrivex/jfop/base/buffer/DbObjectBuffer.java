package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.erp.common.type.enums.EnumPriorities;
import de.dalrivex.erp.common.type.enums.EnumScreenWriteProtect;

/**
 * Adds field metadata to ReadableBuffer. Every lookup takes a field name or field variable and may
 * throw FOPException.
 */
public interface DbObjectBuffer extends ReadableBuffer, MetadataSupport {

  /**
   * Variant without a language argument; the two-argument overload takes the language explicitly.
   */
  String getDescription(String field) throws FOPException;

  /**
   * Liefert die Bildschirmbeschreibung eines Feldes, ggf. in der Sprache.
   *
   * @param field : Feldkurzbeschreibung oder Name der Feldvariablen
   * @param language : Sprache
   *
   * @return Bildschirmbeschreibung
   */
  public abstract String getDescription(String field, String language) throws FOPException;

  /**
   * Prueft, ob ein Eingabefenster auf Sprungeingabe geschaltet ist.
   *
   * @param fieldName : Feldvariable
   *
   * @return <code> true </code> wenn das Eingabefenster auf Sprungeingabe geschaltet ist
   */
  public abstract boolean isSkip(String fieldName) throws FOPException;

  /**
   * Screen protection and FO protection are separate queries, although both return
   * EnumScreenWriteProtect.
   */
  public abstract EnumScreenWriteProtect getScreenProtection(String fieldName) throws FOPException;

  public abstract EnumScreenWriteProtect getFOProtection(String fieldName) throws FOPException;

  /**
   * Display and edit priority are separate queries, both returned as EnumPriorities.
   */
  public abstract EnumPriorities getDisplayPriority(String fieldName) throws FOPException;

  public abstract EnumPriorities getEditPriority(String fieldName) throws FOPException;

  public abstract boolean isCustom(String fieldName) throws FOPException;

  /**
   * Prueft ob ein bestimmter Alias-Name definiert ist.
   *
   * @param aliasName
   *
   * @return <code> true </code> wenn der Alias definiert ist
   */
  public abstract boolean isAlias(String aliasName) throws FOPException;

}
