package com.velrivia.commonlib.ui.activity.payment;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.ui.activity.commonmvp.orderdetails.OrderDetailsCommonModel;
import com.velrivia.commonlib.utils.MD5Utils;

class ChoosePayMethodModel extends OrderDetailsCommonModel {

    /**
     * 支付
     *
     * @param context          发起请求的上下文
     * @param orderNo          订单号
     * @param payTag           支付标识
     * @param payModes         支付方式
     * @param isDataPreference 是否显示加载框
     * @param isHandleError    是否交给框架处理错误
     * @param mTransformer     生命周期管理
     * @param listener         成功和错误回调
     */
    void toPay(Context context,
               String orderNo,
               String payTag,
               String payModes,
               boolean isDataPreference,
               boolean isHandleError,
               LifecycleTransformer<Object> mTransformer,
               ObserverResponseListener listener) {
        String content = orderNo + payTag + payModes;
        subscribe(context, Api.getApiService().getToPayCall(
                orderNo,
                payTag,
                payModes,
                MD5Utils.getMD5(content)
        ), listener, mTransformer, isDataPreference, isHandleError);
    }

    /**
     * 获取订单支付状态
     *
     * @param context          发起请求的上下文
     * @param orderNo          订单号
     * @param isDataPreference 是否显示加载框
     * @param isHandleError    是否交给框架处理错误
     * @param mTransformer     生命周期管理
     * @param listener         成功和错误回调
     */
    void orderPayStatus(Context context,
                        String orderNo,
                        boolean isDataPreference,
                        boolean isHandleError,
                        LifecycleTransformer<Object> mTransformer,
                        ObserverResponseListener listener) {
        subscribe(context, Api.getApiService().getOrderPayStatusCall(
                orderNo,
                MD5Utils.getMD5(orderNo)
        ), listener, mTransformer, isDataPreference, isHandleError);

    }

}
