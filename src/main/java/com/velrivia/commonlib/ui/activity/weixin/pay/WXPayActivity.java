/*
 * Handles WeChat SDK callbacks. onCreate and onNewIntent pass the intent to the IWXAPI, which
 * calls onResp. A pay response is turned into one of three broadcast actions, and the activity
 * finishes after any response.
 */
package com.velrivia.commonlib.ui.activity.weixin.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velrivia.commonlib.app.AppConfig;

/**
 * 微信支付回调：把支付结果以广播发给支付页面，然后关闭
 */
public class WXPayActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and reused by onNewIntent when an intent reaches the running instance.
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are broadcast; other response types just close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.setAction("broadcast_pay_success");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                intent.setAction("broadcast_pay_cancel");
            } else {
                intent.setAction("broadcast_pay_error");
            }
            // The broadcast has no package and no extras, so receivers see only the action.
            sendBroadcast(intent);
        }
        finish();
    }
}
