package com.solvito.newer.tiku.dialog;

import android.app.Activity;

/** The sign-up succeeded and the reminder is in the calendar. */
public class MockSignUpDialog1 extends MockSignUpDialog {

    public MockSignUpDialog1(Activity activity, int examFightId) {
        // There is no listener, so the button only closes the dialog.
        super(activity, examFightId, "报名成功！开考前5分钟将通过日历提醒你", null);
    }
}
