/*
 * Turns view requests for an order list or an order deletion into OrderListStatusModel calls, then
 * routes each result back to the view. Every call is bound to the view's lifecycle through
 * bindLifecycle. Successful list data goes to orderListResult, and deletions go to deleteOrder. An
 * error status of "10006" on a list request becomes setNotData, and any other failure becomes a
 * message.
 */
package com.galnevel.velrivia.orderlist.ui.fragment.orderliststatus;

import android.content.Context;

import com.galnevel.velrivia.orderlist.bean.OrderListResult;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

public class OrderListStatusPresenter extends OrderListStatusContract.AbstractPresenter {

    private Context context;

    private OrderListStatusModel orderListStatusModel = new OrderListStatusModel();

    OrderListStatusPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void orderList(String pageIndex, String userId, String orderStatus) {
        // The callbacks may run after the view is detached, so each one checks getView() for null
        // before touching it.
        orderListStatusModel.orderList(context, pageIndex, userId, orderStatus, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    // The raw response goes through GsonUtils.removeSpaceFromJson with
                    // OrderListResult.class to build the typed result.
                    getView().orderListResult(GsonUtils.removeSpaceFromJson(o, OrderListResult.class));
                }
            }

            @Override
            public void onError(ExceptionHandleUtils e) {
                // A list error with isErrorStatus set and statusCode "10006" shows the no-data
                // state. Any other code, or a non-status error, shows e.message.
                if (getView() != null) {
                    if (e.isErrorStatus) {
                        if ("10006".equals(e.statusCode)) {
                            getView().setNotData();
                        } else {
                            getView().setMsg(e.message);
                        }
                    } else {
                        getView().setMsg(e.message);
                    }
                }
            }
        });
    }

    @Override
    void deleteOrder(String orderNo, String status) {
        // A deletion has no special error codes, so every failure goes to setMsg.
        orderListStatusModel.deleteOrder(context, orderNo, status, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    getView().deleteOrder();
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
