/* Stand-in for the live-class vendor's SDK (not served by any registry): logs through android.util.Log. */
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
