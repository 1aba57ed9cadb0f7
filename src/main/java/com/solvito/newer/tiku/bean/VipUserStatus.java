/*
 * Carries the membership validity flag as an int, fixed at construction.
 */
package com.solvito.newer.tiku.bean;

public class VipUserStatus {
    private int IsValid;

    public VipUserStatus(int isValid) {
        IsValid = isValid;
    }

    public int getIsValid() {
        return IsValid;
    }
}
