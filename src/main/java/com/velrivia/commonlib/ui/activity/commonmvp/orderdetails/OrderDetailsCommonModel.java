/*
 * Sends the order-details request through the shared API service and hands the response to the
 * caller's listener via BaseModel.subscribe, with lifecycle binding and optional progress loading.
 */
package com.velrivia.commonlib.ui.activity.commonmvp.orderdetails;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

public class OrderDetailsCommonModel extends BaseModel {
    public void orderDetails(Context context, String orderNo, String userId, boolean showProgressLoading, boolean cancelable, LifecycleTransformer<Object> lifeCycle, ObserverResponseListener listener) {
        // The MD5 is taken over orderNo and userId joined in that order with no separator, and
        // sent as the call's third argument.
        String token = orderNo + userId;
        subscribe(context, Api.getApiService().getOrderDetailsCall(orderNo, userId, MD5Utils.getMD5(token)), listener, lifeCycle, showProgressLoading, cancelable);
    }
}
