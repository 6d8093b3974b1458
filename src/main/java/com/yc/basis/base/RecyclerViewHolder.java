/*
 * RecyclerView holder that passes view lookups to a ViewHolder wrapping the item view, so
 * findViewById runs once per id for each item view.
 */
package com.yc.basis.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final ViewHolder views;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        views = new ViewHolder(itemView);
    }

    public <T extends View> T getView(int id) {
        return views.getView(id);
    }
}
