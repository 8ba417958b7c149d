/*
 * Sends a house-trusteeship request with the caller's parameter map, signed with the MD5 of the
 * map's sorted string form. The response goes to the listener through BaseModel.subscribe under
 * the given lifecycle transformer, and the two trailing true flags are passed on to subscribe
 * unchanged.
 */
package com.galnevel.velrivia.home.ui.activity.trusteeship;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.Map;

/**
 * Des: 房屋托管，Model层
 */

class HouseTrusteeshipModel extends BaseModel {
    void houseTrusteeship(Context context, Map<String, String> map, LifecycleTransformer<Object> objectLifecycleTransformer, ObserverResponseListener observerResponseListener) {
        subscribe(context,
                Api.getApiService().getHouseTrusteeshipCall(map, MD5Utils.getMD5(MD5Utils.mapSortToString(map))),
                observerResponseListener,
                objectLifecycleTransformer,
                true,
                true);
    }
}
