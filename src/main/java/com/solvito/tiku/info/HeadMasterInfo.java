package com.solvito.tiku.info;

/** A head master whose WeChat id users add. */
public class HeadMasterInfo {
    /**
     * Empty, not null, even when the answer has no WeChat key.
     */
    public String weChat = "";
}
