/*
 * Binds a list to ListView rows of one layout: getView fetches a ViewHolder for the layout and
 * calls convert to fill it with the item at that position. setListData swaps in a new list and
 * refreshes the view.
 */
package com.velrivia.commonlib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 通用 adapter over ViewHolder; the list given is kept, not copied.
 */
public abstract class AbstractCommonAdapter<T> extends BaseAdapter {

    private final int layoutId;
    /**
     * Must not be null, since getCount and getItem read it directly.
     */
    private List<T> data;

    public AbstractCommonAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public void setListData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(convertView, parent, layoutId);
        // convert gets the item and its position on each call, whether or not convertView was
        // reused.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
