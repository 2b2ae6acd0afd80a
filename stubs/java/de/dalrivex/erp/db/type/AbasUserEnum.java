/* Stand-in for the ERP host's AbasUserEnum (not the real host): the user enumerations come from the caller. */
package de.dalrivex.erp.db.type;

import de.dalrivex.erp.common.type.AbasEnum;

public interface AbasUserEnum {

  AbasEnum.Values ENUMS = AbasEnum.ENUMS;
}
