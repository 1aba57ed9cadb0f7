package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

/** A screen outside this project: it opens, titled from the manifest, and does nothing more. */
public class MokaoCountDownActivity extends Activity {
}
