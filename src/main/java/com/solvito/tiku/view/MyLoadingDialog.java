package com.solvito.tiku.view;

import android.content.Context;

/** The loading dialog shown while WeChat is being opened. */
public class MyLoadingDialog extends MyDialog {

    /**
     * Adds nothing to MyDialog; cancelable decides whether the back key closes it.
     */
    public MyLoadingDialog(Context context, int theme, boolean cancelable) {
        super(context, theme, cancelable);
    }
}
