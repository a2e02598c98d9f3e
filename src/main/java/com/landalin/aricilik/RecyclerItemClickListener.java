/*
 * Wraps an OnItemClickListener in RecyclerTouchListener's ClickListener. Each tap goes to
 * onItemClick and each long press to onLongItemClick, with the same row view and adapter position.
 */
package com.landalin.aricilik;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerTouchListener with the callback names the report screens use.
 */
public class RecyclerItemClickListener extends RecyclerTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    /**
     * All gesture detection stays in the superclass, so tap and long-press rules are changed
     * there.
     */
    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, final OnItemClickListener listener) {
        super(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                listener.onItemClick(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {
                listener.onLongItemClick(view, position);
            }
        });
    }
}
