package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A screen outside this project: it opens, titled from the manifest, and does nothing more. */
public class MKHistoryActivity extends Activity {

    /**
     * The id goes in as the int extra "examFightId", the same key MoKaoMatchActivity reads.
     */
    public static void show(Context context, int examFightId) {
        context.startActivity(new Intent(context, MKHistoryActivity.class).putExtra("examFightId", examFightId));
    }
}
