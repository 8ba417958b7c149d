package com.velrivia.commonlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velrivia.commonlib.R;

/**
 * 加载框: a spinner with a message; showProgress sets the message, show() shows it.
 */
public class ProgressDialog extends Dialog {
    private final TextView tvMessage;

    public ProgressDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_progress);
        tvMessage = findViewById(R.id.tv_progress_dialog_message);
    }

    public void showProgress(String msg) {
        tvMessage.setText(msg);
    }
}
