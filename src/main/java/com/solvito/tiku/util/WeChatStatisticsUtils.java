package com.solvito.tiku.util;

import android.content.Context;

import com.solvito.hukao.R;

/** Reports the WeChat-id copies and WeChat openings (source, step) to the statistics url. */
public class WeChatStatisticsUtils {

    private static final WeChatStatisticsUtils INSTANCE = new WeChatStatisticsUtils();

    public static WeChatStatisticsUtils getInstence() {
        return INSTANCE;
    }

    public void execute(Context context, int source, int step) {
        // Uses ReportMeta's background sender, so failures are printed and dropped the same way.
        ReportMeta.send(context.getString(R.string.url_WeChatStatistics, source + "", step + ""));
    }
}
