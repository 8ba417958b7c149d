/*
 * Shows an order's amount and product name, then starts a WeChat payment for it and confirms the
 * outcome with a server status check. On start the presenter loads order details, and the pay
 * button works only when the order's status is "1". Tapping it asks the presenter for prepay data,
 * which toPayResult turns into a PayReq sent through the WeChat API. A receiver registered in init
 * and removed in onDestroy listens for pay broadcasts. A success or error broadcast shows a
 * blocking waiting dialog and, 20 seconds later, sends "broadcast_pay_waiting", which the same
 * receiver answers with a status query whose success or failure opens the pay result screen.
 */
package com.velrivia.commonlib.ui.activity.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.R;
import com.velrivia.commonlib.app.AppConfig;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BaseApplication;
import com.velrivia.commonlib.bean.OrderDetailsResult;
import com.velrivia.commonlib.bean.ToPayResult;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.AppUtils;
import com.velrivia.commonlib.widget.HeadToolBar;
import com.velrivia.commonlib.widget.ProgressDialog;

/**
 * 选择支付方式
 */
@Route(path = "/commonlib/ChoosePayMethodActivity")
public class ChoosePayMethodActivity extends BaseActivity<ChoosePayMethodContract.View, ChoosePayMethodContract.AbstractPresenter> implements ChoosePayMethodContract.View, View.OnClickListener {

    private TextView tvPayMoney, tvOrderInfo;

    /**
     * Filled from the "orderNo" intent extra by the generated ARouter injector, which assigns the
     * field directly, so it must stay public and non-final.
     */
    @Autowired
    public String orderNo;

    /**
     * Created once per activity with a null app id; the id is registered just before each request
     * in toPayResult.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(BaseApplication.getApplication(), null);
    /**
     * Stays false until order details arrive with status "1"; a tap before that, or on any other
     * status, only shows the order-status-changed message.
     */
    private boolean isPayable = false;
    /**
     * Built lazily by showPayWaitingDialog and reset to null when the delayed task dismisses it,
     * so a later broadcast builds a fresh dialog.
     */
    private ProgressDialog pd;
    /**
     * Bound to the thread that creates the activity, so the delayed dismiss and status broadcast
     * run on the main thread.
     */
    private final Handler handler = new Handler();
    private WxPayReceiver wxPayReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_pay_method;
    }

    @Override
    public ChoosePayMethodContract.AbstractPresenter createPresenter() {
        return new ChoosePayMethodPresenter(this);
    }

    @Override
    public void init() {
        // Loads the order first; orderDetailsResult then fills the amount and product name and
        // sets isPayable. The user id falls back to "" when UserInfo has none.
        getPresenter().orderDetails(
                orderNo,
                String.valueOf(UserInfo.getInstance().getData("user_id", "")),
                true,
                true
        );
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable colorDrawable2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(ChoosePayMethodActivity.this)
                .statusDark(true)
                .statusDrawable(colorDrawable)
                .statusDrawable2(colorDrawable2)
                .create()
                .transparentBar();
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle("确认付款");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        headToolBar.setLeftDrawableClickListener(view -> finish());
        tvPayMoney = findViewById(R.id.tv_order_pay_money);
        tvOrderInfo = findViewById(R.id.tv_order_pay_info);
        findViewById(R.id.btn_order_pay).setOnClickListener(this);

        // A cancel broadcast is received but matches no branch in onReceive, so it leaves the
        // screen unchanged.
        wxPayReceiver = new WxPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_pay_success");
        filter.addAction("broadcast_pay_error");
        filter.addAction("broadcast_pay_cancel");
        filter.addAction("broadcast_pay_waiting");
        registerReceiver(wxPayReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Must stay paired with the registerReceiver call in init; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(wxPayReceiver);
        // The pending status query is for this screen only.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void toPayResult(ToPayResult result) {
        // Checks that the WeChat app package is installed; without it only a snackbar is shown and
        // no request is sent.
        if (AppUtils.isInstalledApp("com.tencent.mm")) {
            PayReq request = new PayReq();
            request.appId = AppConfig.WX_APP_ID;
            request.partnerId = result.getPartnerid();
            request.prepayId = result.getPrepayid();
            request.nonceStr = result.getNoncestr();
            request.packageValue = result.getPackageX();
            // PayReq's timeStamp field is a string, so the response value goes through
            // String.valueOf.
            request.timeStamp = String.valueOf(result.getTimestamp());
            request.sign = result.getSign();
            // The payment outcome is not returned here; this screen learns of it only through the
            // broadcasts WxPayReceiver handles.
            msgApi.registerApp(AppConfig.WX_APP_ID);
            msgApi.sendReq(request);
        } else {
            SnackBarBuilder.getInstance().builderShort(ChoosePayMethodActivity.this, "未找到微信客户端");
        }
    }

    @Override
    public void orderPayStatusResult(String msg) {
        // Reached when the status query succeeds; opens the result screen marked as paid, with the
        // response text as the message.
        ARouter.getInstance().build("/commonlib/PayResultActivity")
                .withString("orderNo", orderNo)
                .withBoolean("isPaySuccess", true)
                .withString("msg", msg)
                .navigation();
    }

    @Override
    public void setMsg(String msg) {
        SnackBarBuilder.getInstance().builderShort(ChoosePayMethodActivity.this, msg);
    }

    @Override
    public void setErrorHandle(String errorMsg) {
        // Reached when the status query fails; opens the same result screen marked unpaid with the
        // error text, while other request errors go to setMsg.
        ARouter.getInstance().build("/commonlib/PayResultActivity")
                .withString("orderNo", orderNo)
                .withBoolean("isPaySuccess", false)
                .withString("msg", errorMsg)
                .navigation();
    }

    @Override
    public void orderDetailsResult(OrderDetailsResult result) {
        tvPayMoney.setText(String.valueOf(result.getTotalPrice()));
        tvOrderInfo.setText(result.getProductName());
        // Compared as a string, so any status other than exactly "1", including null, leaves
        // isPayable as it was.
        if ("1".equals(result.getStatus())) {
            isPayable = true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_order_pay) {
            if (isPayable) {
                // Requests prepay data for a WeChat payment; the model sends an MD5 of orderNo +
                // "wechat" + "3" with it, and on success toPayResult launches the payment.
                getPresenter().toPay(
                        orderNo,
                        "wechat",
                        "3",
                        true,
                        true
                );
            } else {
                SnackBarBuilder.getInstance().builderShort(ChoosePayMethodActivity.this, "订单状态已改变");
            }
        }
    }

    private class WxPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Success and error both show the waiting dialog, so either result is settled by the
            // later server query rather than by the broadcast alone.
            if ("broadcast_pay_success".equals(intent.getAction())) {
                //显示等待框，一段时间后再查询订单状态
                showPayWaitingDialog();
            } else if ("broadcast_pay_error".equals(intent.getAction())) {
                showPayWaitingDialog();
            } else if ("broadcast_pay_waiting".equals(intent.getAction())) {
                // Sent by the delayed task in showPayWaitingDialog after 20 seconds; starts the
                // server status query.
                getOrderPayStatus();
            }
        }
    }

    /**
     * 获取支付状态
     */
    private void getOrderPayStatus() {
        getPresenter().orderPayStatus(
                orderNo,
                true,
                true
        );
    }

    /**
     * 显示等待框，20秒后发出查询支付状态的广播
     */
    private void showPayWaitingDialog() {
        // Built once and reused while pd is set; it can't be dismissed by back or outside taps, so
        // only the delayed task closes it.
        if (pd == null) {
            pd = new ProgressDialog(ChoosePayMethodActivity.this);
            pd.showProgress("请稍候");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
        }
        if (!pd.isShowing()) {
            pd.show();
        }
        // Each call schedules its own 20-second task, so two success or error broadcasts lead to
        // two status queries; the first task dismisses the shared dialog and the second finds pd
        // null.
        handler.postDelayed(() -> {
            if (pd != null) {
                pd.dismiss();
                pd = null;
            }
            // Goes through a system broadcast instead of calling getOrderPayStatus directly, so
            // the query arrives through the waiting branch of WxPayReceiver.
            Intent intent = new Intent();
            intent.setAction("broadcast_pay_waiting");
            sendBroadcast(intent);
        }, 20000);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Gives the presenter the RxLifecycle transformer so its requests stop with this
        // activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public ChoosePayMethodContract.View createView() {
        return this;
    }
}
