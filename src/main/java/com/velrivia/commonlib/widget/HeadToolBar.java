/*
 * A title bar that inflates a layout into this RelativeLayout and keeps four of its child views: a
 * left icon, a title, a right text and a right icon. Each setter writes straight to one of those
 * views. Setting the right text or the right icon also makes that view visible, and no setter
 * hides it again. The constructor gives the bar a background of its own before any caller can
 * reach it, so code that fades the bar changes only this bar.
 */
package com.velrivia.commonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivia.commonlib.R;

/**
 * 标题栏: left icon, middle title, right text or right icon. The right views stay hidden until set.
 */
public class HeadToolBar extends RelativeLayout {
    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public HeadToolBar(Context context) {
        // Delegates with null attributes, so both constructors go through the same inflation and
        // background setup.
        this(context, null);
    }

    public HeadToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come first, because the findViewById calls below search the views this
        // call adds to the bar.
        inflate(context, R.layout.head_tool_bar, this);
        ivLeft = findViewById(R.id.iv_head_tool_bar_left);
        tvTitle = findViewById(R.id.tv_head_tool_bar_title);
        tvRight = findViewById(R.id.tv_head_tool_bar_right);
        ivRight = findViewById(R.id.iv_head_tool_bar_right);
        // Callers fade getBackground() by alpha, so there is always one and it is not shared.
        setBackground(getBackground() == null ? new ColorDrawable(Color.WHITE) : getBackground().mutate());
    }

    /**
     * A colour or a drawable resource.
     */
    public void setHeadToolBarBackground(int resId) {
        // Replaces the drawable the constructor set up with one loaded from the resource.
        setBackgroundResource(resId);
    }

    public void setLeftDrawable(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setLeftDrawableClickListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setMiddleTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMiddleTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightTextSize(int unit, float size) {
        tvRight.setTextSize(unit, size);
    }

    public void setRightTextBarBackground(int resId, int left, int top, int right, int bottom) {
        tvRight.setBackgroundResource(resId);
        tvRight.setPadding(left, top, right, bottom);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightDrawable(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    public void setRightDrawableClickListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }
}
