package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** A screen outside this project: it opens, titled from the manifest, and does nothing more. */
public class VipAreaDetailActivity extends Activity {

    /**
     * Every key of argument becomes an extra, so the caller decides the keys.
     */
    public static void show(Context context, Bundle argument) {
        context.startActivity(new Intent(context, VipAreaDetailActivity.class).putExtras(argument));
    }
}
