/*
 * Stand-in for the support library's LinearLayoutManager: every caller asks for a horizontal row,
 * which is what RecyclerView lays out, so it holds nothing.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    /**
     * Orientation and reverseLayout are ignored here. The library honours both.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
