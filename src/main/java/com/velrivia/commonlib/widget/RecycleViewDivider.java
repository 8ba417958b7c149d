/*
 * Item decoration that reserves space under each row and paints one drawable there, except under
 * the item at the adapter's last position. Offsets and drawing use the same intrinsic height and
 * the same last-row test, so the space reserved matches what is drawn. With no drawable, nothing
 * is reserved or drawn.
 */
package com.velrivia.commonlib.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the drawable under every row of a vertical list but the last, inset by the left and right
 * edges (px).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private Drawable drawable;
    private int leftEdge;
    private int rightEdge;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setLeftEdge(int leftEdge) {
        this.leftEdge = leftEdge;
    }

    public void setRightEdge(int rightEdge) {
        this.rightEdge = rightEdge;
    }

    private boolean isLast(View view, RecyclerView parent) {
        // Compares adapter positions, not child indexes, so only the final item of the data lacks
        // a divider, whichever rows are on screen.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, drawable == null || isLast(view, parent) ? 0 : drawable.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        // The divider spans the list width minus padding and both edges; e.g. a 360 px list with
        // 16 px padding on each side and edges 20 and 0 draws from 36 to 344.
        int left = parent.getPaddingLeft() + leftEdge;
        int right = parent.getWidth() - parent.getPaddingRight() - rightEdge;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                int top = child.getBottom();
                drawable.setBounds(left, top, right, top + drawable.getIntrinsicHeight());
                drawable.draw(c);
            }
        }
    }
}
