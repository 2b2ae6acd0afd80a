/* Stand-in for the ERP host's ERPTypeInfo (not the real host): "R5.2" is REAL with 5 integer and 2 fraction digits. */
package de.dalrivex.erp.common.type.meta;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ERPTypeInfo {

  private static final Pattern NUMBER = Pattern.compile("([RI])(\\d+)(?:\\.(\\d+))?", Pattern.CASE_INSENSITIVE);

  private final ERPType dataType;
  private final int integerDigits;
  private final int fractionDigits;

  private ERPTypeInfo(final ERPType dataType, final int integerDigits, final int fractionDigits) {
    this.dataType = dataType;
    this.integerDigits = integerDigits;
    this.fractionDigits = fractionDigits;
  }

  public static ERPTypeInfo getTypeInfo(final String typeText) {
    final Matcher m = NUMBER.matcher(typeText.trim());
    if (!m.matches()) {
      return new ERPTypeInfo(ERPType.TEXT, 0, 0);
    }
    return new ERPTypeInfo(m.group(1).equalsIgnoreCase("R") ? ERPType.REAL : ERPType.INTEGER,
        Integer.parseInt(m.group(2)), m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
  }

  public ERPType getDataType() {
    return dataType;
  }

  public int getIntegerDigits() {
    return integerDigits;
  }

  public int getFractionDigits() {
    return fractionDigits;
  }
}
