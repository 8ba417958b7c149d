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
     * @param showProgressLoading 是否显示加载框
     * @param cancelable       加载框能否取消
     * @param transformer      生命周期管理
     * @param listener         成功和错误回调
     */
    void toPay(Context context,
               String orderNo,
               String payTag,
               String payModes,
               boolean showProgressLoading,
               boolean cancelable,
               LifecycleTransformer<Object> transformer,
               ObserverResponseListener listener) {
        String content = orderNo + payTag + payModes;
        subscribe(context, Api.getApiService().getToPayCall(
                orderNo,
                payTag,
                payModes,
                MD5Utils.getMD5(content)
        ), listener, transformer, showProgressLoading, cancelable);
    }

    /**
     * 获取订单支付状态
     *
     * @param context          发起请求的上下文
     * @param orderNo          订单号
     * @param showProgressLoading 是否显示加载框
     * @param cancelable       加载框能否取消
     * @param transformer      生命周期管理
     * @param listener         成功和错误回调
     */
    void orderPayStatus(Context context,
                        String orderNo,
                        boolean showProgressLoading,
                        boolean cancelable,
                        LifecycleTransformer<Object> transformer,
                        ObserverResponseListener listener) {
        subscribe(context, Api.getApiService().getOrderPayStatusCall(
                orderNo,
                MD5Utils.getMD5(orderNo)
        ), listener, transformer, showProgressLoading, cancelable);

    }

}
