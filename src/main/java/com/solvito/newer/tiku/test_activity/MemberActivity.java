package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A screen outside this project: it opens, titled from the manifest, and does nothing more. */
public class MemberActivity extends Activity {

    /**
     * from is put as the int extra "from"; VipInfoDialog passes its type through here.
     */
    public static void show(Context context, int from) {
        context.startActivity(new Intent(context, MemberActivity.class).putExtra("from", from));
    }
}
