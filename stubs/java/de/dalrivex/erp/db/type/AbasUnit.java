/* Stand-in for the ERP host's AbasUnit (not the real host): the unit types themselves come from the caller. */
package de.dalrivex.erp.db.type;

import de.dalrivex.erp.common.type.AbasEnum;

public interface AbasUnit {

  AbasEnum.Values UNITS = AbasEnum.ENUMS;
}
