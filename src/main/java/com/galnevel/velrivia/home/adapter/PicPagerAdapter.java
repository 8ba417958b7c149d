package com.galnevel.velrivia.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PicPagerAdapter<T> extends PagerAdapter {

    private int size;
    private List<T> views;
    private PicPagerAdapter.OnItemClickListener listener;

    public PicPagerAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A nonzero size sets a minimum page count. Size 100 with 3 pictures gives 100 pages,
        // while size 2 with 3 pictures still gives 3.
        if (size != 0) {
            if (views.size() < size) {
                return size;
            } else {
                return views.size();
            }
        } else {
            return views != null ? views.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Positions past the list wrap round, so position 4 with 3 pictures shows picture 1. The
        // listener receives the pager position, not this list index. With fewer pictures than
        // pages a neighbouring page may still hold the same view, so it is taken from there first.
        View view = (View) views.get(position % views.size());
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This uses the same modulo mapping as instantiateItem, so the view removed is the one
        // that was added for this position.
        container.removeView((View) views.get(position%views.size()));
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
