package com.solvito.tiku.info;

/** The signed-in account; a tourist until something signs in. */
public class AccountInfo {
    public boolean isTourist = true;
    /**
     * Both names start empty rather than null, so they can be read before anything assigns them.
     */
    public String nickName = "";
    public String userName = "";
    public int userId;
}
