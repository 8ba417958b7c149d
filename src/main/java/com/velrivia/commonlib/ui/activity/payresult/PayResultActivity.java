/*
 * Shows a payment result reached through the route "/commonlib/PayResultActivity". The three
 * Autowired extras are injected before init. init styles the status bar and toolbar, then fills in
 * the status and order text. The back arrow and the finish button both just close the screen.
 */
package com.velrivia.commonlib.ui.activity.payresult;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrivia.commonlib.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.widget.HeadToolBar;

/**
 * 支付结果
 */
@Route(path = "/commonlib/PayResultActivity")
public class PayResultActivity extends BaseActivity {
    @Autowired
    public String orderNo;
    @Autowired
    public boolean isPaySuccess;
    @Autowired
    public String msg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void init() {
        // White bar with dark icons. Below Android 6.0 the black statusColor2 is used instead,
        // because dark icons are unavailable there.
        ColorDrawable statusColor = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable statusColor2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        // transparentBar only delegates to drawableBar, so the bar takes the chosen
        // ColorDrawable's colour.
        UltimateBar.Companion
                .with(this)
                .statusDark(true)
                .statusDrawable(statusColor)
                .statusDrawable2(statusColor2)
                .create()
                .transparentBar();
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle("支付结果");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        headToolBar.setLeftDrawableClickListener(v -> finish());
        TextView tvStatus = findViewById(R.id.tv_pay_result_status);
        // Any false value, including a missing extra, shows the unpaid text.
        tvStatus.setText(isPaySuccess ? "支付成功" : "未支付");
        TextView tvMsg = findViewById(R.id.tv_pay_result_msg);
        tvMsg.setText("订单号：" + orderNo + "\n" + msg);
        findViewById(R.id.btn_pay_result_finish).setOnClickListener(v -> finish());
    }

    @Override
    public Object createPresenter() {
        // This screen has no presenter or view of its own.
        return null;
    }

    @Override
    public Object createView() {
        return null;
    }
}
