/*
 * Binds a list to RecyclerView rows of one layout, optionally followed by one footer row showing
 * the load state. The shown row count is the smaller of the list size and a cap set by setSize; a
 * footer, when configured, sits right after those rows. setListData replaces the list, addDataList
 * appends to it, and each refreshes the whole view; setLoadState redraws only the footer. Item
 * clicks report the holder's adapter position at click time.
 */
package com.velrivia.commonlib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivia.commonlib.R;

import java.util.List;

/**
 * RecyclerView 通用 adapter. With a footLayoutId the last row is a footer (recycler_footview_layout)
 * showing the load state; the list given is kept, not copied, so callers may index it by position.
 */
public abstract class AbstractCommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    public static final int LOADING = 1;
    public static final int LOAD_COMPLETE = 2;
    public static final int LOAD_END = 3;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final int layoutId;
    private final int footLayoutId;
    private List<T> data;
    /**
     * Integer.MAX_VALUE means no cap, so every item in the list is shown.
     */
    private int size = Integer.MAX_VALUE;
    /**
     * Starts at LOAD_COMPLETE, so a new footer shows the complete state until told otherwise.
     */
    private int loadState = LOAD_COMPLETE;
    private OnItemClickListener onItemClickListener;

    public AbstractCommonRecyclerAdapter(int layoutId, List<T> data) {
        this(layoutId, 0, data);
    }

    public AbstractCommonRecyclerAdapter(int layoutId, int footLayoutId, List<T> data) {
        this.layoutId = layoutId;
        this.footLayoutId = footLayoutId;
        this.data = data;
    }

    public abstract void convert(RecyclerHolder holder, T item, int position);

    public void setListData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDataList(List<T> list) {
        // Appends to the list passed in, so the caller's own list grows too; a list that cannot
        // grow will throw here.
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Shows at most size rows of the list.
     */
    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    /**
     * 1 正在加载, 2 加载完成（可上拉加载更多）, 3 没有更多.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        if (footLayoutId != 0) {
            // The footer is always the last row, so only that row is redrawn; without a footer the
            // new state is only stored.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int rowCount() {
        // With 25 items and a cap of 20 this is 20, and with a footer the count becomes 21.
        return Math.min(size, data.size());
    }

    @Override
    public int getItemCount() {
        return footLayoutId != 0 ? rowCount() + 1 : rowCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index rowCount; in the 25-item, cap-20 case that is position 20, and
        // positions 0 to 19 are items.
        return footLayoutId != 0 && position == rowCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == TYPE_FOOTER ? footLayoutId : layoutId, parent, false);
        RecyclerHolder holder = new RecyclerHolder(view);
        // Only item rows get a click listener; the footer does not respond to taps.
        if (viewType == TYPE_ITEM) {
            view.setOnClickListener(v -> {
                // Read at click time, because the position seen at creation goes stale after
                // inserts or removals; NO_POSITION during a layout change is skipped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick((RecyclerView) parent, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // Exactly one of the three footer views shows for states 1 to 3; any other value hides
            // all three.
            holder.getView(R.id.ll_recycler_foot_loading).setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv_recycler_foot_complete).setVisibility(loadState == LOAD_COMPLETE ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv_recycler_foot_end).setVisibility(loadState == LOAD_END ? View.VISIBLE : View.GONE);
        } else {
            convert(holder, data.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
