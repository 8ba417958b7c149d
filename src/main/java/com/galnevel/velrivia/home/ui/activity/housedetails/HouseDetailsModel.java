/*
 * Starts the three signed requests behind the house details screen by handing each API call to
 * BaseModel.subscribe with the caller's listener and lifecycle transformer. Only the details
 * request passes loading and cancel flags; the image and list requests use the shorter subscribe
 * overload.
 */
package com.galnevel.velrivia.home.ui.activity.housedetails;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.Map;

class HouseDetailsModel extends BaseModel {

    /**
     * 房间详情
     */
    void houseDetails(Context context,
                      String id,
                      String sourceId,
                      String arriveDate,
                      String quitDate,
                      boolean showLoading,
                      boolean canceled,
                      LifecycleTransformer<Object> transformer,
                      ObserverResponseListener listener) {
        // The signature input is the plain concatenation of arriveDate, quitDate, id and sourceId
        // with no separator, so for "a", "b", "12", "3" the MD5 is taken of "ab123". Java
        // concatenation turns a null part into the text "null".
        String sign = arriveDate
                + quitDate
                + id
                + sourceId;
        subscribe( context,
                Api.getApiService().getHouseDetailsCall(id, sourceId, arriveDate, quitDate,
                        MD5Utils.getMD5(sign)),
                listener, transformer, showLoading, canceled);
    }

    /**
     * 房间详情轮播图
     */
    void houseDetailsImage(Context context, String houseId, LifecycleTransformer<Object> transformer,
                           ObserverResponseListener listener) {
        // The image request is signed with the MD5 of the house id alone.
        subscribe( context,
                Api.getApiService().getHouseDetailsImageCall(houseId, MD5Utils.getMD5(houseId)),
                listener, transformer);
    }

    /**
     * 房源列表
     */
    void houseList(Context context, Map<String, String> map,
                   LifecycleTransformer<Object> transformer, ObserverResponseListener listener) {
        // Unlike FillInOrderModel.orderReserve, this sends and signs the whole map, with no keys
        // removed.
        subscribe( context,
                Api.getApiService().getHouseListCall(map,
                        MD5Utils.getMD5(MD5Utils.mapSortToString(map))),
                listener, transformer);
    }
}
