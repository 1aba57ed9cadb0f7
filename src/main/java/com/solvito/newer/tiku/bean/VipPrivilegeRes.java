/*
 * Holds an int flag for whether the user has VIP privileges, plus the list of privilege codes. The
 * enum maps named privileges to codes, LivePlayback to 1 and MockParsingFree to 2, for checking
 * against the list's entries.
 */
package com.solvito.newer.tiku.bean;

import java.util.ArrayList;
import java.util.List;

public class VipPrivilegeRes {

    public enum VipPrivilege {
        LivePlayback(1), MockParsingFree(2);

        private final int value;

        VipPrivilege(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private int HasVipPrivilege;
    private List<Integer> Pris = new ArrayList<>();

    public VipPrivilegeRes(int hasVipPrivilege, List<Integer> pris) {
        HasVipPrivilege = hasVipPrivilege;
        // Stores the given list object, replacing the default empty list, so a null argument
        // leaves Pris null.
        Pris = pris;
    }

    public int getHasVipPrivilege() {
        return HasVipPrivilege;
    }

    public List<Integer> getPris() {
        return Pris;
    }
}
