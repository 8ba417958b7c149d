/*
 * Connects the payment screen to its model: each method starts a request with the view's lifecycle
 * transformer and routes the response to one view callback. Prepay and order-detail responses are
 * parsed into beans through GsonUtils, while the status response is passed on as its string form.
 * Every callback checks getView() for null before using it.
 */
package com.velrivia.commonlib.ui.activity.payment;

import android.content.Context;

import com.velrivia.commonlib.bean.OrderDetailsResult;
import com.velrivia.commonlib.bean.ToPayResult;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

public class ChoosePayMethodPresenter extends ChoosePayMethodContract.AbstractPresenter {
    private ChoosePayMethodModel choosePayMethodModel = new ChoosePayMethodModel();
    /**
     * Passed to every model request as the calling context; the activity supplies itself.
     */
    private Context context;

    ChoosePayMethodPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void toPay(String orderNo, String payTag, String payModes, boolean showProgressLoading, boolean cancelable) {
        // getView() is dereferenced here with no null check, so a view must be attached when the
        // request starts.
        choosePayMethodModel.toPay(
                context,
                orderNo,
                payTag,
                payModes,
                showProgressLoading,
                cancelable,
                getView().bindLifecycle(),
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object t) {
                        if (getView() != null) {
                            // Parses the raw response into ToPayResult, from which the activity
                            // builds the WeChat request.
                            getView().toPayResult(GsonUtils.removeSpaceFromJson(t, ToPayResult.class));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils e) {
                        if (getView() != null) {
                            // A failed prepay request only shows a snackbar, so the user can tap
                            // pay again.
                            getView().setMsg(e.message);
                        }
                    }
                }
        );
    }

    @Override
    public void orderPayStatus(String orderNo, boolean showProgressLoading, boolean cancelable) {
        choosePayMethodModel.orderPayStatus(
                context,
                orderNo,
                showProgressLoading,
                cancelable,
                getView().bindLifecycle(),
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object t) {
                        if (getView() != null) {
                            // The response is passed on as text, and the activity treats any
                            // successful response as paid.
                            getView().orderPayStatusResult(t.toString());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils e) {
                        if (getView() != null) {
                            // Unlike the other two requests, a failed status query opens the
                            // result screen as unpaid.
                            getView().setErrorHandle(e.message);
                        }
                    }
                }
        );
    }

    @Override
    public void orderDetails(String orderNo, String userId, boolean showProgressLoading, boolean cancelable) {
        choosePayMethodModel.orderDetails(
                context,
                orderNo,
                userId,
                showProgressLoading,
                cancelable,
                getView().bindLifecycle(),
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object t) {
                        if (getView() != null) {
                            getView().orderDetailsResult(GsonUtils.removeSpaceFromJson(t, OrderDetailsResult.class));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils e) {
                        if (getView() != null) {
                            getView().setMsg(e.message);
                        }
                    }
                }
        );
    }

}
