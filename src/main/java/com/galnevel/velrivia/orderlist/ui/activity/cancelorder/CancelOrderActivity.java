/*
 * Screen where the user types text and cancels one order. init reads the injected fields orderNo
 * and isShowRefundIllustrate, so they must be set before it runs: the flag shows or hides the
 * refund note, and the commit button later sends orderNo. init also registers this activity as the
 * text field's TextWatcher, which keeps a character counter current. Pressing commit passes the
 * order number, the typed text and the stored user id to CancelOrderModel. Its callback reports
 * the server's reply in a snackbar.
 */
package com.galnevel.velrivia.orderlist.ui.activity.cancelorder;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.orderlist.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.InputUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

@Route(path = "/orderlist/CancelOrderActivity")
public class CancelOrderActivity extends BaseActivity implements TextWatcher {

    @Autowired public String orderNo;
    @Autowired public boolean isShowRefundIllustrate;
    private EditText etCancelOrderContent;
    private TextView tvCancelOrderLimit;

    @Override
    public int getLayoutId() {
        return R.layout.orderlist_activity_cancel_order;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void init() {
        ColorDrawable statusDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable statusDrawable2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(statusDrawable)
                .statusDrawable2(statusDrawable2)
                .create()
                .transparentBar();
        HeadToolBar mToolBar = findViewById(R.id.head_toolbar);
        mToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        mToolBar.setMiddleTitle("\u53d6\u6d88\u8ba2\u5355");
        mToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        mToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // Hides the soft keyboard before finishing, so it does not stay open over the previous
        // screen.
        mToolBar.setLeftDrawableClickListener(v -> {
            InputUtils.hideSoftInput(CancelOrderActivity.this);
            finish();
        });
        LinearLayout llCancelOrderRefundIllustrate = findViewById(R.id.ll_cancel_order_refund_illustrate);
        // GONE rather than INVISIBLE, so the hidden refund note also gives up its layout space.
        if (isShowRefundIllustrate) {
            llCancelOrderRefundIllustrate.setVisibility(View.VISIBLE);
        } else {
            llCancelOrderRefundIllustrate.setVisibility(View.GONE);
        }
        etCancelOrderContent = findViewById(R.id.et_cancel_order_content);
        etCancelOrderContent.addTextChangedListener(this);
        tvCancelOrderLimit = findViewById(R.id.tv_cancel_order_limit);
        Button btnCancelOrderCommit = findViewById(R.id.btn_cancel_order_commit);
        btnCancelOrderCommit.setOnClickListener(v -> cancelOrderRequest());
    }

    private void cancelOrderRequest() {
        CancelOrderModel model = new CancelOrderModel();
        // Reads the stored user id with an empty default and turns it into a string for the
        // request map.
        String userId = String.valueOf(UserInfo.getInstance().getData("user_id", ""));
        // The typed text is sent as cancelReasonType and "7" as cancelSourceId. The two true flags
        // mean showProgress and cancelable. bindToLifecycle ties the request to this activity's
        // lifecycle.
        model.cancelOrder(this, orderNo, etCancelOrderContent.getText().toString(), userId, "7", true, true, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                SnackBarBuilder.getInstance().builderLong(CancelOrderActivity.this, o.toString());
                // Leaves the success message visible for 2000 ms, then hides it and closes the
                // screen.
                new Handler().postDelayed(() -> {
                    SnackBarBuilder.getInstance().hideView();
                    finish();
                }, 2000);
            }

            @Override
            public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                // On error the message is shown and the screen stays open, so the user can press
                // commit again.
                SnackBarBuilder.getInstance().builderLong(CancelOrderActivity.this, exceptionHandleUtils.message);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the field's whole text length rather than the changed count, so typing 12
        // characters shows "12/250".
        tvCancelOrderLimit.setText(etCancelOrderContent.getText().length() + "/250");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
