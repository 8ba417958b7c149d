/*
 * Row holder for ListView-style adapters. When no recycled view is given, get inflates a new row
 * and tags it with its holder; otherwise it reads the holder back from the recycled view's tag.
 * getView caches children by id for each row.
 */
package com.velrivia.commonlib.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView、BaseAdapter、CursorAdapter 以及其他应用程序中的adapter实现类通用的ViewHolder.
 */
@SuppressWarnings("unchecked")
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;

    private ViewHolder(ViewGroup parent, int layoutId) {
        mViews = new SparseArray<View>();
        // With attachToRoot false, the parent supplies layout params but the adapter adds the row
        // itself.
        mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // get reads this tag back for recycled rows; without it they would yield null.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(parent, layoutId);
        }

        // This assumes convertView was created here; a tag of another type throws
        // ClassCastException.
        return (ViewHolder) convertView.getTag();
    }

    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }

        return (T) view;
    }

    View getConvertView() {
        return mConvertView;
    }
}
