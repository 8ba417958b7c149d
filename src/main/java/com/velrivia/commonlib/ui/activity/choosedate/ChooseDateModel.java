/*
 * Requests the room type price list for a hotel and date span, attaching an MD5 digest of the
 * request parameters. The response goes to the listener through BaseModel.subscribe, bound to the
 * caller's lifecycle.
 */
package com.velrivia.commonlib.ui.activity.choosedate;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

class ChooseDateModel extends BaseModel {
    /**
     * 查询房型价格列表
     */
    void queryRoomTypePriceList(Context context, String hotelId, String dateFrom, String
            dateEnd, LifecycleTransformer<Object> transformer, ObserverResponseListener responseListener) {
        // The order is end date, hotel id, start date; reordering them changes the digest passed
        // as the last argument.
        String key = dateEnd + hotelId + dateFrom;
        String enKey = MD5Utils.getMD5(key);
        subscribe(context, Api.getApiService().getQueryRoomTypePriceListCall(hotelId, dateFrom, dateEnd, enKey),
                responseListener, transformer);
    }
}
