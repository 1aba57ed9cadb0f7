package com.solvito.alipay;

/** The product's WeChat app id is not known here: a placeholder setting. */
public class Keys {
    /**
     * Compile-time constant: callers inline the literal, so changing it means rebuilding them.
     */
    public static final String APP_ID = "wx_app_id";
}
