/* Stand-in for the ERP host's ERPType (not the real host): the data type of a type text. */
package de.dalrivex.erp.common.type.meta;

public enum ERPType {
  REAL, INTEGER, TEXT
}
