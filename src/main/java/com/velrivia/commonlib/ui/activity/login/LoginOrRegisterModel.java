package com.velrivia.commonlib.ui.activity.login;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

class LoginOrRegisterModel extends BaseModel {
    /**
     * 获取验证码
     *
     * @param context
     * @param phone
     * @param remarkInfo
     * @param showProgressLoading
     * @param cancelable
     * @param lifeCycle
     * @param listener
     */
    void achieveCaptcha(Context context, String phone, String remarkInfo, boolean showProgressLoading, boolean cancelable, LifecycleTransformer<Object> lifeCycle, ObserverResponseListener listener) {
        String token = phone + remarkInfo;
        subscribe(context, Api.getApiService().getCaptchaCall(phone, remarkInfo, MD5Utils.getMD5(token)), listener, lifeCycle, showProgressLoading, cancelable);
    }

    /**
     * 登录或注册
     *
     * @param context
     * @param loginFlag
     * @param phone
     * @param remarkInfo
     * @param captcha
     * @param showProgressLoading
     * @param cancelable
     * @param lifeCycle
     * @param listener
     */
    void login(Context context, String loginFlag, String phone, String remarkInfo, String captcha, boolean showProgressLoading, boolean cancelable, LifecycleTransformer<Object> lifeCycle, ObserverResponseListener listener) {
        String token = loginFlag + phone + captcha + remarkInfo;
        Map<String, String> loginMap = new HashMap<>(16);
        loginMap.put("loginFlag", loginFlag);
        loginMap.put("mobileNo", phone);
        loginMap.put("remarkInfo", remarkInfo);
        loginMap.put("msgInfo", captcha);
        subscribe(context, Api.getApiService().getLoginCall(loginMap, MD5Utils.getMD5(token)), listener, lifeCycle, showProgressLoading, cancelable);
    }

    /**
     * 查询用户信息接口
     *
     * @param context
     * @param userId
     * @param lifeCycle
     * @param listener
     */
    void userInfo(Context context, String userId, LifecycleTransformer<Object> lifeCycle, ObserverResponseListener listener) {
        subscribe(context, Api.getApiService().getUserInfoCall(userId, MD5Utils.getMD5(userId)), listener, lifeCycle);
    }

    /**
     * 服务协议
     * @param context
     * @param uniqueKey
     * @param lifeCycle
     * @param listener
     */
    void serviceAgreement(Context context, String uniqueKey, LifecycleTransformer<Object> lifeCycle, ObserverResponseListener listener) {
        subscribe(context, Api.getApiService().getBonusPointsDescribeCall(uniqueKey, MD5Utils.getMD5(uniqueKey)), listener, lifeCycle);
    }
}
