/*
 * Static helpers whose one piece of shared state is a cached thread pool that executeTask feeds,
 * used by ReportMeta to send reports off the calling thread.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvito.hukao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {

    /**
     * A cached pool reuses idle threads and adds new ones, with no upper bound, when all are busy.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** Display options for pictures shown through ExamApplication.imageLoader. */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_placeholder)
            .showImageForEmptyUri(R.drawable.image_placeholder)
            .showImageOnFail(R.drawable.image_placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10.3 dp at
        // density 2.0 is 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void executeTask(Runnable task) {
        POOL.execute(task);
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhone1(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller still see that the thread was
            // interrupted.
            Thread.currentThread().interrupt();
        }
    }

    /** The MD5 of the text, as lower-case hex. */
    public static String buildSecureCode(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff maps a negative byte into 0 to 255, so -1 prints as ff; %02x
                // pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
