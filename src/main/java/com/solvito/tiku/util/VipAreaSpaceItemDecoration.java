/*
 * Adds a fixed gap to the right of every item of a RecyclerView, the last one included.
 */
package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Space after each item. */
public class VipAreaSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public VipAreaSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Other sides keep the values outRect arrived with.
        outRect.right = space;
    }
}
