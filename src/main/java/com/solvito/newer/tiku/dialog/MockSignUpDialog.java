/*
 * Dialog with one message and a confirm button. The public constructor uses the calendar
 * permission message, and the package-level constructor lets subclasses pass their own text.
 * Confirm dismisses the dialog first and then calls gotoBaoMing.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solvito.hukao.R;

/** Tells that the calendar permission is on (no reminder is set yet); its button hands back to the contest screen. */
public class MockSignUpDialog extends Dialog {

    public interface Listener {
        void gotoBaoMing();
    }

    public MockSignUpDialog(Activity activity, int examFightId, Listener listener) {
        this(activity, examFightId, "日历权限已开启，请再次点击开启考试提醒", listener);
    }

    MockSignUpDialog(Activity activity, int examFightId, String message, final Listener listener) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_mock_sign_up);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener, as MockSignUpDialog1 passes, makes confirm only close the
                // dialog.
                if (listener != null) {
                    listener.gotoBaoMing();
                }
            }
        });
    }
}
