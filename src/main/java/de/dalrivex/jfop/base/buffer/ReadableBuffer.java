package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.erp.common.type.AbasDate;
import de.dalrivex.erp.common.type.AbasEnum;
import de.dalrivex.erp.common.type.Id;
import de.dalrivex.erp.db.type.AbasUnit;
import de.dalrivex.erp.db.type.AbasUserEnum;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.channels.ReadableByteChannel;
import java.util.Calendar;
import java.util.Date;

/**
 * Read access to the fields of a buffer.
 *
 */
public interface ReadableBuffer extends BaseReadableBuffer {

  /**
   * Returns whether the program is running in English language.
   */
  boolean isEnglish();

  /**
   * Returns an object of type <code>AddBuffer</code> representing the supplied field.
   *
   * <p><strong>Warning:</strong> Addbuffers must be freed by the caller via
   * {@link AddBuffer#release()}.</p>
   *
   * @param field Feldname
   *
   * @return the AddBuffer for the field
   */
  AddBuffer loadAddBuffer(String field) throws FOPException;

  /**
   * Like the other field reads, this takes a field name and may throw FOPException.
   */
  boolean isVisible(String field) throws FOPException;

  /**
   * A separate read next to getStringValue. Keep the two distinct when changing callers.
   */
  String getRawStringValue(String field) throws FOPException;

  /**
   * Unlike the other field reads here, this declares no FOPException.
   */
  ReadableBuffer getRefFieldBuffer(String field);


  /**
   * Gets the value of a field.
   *
   * @param field the name of the field
   * @param langCode language code of the value
   * @return the value of the field
   */
  String getStringValue(String field, String langCode) throws FOPException;

  /**
   * A third string read besides getStringValue and getRawStringValue, with its own contract.
   */
  String getStringValueExpr(String field) throws FOPException;

  /**
   * Gets the value of a multi-line field in String array.
   *
   * @param field Feldvariable
   * @return Feldwert
   */
  String[] getMultilineValue(String field) throws FOPException;

  /**
   * Gets the value of a single line of a multi-line field.
   *
   * @param field Feldvariable
   * @param line line index
   * @return Feldwert
   */
  String getMultilineValue(String field, int line) throws FOPException;

  /**
   * Returns a Date, while the overload taking a dateFormat returns a String.
   */
  Date getDateValue(String field) throws FOPException;

  /**
   * Gets the value of a date field as an AbasDate.
   *
   * @param field Feldname
   * @return AbasDate object with the contents of the field
   */
  AbasDate getAbasDateValue(String field) throws FOPException;

  /**
   * Gets the value of a date field as a Calendar object.
   *
   * @param field Feldname
   * @return Object of type Calendar with the contents of the field
   */
  Calendar getCalendarValue(String field) throws FOPException;

  /**
   * Gets the value of a field as a BigDecimal object.
   *
   * @param field The name of the field
   * @return Object of type BigDecimal with the contents of the field.
   */
  public abstract BigDecimal getBigDecimalValue(String field) throws FOPException;

  /**
   * Gets the value of a field as a BigDecimal object with the given number of decimal places.
   *
   * @param field The name of the field
   * @param scale the number of decimal places
   * @return Object of type BigDecimal with the contents of the field.
   */
  public abstract BigDecimal getBigDecimalValue(String field, int scale) throws FOPException;

  /**
   * Returns the value of a number field as a double value.
   *
   * @param field The name of the field
   * @return The value of the field
   */
  double getDoubleValue(String field) throws FOPException;

  /**
   * Returns the value of a number field as a float value.
   *
   * @param field the name of the field
   * @return The value of the field
   */
  float getFloatValue(String field) throws FOPException;

  /**
   * Same name as getDateValue(String) but a different return type; the format argument selects
   * this String variant.
   */
  String getDateValue(String field, String dateFormat) throws FOPException;

  /**
   * Liefert den numerischen Wert einer Feldvariablen bei Enumfeldern.
   *
   * @param field : Feldvariable
   * @return numerischer Wert im Bereich 0-&gt;(n-1) (bei n Symbolen)
   */
  public int getEnumIntegerValue(String field) throws FOPException;

  /**
   * Typed reads of one field; pick the getter matching the field's type.
   */
  public boolean getBooleanValue(String field) throws FOPException;

  /**
   * Returns int, so values beyond int range need getLongValue.
   */
  public int getIntegerValue(String field) throws FOPException;

  public long getLongValue(String field) throws FOPException;

  /**
   * Returns the Id of the given field.
   *
   */
  Id getId(String field) throws FOPException;

  /**
   * Returns the Id of the current record.
   *
   * @return Id as ID
   */
  Id getId() throws FOPException;

  /** Returns the value of the enumeration field. */
  public <T extends AbasEnum> T getEnumValue(Class<T> clazz, String field) throws FOPException;

  /**
   * The Class argument fixes the returned type. It must extend AbasUserEnum, whereas getEnumValue
   * needs an AbasEnum.
   */
  public <T extends AbasUserEnum> T getUserEnumValue(Class<T> clazz, String field)
          throws FOPException;

  /**
   * The Class argument fixes the returned unit type, bounded by AbasUnit.
   */
  public <T extends AbasUnit> T getUnitValue(Class<T> clazz, String field) throws FOPException;

  /**
   * Returns a file name for the field rather than its content.
   */
  String getTempFileName(String field) throws FOPException;

  /**
   * Gives the field through a Reader instead of a String.
   */
  Reader getReader(String field) throws FOPException;

  /**
   * Gives the field through an InputStream, or null for an empty field.
   */
  InputStream getInputStream(String field) throws FOPException;

  /**
   * Gives the field through a ReadableByteChannel, or null for an empty field.
   */
  ReadableByteChannel getReadableByteChannel(String field) throws FOPException;

  /**
   * Separate from getStringValue; do not use the two interchangeably.
   */
  String getOldValue(String field) throws FOPException;
}
