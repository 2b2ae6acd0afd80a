/* Stand-in for the ERP host's AbasDate (not the real host): a date, as text yyyyMMdd. */
package de.dalrivex.erp.common.type;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AbasDate implements AbasType {

  static final String PATTERN = "yyyyMMdd";

  private final Date date;

  public AbasDate(final Date date) {
    this.date = date;
  }

  /** Reads the date part of a date or date-time text; empty text gives null. */
  public static AbasDate valueOf(final String text) {
    if (text == null || text.trim().length() == 0) {
      return null;
    }
    final SimpleDateFormat format = new SimpleDateFormat(PATTERN);
    format.setLenient(false);
    try {
      return new AbasDate(format.parse(text.trim().split("\\s+")[0]));
    } catch (final ParseException e) {
      throw new IllegalArgumentException("no date: " + text, e);
    }
  }

  public Date toDate() {
    return date;
  }

  @Override
  public String toString() {
    return new SimpleDateFormat(PATTERN).format(date);
  }
}
