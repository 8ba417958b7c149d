/*
 * Draws the letters of LETTERS stacked in equal cells down the view's height, and turns a finger's
 * vertical position into a letter index. It tells the listener each time the finger enters a new
 * letter and tells it to cancel when the finger lifts. The last chosen index is kept so moving
 * within one cell raises no repeat call.
 */
package com.galnevel.velrivia.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of the letters A-Z; reports the letter under the finger.
 */
public class CityLetterList extends View {
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the letter last reported, or -1 when none is held, so the first touch always
     * reports.
     */
    private int choose = -1;

    public CityLetterList(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff333333"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 times scaledDensity gives a 12 sp text size that follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets height / LETTERS.length; with 26 entries in a 520 px view a cell is 20
        // px, and letter 0 sits on baseline 20 - 5 = 15.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same cell split as onDraw: with 26 entries and a 520 px height, y = 95 gives (int)(95 /
        // 520 * 26) = 4, the fifth letter.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling clears the choice and sends a cancel, so the next touch reports
        // its letter even if it is the same one.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (listener != null) {
                listener.onTouchingLetterCancel();
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Returns true for every event so the view keeps getting the moves and the final lift of
        // the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onTouchingLetterCancel();
    }
}
