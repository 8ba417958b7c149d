package com.galnevel.velrivia.home.ui.activity.nearbyposition;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import io.reactivex.Observable;

class NearbyPositionModel extends BaseModel {

    /**
     * The signature hashes distLevel, name, parentId and status joined in that order with no
     * separators. For example "3" + "" + "X" + "1" gives "3X1". Reordering changes the hash.
     */
    void regionCityList(Context mContext, String name, String status, String distLevel, String parentId, LifecycleTransformer<Object> lifecycleTransformer, ObserverResponseListener listener) {
        String content = distLevel + name + parentId + status;
        String md5Content = MD5Utils.getMD5(content);
        Observable<?> observable = Api.getApiService().getRegionCityListCall(name, status, distLevel, parentId, md5Content);
        subscribe(mContext, observable, listener, lifecycleTransformer);
    }
}
