package com.solvito.tiku.util;

import android.content.Context;

import com.solvito.hukao.R;
import com.solvito.tiku.http.HttpDownload;

/** Reports where an ad showed or was used (page, position, action) to the statistics url. */
public class ReportMeta {

    private static final ReportMeta INSTANCE = new ReportMeta();

    public static ReportMeta getInstence() {
        return INSTANCE;
    }

    public void execute(Context context, int page, int position, int action) {
        // The numbers go in as strings and fill the url resource's format arguments in order:
        // page, position, action.
        send(context.getString(R.string.url_ReportMeta, page + "", position + "", action + ""));
    }

    /** Sends the report on a background task; the answer is ignored. */
    static void send(final String url) {
        Utils.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    new HttpDownload(url).getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
