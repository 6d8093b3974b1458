/*
 * Caches a row's child views by id and stores itself as the row view's tag, which CommonAdapter
 * reads back when a row is recycled.
 */
package com.yc.basis.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // When an id is not found, null is cached, so later calls for that id run findViewById
            // again.
            views.put(id, view);
        }
        return (T) view;
    }
}
