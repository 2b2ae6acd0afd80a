/* Stand-in for the ERP host's ERPNumberTypeConfiguration (not the real host). */
package de.dalrivex.erp.common.type.meta;

public interface ERPNumberTypeConfiguration {

  /** The decimal mode the configuration was built with, which is what the host reads. */
  int getDecimalMode();
}
