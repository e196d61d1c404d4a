package com.dorlabex.mathstep_by_step;

/**
 * The long division layouts. getValue() is the int passed as the "DivMode" extra, read back as
 * DivisionMode.values()[value].
 */
public enum DivisionMode {
    right2left, left2Right, german;

    public int getValue() {
        return ordinal();
    }
}
