/*
 * Sets its layout in the constructor, so setTextTip can reach tv_tip any time after construction.
 */
package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solvito.hukao.R;

/** A loading dialog: a spinner with a line of text. */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme) {
        // Without the flag, the dialog can be cancelled.
        this(context, theme, true);
    }

    public MyDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        setCancelable(cancelable);
    }

    public void setTextTip(String tip) {
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
    }
}
