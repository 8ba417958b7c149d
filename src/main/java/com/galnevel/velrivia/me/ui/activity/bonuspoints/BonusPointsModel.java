/*
 * Builds signed requests for the bonus-point endpoints and passes them to BaseModel.subscribe with
 * the caller's listener and lifecycle transformer.
 */
package com.galnevel.velrivia.me.ui.activity.bonuspoints;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.Map;

class BonusPointsModel extends BaseModel {

    /******************************* 积分详情列表 **********************************/
    void bonusPointsDetails(Context mContext, Map<String, String> bonusPointsDetailsMap,
                            LifecycleTransformer<Object> lifecycle, ObserverResponseListener observerListener) {
        // The signature is the MD5 of the string MD5Utils.mapSortToString builds from the same
        // map, so the map must not change between signing and sending.
        String signString = MD5Utils.getMD5(MD5Utils.mapSortToString(bonusPointsDetailsMap));
        subscribe(mContext, Api.getApiService().getUserIntegralListCall(bonusPointsDetailsMap, signString), observerListener, lifecycle);
    }

    /****************************** 积分规则 **********************************/
    void bonusPointsDescribe(Context mContext, String uniqueKey, LifecycleTransformer<Object> lifecycle, ObserverResponseListener observerListener) {
        // For the rules request, the signature is simply the MD5 of the unique key itself.
        String md5 = MD5Utils.getMD5(uniqueKey);
        subscribe(mContext, Api.getApiService().getBonusPointsDescribeCall(uniqueKey, md5), observerListener, lifecycle);
    }

}
