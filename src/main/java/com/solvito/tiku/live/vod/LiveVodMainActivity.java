package com.solvito.tiku.live.vod;

import android.app.Activity;

/** A screen outside this project: it opens, titled from the manifest, and does nothing more. */
public class LiveVodMainActivity extends Activity {
}
