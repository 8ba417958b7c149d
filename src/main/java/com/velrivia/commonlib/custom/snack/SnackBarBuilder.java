/*
 * A singleton that shows snackbars with custom content. Each builder method picks a host view, a
 * layout and a duration. show() then replaces the Snackbar's own children with the inflated
 * layout, sets the message and an optional icon, and shows it. Only the most recent Snackbar is
 * remembered, so hideView dismisses that one while earlier ones run out on their own timeout.
 */
package com.velrivia.commonlib.custom.snack;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.velrivia.commonlib.R;

/**
 * 提示条: a Snackbar whose content is a layout holding tv_snack_bar_message and, optionally,
 * iv_snack_bar_icon. Only the last one shown can be hidden.
 */
public class SnackBarBuilder {
    /**
     * Eager singleton. Its only state is the last snackbar, so calls from different screens
     * overwrite each other's handle.
     */
    private static final SnackBarBuilder INSTANCE = new SnackBarBuilder();
    private Snackbar snackbar;

    public static SnackBarBuilder getInstance() {
        return INSTANCE;
    }

    public void builderShort(Activity activity, String msg) {
        // The activity's content frame is the host; Snackbar searches upward from it for a parent.
        show(activity.findViewById(android.R.id.content), R.layout.snack_bar, 0, msg, Snackbar.LENGTH_SHORT);
    }

    public void builderShort(View view, String msg) {
        show(view, R.layout.snack_bar, 0, msg, Snackbar.LENGTH_SHORT);
    }

    public void builderShort(Dialog dialog, String msg) {
        // Uses the dialog's own window, so the bar appears over the dialog rather than the
        // activity behind it.
        show(dialog.getWindow().getDecorView(), R.layout.snack_bar, 0, msg, Snackbar.LENGTH_SHORT);
    }

    public void builderLong(Activity activity, String msg) {
        show(activity.findViewById(android.R.id.content), R.layout.snack_bar, 0, msg, Snackbar.LENGTH_LONG);
    }

    /**
     * @param iconRes 0 for no icon
     * @param mode    1 long, otherwise short
     */
    public void builder(Activity activity, int layoutRes, int iconRes, String msg, int mode) {
        // For example, mode 1 gives LENGTH_LONG, and 0 or 2 give LENGTH_SHORT.
        show(activity.findViewById(android.R.id.content), layoutRes, iconRes, msg, mode == 1 ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
    }

    public void hideView() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    private void show(View view, int layoutRes, int iconRes, String msg, int duration) {
        // Empty text, because the default message view is removed below.
        snackbar = Snackbar.make(view, "", duration);
        ViewGroup snackView = (ViewGroup) snackbar.getView();
        // Inflated with snackView as parent only for layout params and not attached, so the
        // addView below adds it exactly once.
        View content = LayoutInflater.from(view.getContext()).inflate(layoutRes, snackView, false);
        ((TextView) content.findViewById(R.id.tv_snack_bar_message)).setText(msg);
        ImageView icon = content.findViewById(R.id.iv_snack_bar_icon);
        // A layout without iv_snack_bar_icon gives null here and shows no icon. Every layout used
        // must contain tv_snack_bar_message.
        if (icon != null && iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        // Removes the Snackbar's default text and action views so only the custom content shows.
        snackView.removeAllViews();
        snackView.addView(content);
        snackbar.show();
    }
}
