/* Stand-in for the live-class vendor's SDK (not served by any registry): download states. */
package com.gensee.download;

public enum VodDownLoadStatus {
    START(1), BEGIN(2), WAIT(3), DENY(4), FINISH(5), STOP(6), FAILED(7);

    private final int status;

    VodDownLoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
