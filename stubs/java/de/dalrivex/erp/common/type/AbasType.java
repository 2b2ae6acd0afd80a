/* Stand-in for the ERP host's AbasType (not the real host): a value of the host's type system. */
package de.dalrivex.erp.common.type;

public interface AbasType {
}
