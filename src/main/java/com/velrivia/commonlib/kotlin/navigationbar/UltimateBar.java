package com.velrivia.commonlib.kotlin.navigationbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏: colour and icon mode of the status bar. Only a ColorDrawable gives the bar its colour.
 */
public class UltimateBar {
    public static final Companion Companion = new Companion();

    private final Activity activity;
    private final boolean statusDark;
    private final Drawable statusDrawable;

    private UltimateBar(Builder builder) {
        activity = builder.activity;
        statusDark = builder.statusDark;
        // Below Android 6.0 the icons cannot be dark, so statusDrawable2 is used instead.
        statusDrawable = statusDark && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? builder.statusDrawable2 : builder.statusDrawable;
    }

    /**
     * The status bar takes statusDrawable's colour (or keeps its own) above the content.
     */
    public void drawableBar() {
        apply(statusDrawable instanceof ColorDrawable ? ((ColorDrawable) statusDrawable).getColor() : activity.getWindow().getStatusBarColor(), 0);
    }

    public void transparentBar() {
        drawableBar();
    }

    /**
     * The content is laid out under a fully transparent status bar.
     */
    public void immersionBar() {
        apply(Color.TRANSPARENT, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void apply(int color, int flags) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        if (statusDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private boolean statusDark;
        private Drawable statusDrawable;
        private Drawable statusDrawable2;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * @param statusDark true: 深色图标
         */
        public Builder statusDark(boolean statusDark) {
            this.statusDark = statusDark;
            return this;
        }

        public Builder statusDrawable(Drawable statusDrawable) {
            this.statusDrawable = statusDrawable;
            return this;
        }

        public Builder statusDrawable2(Drawable statusDrawable2) {
            this.statusDrawable2 = statusDrawable2;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }
}
