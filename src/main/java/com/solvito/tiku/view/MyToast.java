package com.solvito.tiku.view;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    /** Duration 1 is a long toast, anything else a short one. */
    public static void show(Context context, String text, int duration) {
        // Toast.LENGTH_LONG is 1 and LENGTH_SHORT is 0, so passing the Toast constants also works.
        Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
