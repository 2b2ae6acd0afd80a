/* Stand-in for the ERP host's AbasDateTime (not the real host): a date and time, as text yyyyMMdd HH:mm. */
package de.dalrivex.erp.common.type;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AbasDateTime implements AbasType {

  private final Date date;

  public AbasDateTime(final Date date) {
    this.date = date;
  }

  @Override
  public String toString() {
    return new SimpleDateFormat(AbasDate.PATTERN + " HH:mm").format(date);
  }
}
