/* Stand-in for the ERP host's AbstractERPNumberTypeConfiguration (not the real host). */
package de.dalrivex.erp.common.type.meta.internal;

import de.dalrivex.erp.common.type.meta.ERPNumberTypeConfiguration;

public abstract class AbstractERPNumberTypeConfiguration implements ERPNumberTypeConfiguration {

  private final int decimalMode;

  protected AbstractERPNumberTypeConfiguration(final int decimalMode) {
    this.decimalMode = decimalMode;
  }

  @Override
  public int getDecimalMode() {
    return decimalMode;
  }
}
