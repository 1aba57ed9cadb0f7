/*
 * Gives activities a settable int tag and a thin wrapper that sets the layout from a resource id.
 */
package com.solvito.newer.tiku;

import android.app.Activity;

public class BaseFragmentActivity extends Activity {

    protected int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setContentLayout(int layoutResID) {
        setContentView(layoutResID);
    }
}
