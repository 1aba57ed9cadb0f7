/* Stand-in for the live-class vendor's SDK (not served by any registry): one entry of the download list. */
package com.gensee.download;

public class VodDownLoadEntity {
    String downLoadId;
    String nickName = "";
    String vodSubject;
    int nStatus = VodDownLoadStatus.WAIT.getStatus();
    int nPercent;
    long nLength;

    VodDownLoadEntity(String downLoadId) {
        this.downLoadId = downLoadId;
        this.vodSubject = downLoadId;
    }

    public String getDownLoadId() {
        return downLoadId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getVodSubject() {
        return vodSubject;
    }

    public int getnStatus() {
        return nStatus;
    }

    public int getnPercent() {
        return nPercent;
    }

    public long getnLength() {
        return nLength;
    }
}
