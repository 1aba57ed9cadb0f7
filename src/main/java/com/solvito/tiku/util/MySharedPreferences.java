/*
 * Reads and writes strings in the app-private preferences file my_preferences; each
 * getMySharedPreferences call builds a new wrapper over that same file.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

    private final SharedPreferences preferences;

    private MySharedPreferences(Context context) {
        preferences = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getMySharedPreferences(Context context) {
        return new MySharedPreferences(context);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
