package com.solvito.newer.tiku.tools;

import android.app.Activity;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.IntentUtil;

/** Lets signed-in users through; a tourist is sent to sign in first. */
public class TouristManager {

    public interface ClickListener {
        void onClick();
    }

    /**
     * A tourist never reaches the listener; the click ends once the sign-in screen starts.
     */
    public static void onClick(Activity activity, int type, int from, ClickListener listener) {
        if (ExamApplication.getAccountInfo().isTourist) {
            IntentUtil.startLoginPreActivity(activity, from);
        } else {
            // For signed-in users the listener must be non-null.
            listener.onClick();
        }
    }
}
