/* Stand-in for the ERP host's ERPTypeInfoContext (not the real host). */
package de.dalrivex.erp.common.type.meta;

public interface ERPTypeInfoContext {

  ERPNamedTypeMapping getNamedTypeMapping();

  ERPNumberTypeConfiguration getNumberTypeConfiguration();
}
