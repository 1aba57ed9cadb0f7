/*
 * Generic RecyclerView adapter in which each subclass supplies the item layout and a bind method
 * that writes one bean into the inflated view, using the text and picture helpers.
 * onCreateViewHolder inflates the layout. onBindViewHolder binds list.get(position) and attaches a
 * click handler that forwards to the optional listener. The list is kept by reference, so
 * getItemCount follows whatever the list holds at each call.
 */
package com.solvito.newer.tiku.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.Utils;

import java.util.List;

/** Binds each bean of a list into one item layout; a click on an item goes to the listener. */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.Holder> {

    public interface OnItemClickListener {
        /**
         * Both view and view2 receive the same clicked item view.
         */
        void onItemClick(View view, int position, View view2);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private final List<T> list;
    private final int layout;
    private OnItemClickListener listener;

    ItemAdapter(List<T> list, int layout) {
        this.list = list;
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Writes the bean into the item's views. */
    abstract void bind(View item, T bean);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the view itself; the parent only supplies layout
        // parameters.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        bind(holder.itemView, list.get(position));
        // A new handler replaces the old one on every bind, so a recycled view reports the
        // position from its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnItemClickListener is called, clicks are ignored.
                if (listener != null) {
                    listener.onItemClick(v, position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static void text(View item, int id, String text) {
        ((TextView) item.findViewById(id)).setText(text);
    }

    static void picture(View item, int id, String url) {
        // Uses the shared loader from ExamApplication, so the application's onCreate must already
        // have initialised it.
        ExamApplication.imageLoader.displayImage(url, (ImageView) item.findViewById(id), Utils.options);
    }
}
