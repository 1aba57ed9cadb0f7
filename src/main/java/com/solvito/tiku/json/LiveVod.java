package com.solvito.tiku.json;

/** One downloaded recording as the database keeps it. */
public class LiveVod {
    /**
     * All three start empty rather than null.
     */
    public String vodId = "";
    public String status = "";
    public String localPath = "";
}
