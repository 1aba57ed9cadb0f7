package com.solvito.newer.tiku.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solvito.hukao.R;

/** Tells how the exam reminder stands; its button hands back to the contest screen. */
public class MockSignUpDialog extends Dialog {

    public interface Listener {
        void gotoBaoMing();
    }

    public MockSignUpDialog(Activity activity, int examFightId, Listener listener) {
        this(activity, examFightId, "考试提醒已开启，开考前5分钟将通过日历提醒你", listener);
    }

    MockSignUpDialog(Activity activity, int examFightId, String message, final Listener listener) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_mock_sign_up);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.gotoBaoMing();
                }
            }
        });
    }
}
