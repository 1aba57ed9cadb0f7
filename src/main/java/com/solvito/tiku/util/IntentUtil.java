/*
 * Starts three screens by explicit Intents from the given context; two pass the caller's Bundle
 * along as extras, the login one carries a single int.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.test_activity.DisplayAnalysisActivity;
import com.solvito.newer.tiku.test_activity.DisplayPapersActivity;
import com.solvito.newer.tiku.test_activity.LoginPreActivity;

public class IntentUtil {

    public static void startDisplayAnalysisActivity(Context context, Bundle extras) {
        context.startActivity(new Intent(context, DisplayAnalysisActivity.class).putExtras(extras));
    }

    public static void startDisplayPapersAcitvity(Context context, Bundle extras) {
        context.startActivity(new Intent(context, DisplayPapersActivity.class).putExtras(extras));
    }

    public static void startLoginPreActivity(Context context, int from) {
        // The caller's code goes in the int extra "from"; the member area test expects 3 after a
        // tourist taps a replay.
        context.startActivity(new Intent(context, LoginPreActivity.class).putExtra("from", from));
    }
}
