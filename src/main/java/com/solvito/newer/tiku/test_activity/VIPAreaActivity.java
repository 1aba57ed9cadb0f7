package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A screen outside this project: it opens, titled from the manifest, and does nothing more. */
public class VIPAreaActivity extends Activity {

    /**
     * No extras, so the screen opens the same way wherever it is started from.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, VIPAreaActivity.class));
    }
}
