package com.solvito.tiku.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A full space before the first item, half a space on each side between items. */
public class VipAreaSpaceItemDecorationDaKa extends RecyclerView.ItemDecoration {

    private final int space;

    public VipAreaSpaceItemDecorationDaKa(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An odd space loses a pixel to integer halving: with space 9, the first item gets 9
        // before it, and items get 4 + 4 = 8 between them.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : space / 2;
        outRect.right = space / 2;
    }
}
