package com.solvito.tiku.info;

/** A document of the member area. */
public class VipAreaZiLiaoInfo {
    /**
     * View-count messages find their document by this id.
     */
    public int VipInfoId;
    public String InfoName;
    public int ViewCount;
    public String Info;
}
