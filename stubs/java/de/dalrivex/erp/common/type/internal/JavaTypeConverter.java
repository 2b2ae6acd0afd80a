/* Stand-in for the ERP host's JavaTypeConverter (not the real host): host texts to Java values and back. */
package de.dalrivex.erp.common.type.internal;

import de.dalrivex.erp.common.type.AbasType;

import java.math.BigDecimal;

public final class JavaTypeConverter {

  private JavaTypeConverter() {
  }

  /** @throws NumberFormatException for text that is no number */
  public static BigDecimal toBigDecimal(final String value) {
    return new BigDecimal(value.trim());
  }

  public static double toDouble(final String value) {
    return toBigDecimal(value).doubleValue();
  }

  public static float toFloat(final String value) {
    return toBigDecimal(value).floatValue();
  }

  public static int toInt(final String value) {
    return Integer.parseInt(value.trim());
  }

  public static long toLong(final String value) {
    return Long.parseLong(value.trim());
  }

  public static boolean toBoolean(final String value) {
    return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
  }

  public static String toString(final int value) {
    return String.valueOf(value);
  }

  public static String toString(final long value) {
    return String.valueOf(value);
  }

  public static String toString(final float value) {
    return String.valueOf(value);
  }

  public static String toString(final double value) {
    return String.valueOf(value);
  }

  public static String toString(final AbasType value) {
    return value == null ? "" : value.toString();
  }
}
