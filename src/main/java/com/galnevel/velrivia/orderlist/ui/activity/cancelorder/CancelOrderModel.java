/*
 * Builds and sends the cancel-order request. cancelOrder puts its four string parameters into a
 * map and signs them with an MD5 hash over their sorted string form. It then hands the API call to
 * BaseModel.subscribe, together with the caller's listener, lifecycle transformer and progress
 * flags.
 */
package com.galnevel.velrivia.orderlist.ui.activity.cancelorder;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

class CancelOrderModel extends BaseModel {

    void cancelOrder(Context context,
                     String orderNo,
                     String cancelReasonType,
                     String userId,
                     String cancelSourceId,
                     boolean showProgress,
                     boolean cancelable,
                     LifecycleTransformer<Object> lifecycle,
                     ObserverResponseListener observerResponseListener) {
        // The map only feeds the signature, while the call sends the same four values as separate
        // arguments. A parameter added to one place must also be added to the other for the sign
        // to cover it.
        Map<String, String> map = new HashMap<>(16);
        map.put("orderNo", orderNo);
        map.put("cancelReasonType", cancelReasonType);
        map.put("userId", userId);
        map.put("cancelSourceId", cancelSourceId);
        // Request signature: MD5 of the sorted parameters
        String mapSign = MD5Utils.mapSortToString(map);
        String sign = MD5Utils.getMD5(mapSign);
        // The sign goes along as the last argument, next to the values it was computed from.
        subscribe(context, Api.getApiService().getCancelOrderCall(orderNo, cancelReasonType, userId, cancelSourceId, sign), observerResponseListener, lifecycle, showProgress, cancelable);
    }
}
