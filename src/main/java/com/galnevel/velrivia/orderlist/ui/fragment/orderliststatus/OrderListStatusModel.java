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

    void orderList(Context context, String mCurrentCounter, String userId, String mState, LifecycleTransformer<Object> transformer, ObserverResponseListener observerOnNextListener) {

        Map<String, String> mMap = new HashMap<>(16);
        mMap.put("pageIndex", mCurrentCounter);
        mMap.put("userId", userId);
        mMap.put("orderStatus", mState);

        subscribe(context, Api.getApiService().getOrderListCall(mCurrentCounter, userId, mState, MD5Utils.getMD5(MD5Utils.mapSortToString(mMap))), observerOnNextListener, transformer);
    }

    void deleteOrder(Context context, String mOrderId, String userId, LifecycleTransformer<Object> transformer, ObserverResponseListener observerOnNextListener) {

        String mSign = mOrderId + userId;

        subscribe(context, Api.getApiService().getDeleteOrderCall(mOrderId, userId, MD5Utils.getMD5(mSign)), observerOnNextListener, transformer);
    }

}
