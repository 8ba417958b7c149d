/*
 * Turns the vertical scroll offset into a fraction of a 200 dp header height, clamped from 0 to 1,
 * and hands it to the listener on every scroll change.
 */
package com.galnevel.velrivia.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Reports how far the page has scrolled past its header, from 0 to 1, to a TranslucentListener.
 */
public class CustomScrollView extends NestedScrollView {
    private TranslucentListener translucentListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTranslucentListener(TranslucentListener translucentListener) {
        this.translucentListener = translucentListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (translucentListener != null) {
            // 200 dp in pixels; at density 3 this is 600 px, so t = 300 gives 0.5 and any t of 600
            // or more gives 1, while a negative t gives 0.
            float header = getResources().getDisplayMetrics().density * 200;
            translucentListener.onTranslucent(Math.min(1f, Math.max(0, t) / header));
        }
    }

    public interface TranslucentListener {
        void onTranslucent(float translucent);
    }
}
