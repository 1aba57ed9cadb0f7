package com.solvito.newer.tiku.dialog;

import android.app.Activity;

/** The sign-up succeeded, but without the calendar permission. */
public class MockSignUpDialog2 extends MockSignUpDialog {

    public MockSignUpDialog2(Activity activity, int examFightId, Listener listener) {
        // The listener still runs on confirm, as in the base dialog.
        super(activity, examFightId, "报名成功！未开启日历权限，请记得按时参加考试", listener);
    }
}
