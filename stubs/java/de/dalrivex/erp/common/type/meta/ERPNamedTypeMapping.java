/* Stand-in for the ERP host's ERPNamedTypeMapping (not the real host). */
package de.dalrivex.erp.common.type.meta;

public interface ERPNamedTypeMapping {

  String resolveNamedType(String namedType);
}
