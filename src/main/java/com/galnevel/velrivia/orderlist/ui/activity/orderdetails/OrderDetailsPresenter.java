/*
 * Loads one order's details through OrderDetailsModel and passes the outcome back to the view. A
 * success delivers an OrderDetailsResult parsed by GsonUtils.removeSpaceFromJson. An error
 * delivers only the exception's message through setMsg. The request is bound to the view's
 * lifecycle.
 */
package com.galnevel.velrivia.orderlist.ui.activity.orderdetails;

import android.content.Context;

import com.velrivia.commonlib.bean.OrderDetailsResult;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

public class OrderDetailsPresenter extends OrderDetailsContract.AbstractPresenter {

    private OrderDetailsModel orderDetailsModel = new OrderDetailsModel();
    private Context context;

    OrderDetailsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void orderDetails(String orderNo, String userId, boolean showProgressLoading, boolean cancelable) {
        // Must be called while a view is attached, because getView() is used here without a check
        // to supply bindLifecycle().
        orderDetailsModel.orderDetails(context, orderNo, userId, showProgressLoading, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The response can arrive after the view has detached, so each callback checks for
                // a view before delivering.
                if (getView() != null) {
                    getView().orderDetailsResult(GsonUtils.removeSpaceFromJson(o, OrderDetailsResult.class));
                }
            }

            @Override
            public void onError(ExceptionHandleUtils e) {
                if (getView() != null) {
                    getView().setMsg(e.message);
                }
            }
        });
    }
}
