package com.solvito.tiku.live.vod;

import java.io.Serializable;

/** One entry of the download list as the download service broadcasts it. */
public class VodDownEntity implements Serializable {
    /**
     * Serializable, so any field added here must be serializable too.
     */
    public int nStatus;
    public String vodSubject;
    public int nPercent;
    public String downloadId;
    public long nLength;
}
