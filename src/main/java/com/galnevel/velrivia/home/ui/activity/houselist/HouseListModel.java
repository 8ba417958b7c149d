/*
 * Sends the hotel list request through the shared API service, together with a signature. The
 * signature is the MD5 of the sorted string form of the parameters, with "integral" left out. The
 * response or error goes to the given listener, bound to the given lifecycle transformer.
 */
package com.galnevel.velrivia.home.ui.activity.houselist;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

class HouseListModel extends BaseModel {

    void houseList(Context context, Map<String, String> mapParameter, LifecycleTransformer<Object> lifecycleTransformer, ObserverResponseListener observerResponseListener) {
        //从Map中剔除一些不相干的字段
        Map<String, String> tempMap = new HashMap<>(16);
        // The removal works on a copy, so the caller's map is not changed. The request itself
        // still sends the full map, including integral, and only the signature omits it.
        tempMap.putAll(mapParameter);
        if (tempMap.containsKey("integral")) {
            tempMap.remove("integral");
        }

        subscribe(context, Api.getApiService().getHouseListCall(mapParameter, MD5Utils.getMD5(MD5Utils.mapSortToString(tempMap))), observerResponseListener, lifecycleTransformer);
    }
}
