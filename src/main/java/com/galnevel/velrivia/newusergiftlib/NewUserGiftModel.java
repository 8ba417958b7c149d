/*
 * Builds the three API calls of the gift screen and hands each to BaseModel.subscribe with the
 * caller's lifecycle transformer and response listener. Each request carries an MD5 signature over
 * a concatenation of some of its parameters: mobile number plus type for the code, key plus
 * receive flag plus type for the claim, and the user id alone for user info.
 */
package com.galnevel.velrivia.newusergiftlib;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * model 管理数据
 */
class NewUserGiftModel extends BaseModel {

    /**
     * 获取验证码
     * @param mobileNo 手机号
     * @param type 验证码类型
     */
    void achieveCaptcha( Context mContext, String mobileNo, String type,boolean showLoading, boolean cancelable
            , LifecycleTransformer<Object> rxLifecycle, ObserverResponseListener responseListener) {
         // Example: mobile number M and type 4 are joined as M4 before hashing; the hash changes
         // if either value or the order changes.
         String key = mobileNo+type;
         String signKey = MD5Utils.getMD5(key);
         // Only this call forwards showLoading and cancelable; the other two use the subscribe
         // overload without them.
         subscribe(mContext, Api.getApiService().getCaptchaCall(mobileNo, type,signKey),responseListener,rxLifecycle,showLoading,cancelable);
    }

    /**
     * 领取礼包    (新用户领取礼包)
     * @param receiveFlag 领取标识
     * @param mobileNo 手机号
     * @param key   NEW_USER_INTEGRAL
     * @param msgInfo 验证码
     * @param type  领取礼包类型
     */
    void pickUpGift(Context mContext, String receiveFlag, String mobileNo, String key,String type, String msgInfo
            , LifecycleTransformer<Object> rxLifecycle, ObserverResponseListener responseListener) {
        // Phone number and code are not part of this signature, though they are sent in the map;
        // the order key, receiveFlag, type fixes the hash.
        String str = key+receiveFlag+type;
        String signKey = MD5Utils.getMD5(str);

        // An initial capacity of 16 holds the five entries without resizing.
        Map<String,String> params =new HashMap<>(16);
        params.put("receiveFlag",receiveFlag) ;
        params.put("mobileNo",mobileNo) ;
        params.put("type",type) ;
        params.put("key",key) ;
        params.put("msgInfo",msgInfo) ;
        subscribe(mContext, Api.getApiService().getPickUpGiftCall(params,signKey),responseListener,rxLifecycle);

    }
    /**
     * 查询用户信息
     */
    void userInfo(Context mContext, String userId, LifecycleTransformer<Object> rxLifecycle, ObserverResponseListener responseListener) {
        String signKey = MD5Utils.getMD5(userId);
        subscribe(mContext, Api.getApiService().getUserInfoCall(userId,signKey),responseListener,rxLifecycle);
    }
}
