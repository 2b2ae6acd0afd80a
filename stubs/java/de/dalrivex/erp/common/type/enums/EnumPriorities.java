/* Stand-in for the ERP host's EnumPriorities (not the real host). */
package de.dalrivex.erp.common.type.enums;

import de.dalrivex.erp.common.type.AbasEnum;

public enum EnumPriorities implements AbasEnum {
  LOW, NORMAL, HIGH
}
