/* Stand-in for the ERP host's EnumScreenWriteProtect (not the real host). */
package de.dalrivex.erp.common.type.enums;

import de.dalrivex.erp.common.type.AbasEnum;

public enum EnumScreenWriteProtect implements AbasEnum {
  UNPROTECTED, PROTECTED, HIDDEN
}
