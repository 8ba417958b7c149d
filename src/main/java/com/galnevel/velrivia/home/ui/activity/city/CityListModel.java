package com.galnevel.velrivia.home.ui.activity.city;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

class CityListModel extends BaseModel {

    void regionCityList(Context context, String name, String status, String distLevel, String parentId, LifecycleTransformer<Object> compose, ObserverResponseListener subscribeListener) {
        // The signed string follows a different order than the parameters: level, name, parent id,
        // then status. Example: the city screen's call gives "2" + "" + "" + "1" = "21", and
        // its MD5 is sent.
        String regionCityListSign = distLevel + name + parentId + status;
        subscribe(context, Api.getApiService().getRegionCityListCall(name, status, distLevel, parentId, MD5Utils.getMD5(regionCityListSign)), subscribeListener, compose);
    }
}
