package com.solvito.newer.tiku.bean;

/** Type 1 carries a document's new view count as the message. */
public class VipZiLiaoEventBusMsg {
    private final int type;
    private final int id;
    /**
     * What this holds depends on type; for type 1 it is a count, not text.
     */
    private final int message;

    public VipZiLiaoEventBusMsg(int type, int id, int message) {
        this.type = type;
        this.id = id;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getMessage() {
        return message;
    }
}
