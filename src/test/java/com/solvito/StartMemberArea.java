/*
 * The single test is used as a runner: it asserts nothing, and each output line is the screen
 * title, a section header or one item with its detail text.
 */
package com.solvito;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.hukao.R;
import com.solvito.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays Android's part and no more. It starts the server stand-in, lets Robolectric create
 * the application and the launcher activity named in the manifest, waits for the screen to load and
 * prints each visible section with its items' names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMemberArea {

    @Test
    public void start() throws Exception {
        // The server runs for the whole body and stops in finally, even when a lookup or cast
        // below throws.
        AppServer server = AppServer.start();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first activity matching MAIN and LAUNCHER in the app's own package is taken;
            // with none, get(0) throws.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            // setup runs create, start, postCreate, resume and visible, so the first load begins
            // here.
            Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
            // Polls every 20 ms, at most 250 times (about 5 s), while the latest dialog shows,
            // idling the main looper so posted results reach the views.
            for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("== " + screen.getTitle() + " ==");
            if (screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE) {
                System.out.println("(load failed: the empty layout shows)");
            }
            // The scroll view's first child holds the sections in order.
            ViewGroup sections = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.scroll_view)).getChildAt(0);
            for (int s = 0; s < sections.getChildCount(); s++) {
                View section = sections.getChildAt(s);
                // Leaf views and hidden sections are skipped, so only shown sections print.
                if (!(section instanceof ViewGroup) || !section.isShown()) {
                    continue;
                }
                ViewGroup header = (ViewGroup) ((ViewGroup) section).getChildAt(0);
                System.out.println("[" + ((TextView) header.getChildAt(0)).getText() + "]");
                // A section's second child, when present, is its list; anything but a RecyclerView
                // prints the header only.
                View list = ((ViewGroup) section).getChildCount() > 1 ? ((ViewGroup) section).getChildAt(1) : null;
                if (list instanceof RecyclerView) {
                    // The rows sit under the recycler's first child, one level down.
                    ViewGroup items = (ViewGroup) ((ViewGroup) ((RecyclerView) list).getChildAt(0)).getChildAt(0);
                    for (int i = 0; i < items.getChildCount(); i++) {
                        System.out.println("  - " + ((TextView) items.getChildAt(i).findViewById(R.id.tv_name)).getText()
                                + " (" + ((TextView) items.getChildAt(i).findViewById(R.id.tv_detail)).getText() + ")");
                    }
                }
            }
        } finally {
            server.stop();
        }
    }
}
