/*
 * Writes msg at info level under tag through android.util.Log.
 */
package com.solvito.tiku.util;

import android.util.Log;

public class LogUtil {
    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }
}
