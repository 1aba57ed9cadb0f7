/*
 * Stand-in for the support library's RecyclerView (android.support is not served by any registry).
 * A plain working list: on setAdapter and on every notifyDataSetChanged it builds one view per item
 * through the adapter, lays the views out in a horizontally scrolling row (the only orientation its
 * callers ask for), and applies each decoration's offsets as margins. Nothing is recycled and nothing
 * is animated.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        /**
         * The library's ViewHolder throws IllegalArgumentException for a null itemView; this stub
         * stores it unchecked.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : observers) {
                view.rebuild();
            }
        }
    }

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private Adapter adapter;
    private LinearLayout items;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout manager argument is ignored and the list always becomes a horizontally scrolling
     * row, whereas the library lays items out through the given manager.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        removeAllViews();
        HorizontalScrollView scroller = new HorizontalScrollView(getContext());
        items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(items);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rebuild();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /**
     * Empty body: the animator is dropped, whereas the library keeps it and runs item animations
     * with it.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        this.adapter = adapter;
        adapter.observers.add(this);
        rebuild();
    }

    public int getChildAdapterPosition(View child) {
        return items == null ? -1 : items.indexOfChild(child);
    }

    private void rebuild() {
        if (items == null || adapter == null) {
            return;
        }
        items.removeAllViews();
        // Every rebuild creates and binds a new holder for each item at once; the library recycles
        // holders and binds only the items it lays out.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(items, 0);
            adapter.onBindViewHolder(holder, position);
            View child = holder.itemView;
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            items.addView(child);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                Rect rect = new Rect();
                decoration.getItemOffsets(rect, child, this, state);
                offsets.left += rect.left;
                offsets.top += rect.top;
                offsets.right += rect.right;
                offsets.bottom += rect.bottom;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            child.setLayoutParams(params);
        }
    }
}
