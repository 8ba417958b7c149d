/*
 * Sends the profile tab's two network requests. Each passes the user id together with its MD5
 * digest to the API service, then hands the call to BaseModel.subscribe with the caller's listener
 * and lifecycle transformer, which decide how results arrive and when they stop.
 */
package com.galnevel.velrivia.me.ui.fragment;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

class MeModel extends BaseModel {
    //     用户信息
    void userInfo(Context context, String userId, LifecycleTransformer<Object> lifecycle, ObserverResponseListener listener) {
        // The second argument is MD5Utils.getMD5 of the same user id, sent alongside the plain id.
        subscribe(context,Api.getApiService().getUserInfoCall(userId, MD5Utils.getMD5(userId)),listener,lifecycle);
    }
    //是否领取礼包
    void isUseGift(Context context, String userId, LifecycleTransformer<Object> lifecycle, ObserverResponseListener listener) {
        subscribe(context,Api.getApiService().getIsUseGiftCall(userId, MD5Utils.getMD5(userId)),listener,lifecycle);
    }
}
