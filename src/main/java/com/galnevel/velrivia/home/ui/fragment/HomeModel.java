/*
 * Builds and signs the home-screen requests and subscribes them through BaseModel, leaving
 * response handling to the listener passed in. Each method computes an MD5 signature, but in a
 * different way. The ad and recommendation lists sign the sorted string of all their parameters,
 * the city lookup signs only the name, and the two gift calls sign a concatenation of selected
 * fields. The list calls pass their parameters as separate arguments, while the gift calls pass
 * the whole map.
 */
package com.galnevel.velrivia.home.ui.fragment;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Des: Home模块后台数据处理
 */
class HomeModel extends BaseModel {

    /**
     * 主页广告列表
     */
    void advertisementList(Context context, String pageIndex, String type, LifecycleTransformer<Object> objectLifecycleTransformer, ObserverResponseListener observerResponseListener) {
        // This map is used only to build the signature; the request itself takes pageIndex and
        // type as separate arguments.
        Map<String, String> map = new HashMap<>(16);
        map.put("pageIndex", pageIndex);
        map.put("type", type);
        subscribe(context,
                Api.getApiService().getAdvertisementListCall(pageIndex, type, MD5Utils.getMD5(MD5Utils.mapSortToString(map))),
                observerResponseListener,
                objectLifecycleTransformer);
    }

    /**
     * 热门推荐
     */
    void hotRecommendationList(Context context, String pageIndex, String type, String shareType, String pageSize, LifecycleTransformer<Object> objectLifecycleTransformer, ObserverResponseListener observerResponseListener) {
        // As in advertisementList, the map only feeds the signature, which covers all four
        // parameters.
        Map<String, String> map = new HashMap<>(16);
        map.put("pageIndex", pageIndex);
        map.put("type", type);
        map.put("shareType", shareType);
        map.put("pageSize", pageSize);
        subscribe(context,
                Api.getApiService().getHotRecommendationCall(pageIndex, type, shareType, pageSize, MD5Utils.getMD5(MD5Utils.mapSortToString(map))),
                observerResponseListener,
                objectLifecycleTransformer);
    }

    /**
     * 获取城市ID
     */
    void getRegionCityByName(Context context, String name, LifecycleTransformer<Object> objectLifecycleTransformer, ObserverResponseListener observerResponseListener) {
        // The signature is the MD5 of the city name alone; no map is built.
        subscribe(context,
                Api.getApiService().getRegionCityByNameCall(name, MD5Utils.getMD5(name)),
                observerResponseListener,
                objectLifecycleTransformer);
    }

    /**
     * 判断用户是否可以领取开盘礼包
     */
    void isPickUpGift(Context context, String userId, String type, String key, LifecycleTransformer<Object> objectLifecycleTransformer, ObserverResponseListener observerResponseListener) {
        // The signed string is only key followed by type; userId is sent in the map but is not in
        // the signature. For example, key "k" and type "2" sign the MD5 of "k2".
        String sign = key + type;
        Map<String, String> map = new HashMap<>(16);
        map.put("userId", userId);
        map.put("type", type);
        map.put("key", key);
        subscribe(context,
                Api.getApiService().getIsPickUpGiftCall(map, MD5Utils.getMD5(sign)),
                observerResponseListener,
                objectLifecycleTransformer);
    }

    /**
     * 用户领取开盘礼包
     */
    void pickUpGift(Context context, String receiveFlag, String userId, String type, String key, LifecycleTransformer<Object> objectLifecycleTransformer, ObserverResponseListener observerResponseListener) {
        // The signed string is key, then receiveFlag, then type, in that order. For example, key
        // "k", receiveFlag "1" and type "2" sign the MD5 of "k12"; changing the order changes the
        // signature.
        String sign = key + receiveFlag + type;
        Map<String, String> map = new HashMap<>(16);
        map.put("receiveFlag", receiveFlag);
        map.put("userId", userId);
        map.put("type", type);
        map.put("key", key);
        subscribe(context,
                Api.getApiService().getPickUpGiftCall(map, MD5Utils.getMD5(sign)),
                observerResponseListener,
                objectLifecycleTransformer);
    }

}
