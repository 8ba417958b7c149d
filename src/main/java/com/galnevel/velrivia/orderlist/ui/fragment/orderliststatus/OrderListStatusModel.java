/*
 * Builds the order-list and delete-order API calls, each signed with an MD5 of its parameters, and
 * passes them to BaseModel's subscribe with the presenter's listener and lifecycle transformer.
 */
package com.galnevel.velrivia.orderlist.ui.fragment.orderliststatus;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

class OrderListStatusModel extends BaseModel {

    void orderList(Context context, String pageIndex, String userId, String orderStatus, LifecycleTransformer<Object> transformer, ObserverResponseListener observerOnNextListener) {

        // The signature covers all three values through mapSortToString, so any parameter added to
        // the request must also be put in this map.
        Map<String, String> map = new HashMap<>(16);
        map.put("pageIndex", pageIndex);
        map.put("userId", userId);
        map.put("orderStatus", orderStatus);

        subscribe(context, Api.getApiService().getOrderListCall(pageIndex, userId, orderStatus, MD5Utils.getMD5(MD5Utils.mapSortToString(map))), observerOnNextListener, transformer);
    }

    void deleteOrder(Context context, String orderNo, String status, LifecycleTransformer<Object> transformer, ObserverResponseListener observerOnNextListener) {

        // Signed as plain concatenation in this order: orderNo "A1" with status "2" hashes "A12".
        String sign = orderNo + status;

        subscribe(context, Api.getApiService().getDeleteOrderCall(orderNo, status, MD5Utils.getMD5(sign)), observerOnNextListener, transformer);
    }

}
