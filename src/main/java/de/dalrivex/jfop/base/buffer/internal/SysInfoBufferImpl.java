package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.SysInfo;

/**
 * SysInfoBufferImpl delivers an ease access to the system information of the
 * given {@link SysInfo} group.
 *
 */
public class SysInfoBufferImpl extends RefFieldBufferImpl {

    public SysInfoBufferImpl(final SysInfo sysInfo, final boolean english, final boolean failOnError) {
        // Group 3, for example, reads through reference "SYSINFO(3)^" on buffer "F".
        super("F", "SYSINFO(" + sysInfo.getGroupNumber() + ")^", english);
    }

    @Override
    public String getStringValue(final String field) {
        return getStringValueExpr(field);
    }

    @Override
    public boolean getBooleanValue(final String field) {
        // Only the exact raw value "1" counts as true.
        return "1".equals(getRawStringValue(field));
    }

}
