/*
 * Group constants, each holding the int that getGroupNumber returns; that value is not the
 * ordinal, e.g. GROUP_7 has ordinal 1.
 */
package de.dalrivex.jfop.base.buffer;

public enum SysInfo {
    GROUP_0(0),
    GROUP_7(7),
    GROUP_9(9),
    GROUP_10(10),
    GROUP_12(12),
    GROUP_13(13),
    GROUP_14(14),
    GROUP_15(15),	
    GROUP_16(16),
    GROUP_17(17),
    GROUP_18(18),
    GROUP_19(19),
    GROUP_22(22);
    
    private final int value;

    SysInfo(int aValue) {
        value = aValue;
    }

    public int getGroupNumber() {
        return value;
    }
}
