/*
 * Builds and starts the two signed network requests behind the order-filling screen. Each one goes
 * to BaseModel.subscribe with the caller's listener, lifecycle transformer and loading flags, and
 * each carries an MD5 signature computed from its own payload.
 */
package com.galnevel.velrivia.home.ui.activity.fillinorder;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

class FillInOrderModel extends BaseModel {

    /**
     * 是否可预订
     */
    void orderReserve(Context context,
                      Map<String, String> map,
                      boolean showLoading,
                      boolean canceled,
                      LifecycleTransformer<Object> transformer,
                      ObserverResponseListener listener) {
        // Copies the parameters so the signature can leave out the "day" entry while the request
        // still sends the caller's full map; for {day=2, room=5} the signature covers only room=5.
        Map<String,String> mapTemp = new HashMap<>( 16);
        mapTemp.putAll(map);
        if (mapTemp.containsKey("day")) {
            mapTemp.remove("day");
        }
        subscribe( context,
                Api.getApiService().getOrderReserveCall(map,
                        MD5Utils.getMD5(MD5Utils.mapSortToString(mapTemp))),
                listener, transformer, showLoading, canceled);
    }

    /**
     * 提交预订
     */
    void createOrder(Context context,
                     String json,
                     boolean showLoading,
                     boolean canceled,
                     LifecycleTransformer<Object> transformer,
                     ObserverResponseListener listener) {
        // The signature is the MD5 of the exact JSON text sent, so any change to json changes the
        // signature.
        subscribe( context,
                Api.getApiService().getCreateOrderCall(json, MD5Utils.getMD5(json)),
                listener, transformer, showLoading, canceled);
    }

}
