/*
 * Shows a clear icon at the end of the field only while the field has focus and non-empty text,
 * and empties the field when the icon is tapped. Every text and focus change recomputes the icon,
 * so it tracks the field's state without callers doing anything beyond setClearIcon.
 */
package com.galnevel.velrivia.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText showing a clear icon at its end while it has focus and text; tapping the icon clears it.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Stays null until setClearIcon, so no icon shows before then.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearIcon(int drawableRes) {
        // Recomputes at once so the icon appears right away if the field already has focus and
        // text.
        clearIcon = ContextCompat.getDrawable(getContext(), drawableRes);
        showClearIcon();
    }

    private void showClearIcon() {
        Editable text = getText();
        // All four conditions must hold; a null text or an empty one hides the icon.
        boolean show = clearIcon != null && hasFocus() && text != null && text.length() > 0;
        setCompoundDrawablesWithIntrinsicBounds(null, null, show ? clearIcon : null, null);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        showClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClearIcon();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the compound drawables is the end-side one, which is where showClearIcon
        // places the icon.
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            setText("");
            // Consuming the lift keeps the tap from moving the cursor; setText("") then hides the
            // icon through onTextChanged.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
