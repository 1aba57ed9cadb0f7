package com.solvito.tiku.config;

/** The product's share ids are not known here: placeholder settings (index 2 is the WeChat id). */
public class VersionConfig {

    public static String[] getShareIds() {
        // A new array on each call, so a caller may change its copy without affecting others.
        return new String[]{"qq_share_id", "weibo_share_id", "wx_app_id"};
    }
}
