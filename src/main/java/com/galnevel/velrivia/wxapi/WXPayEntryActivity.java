package com.galnevel.velrivia.wxapi;

import com.velrivia.commonlib.ui.activity.weixin.pay.WXPayActivity;

/**
 * @Description 微信支付后回调显示类
 */
public class WXPayEntryActivity extends WXPayActivity {
}
