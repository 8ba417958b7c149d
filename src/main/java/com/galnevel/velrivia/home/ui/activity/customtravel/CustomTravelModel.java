package com.galnevel.velrivia.home.ui.activity.customtravel;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * This class is package-private and keeps no state. Both fragments create a new instance for each
 * submit.
 */
class CustomTravelModel extends BaseModel {


    // -----------------------定制旅游---------------------------------

    /**
     * 定制旅游
     *
     * @param mContext      上下文
     * @param userName      用户姓名
     * @param phone         用户手机号
     * @param tripNumber    出行人数
     * @param destination   目的地
     * @param introduce     简介
     * @param showProgress  显示进度条
     * @param cancel        是否取消请求
     * @param lifecycle     用来声明周期控制
     * @param responseListener 请求监听器
     */
    void insertTravelVacation(final Context mContext,
                              String userName,
                              String phone,
                              String tripNumber,
                              String destination,
                              String introduce,
                              final boolean showProgress,
                              final boolean cancel,
                              LifecycleTransformer<Object> lifecycle,
                              final ObserverResponseListener responseListener) {
        // A capacity of 16 holds these five entries without resizing, because the default 0.75
        // load factor gives a threshold of 12.
        Map<String, String> rParamMap = new HashMap<>(16);

        rParamMap.put("userName", userName);  //用户姓名（自定义）
        rParamMap.put("phone", phone);  //用户手机号（自定义）
        rParamMap.put("tripNumber", tripNumber);  //出行人数（自定义）
        rParamMap.put("destination", destination);  // 目的地（自定义）
        rParamMap.put("introduce", introduce);  //简介（自定义）

        // The signature covers only the entries present at this point, so every put must come
        // before it. The map that is hashed is the same map sent as parameters, so the keys and
        // values must stay identical between the two.
        String rSortParamString = MD5Utils.mapSortToString(rParamMap);
        String md5String = MD5Utils.getMD5(rSortParamString);
        // The MD5 string travels as a separate argument next to the parameter map that produced
        // it.
        Observable call = Api.getApiService().getInsertTravelVacationCall(rParamMap, md5String);
        //执行
        subscribe(mContext, call, responseListener, lifecycle, showProgress, cancel);
    }


    // -----------------------包车租用---------------------------------

    /**
     * 包车租用
     *
     * @param mContext      上下文
     * @param userName      用户姓名
     * @param phone         用户手机号
     * @param tripNumber    出行人数
     * @param takeTime      乘车时间
     * @param returnTime    返回日期（自定义）
     * @param showProgress  显示进度条
     * @param cancel        是否取消请求
     * @param lifecycle     用来声明周期控制
     * @param responseListener 请求监听器
     */
    void insertRentCar(final Context mContext,
                              String userName,
                              String phone,
                              String tripNumber,
                              String takeTime,
                              String returnTime,
                              final boolean showProgress,
                              final boolean cancel,
                              LifecycleTransformer<Object> lifecycle,
                              final ObserverResponseListener responseListener) {
        Map<String, String> rParamMap = new HashMap<>(16);

        rParamMap.put("userName", userName);  //用户姓名（自定义）
        rParamMap.put("phone", phone);  //用户手机号（自定义）
        rParamMap.put("tripNumber", tripNumber);  //出行人数（自定义）
        rParamMap.put("takeTime", takeTime);  // 乘车时间（自定义）
        rParamMap.put("returnTime", returnTime);  //返回日期（自定义）

        // The same rule applies here: all five entries go in before the sorted string is built and
        // hashed.
        String rSortParamString = MD5Utils.mapSortToString(rParamMap);
        String md5String = MD5Utils.getMD5(rSortParamString);
        Observable call = Api.getApiService().getInsertRentCarCall(rParamMap, md5String);
        //执行
        subscribe(mContext, call, responseListener, lifecycle, showProgress, cancel);
    }
}
