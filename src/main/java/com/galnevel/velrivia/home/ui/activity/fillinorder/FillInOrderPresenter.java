/*
 * Connects the order-filling view to FillInOrderModel. Each contract method forwards its arguments
 * and the view's lifecycle binding to the model. An anonymous listener then turns the response
 * into a result bean or routes the error to the view. Both methods share one error policy, in
 * which only status code "10049" reaches the dedicated failure callback.
 */
package com.galnevel.velrivia.home.ui.activity.fillinorder;

import android.content.Context;

import com.galnevel.velrivia.home.bean.CreateOrderResult;
import com.galnevel.velrivia.home.bean.OrderReserveResult;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

import java.util.Map;

public class FillInOrderPresenter extends FillInOrderContract.AbstractPresenter {

    /**
     * Created once in the constructor and reused for every request, while context is passed into
     * each model call.
     */
    private FillInOrderModel fillInOrderModel;
    private Context context;

    FillInOrderPresenter(Context context) {
        this.context = context;
        fillInOrderModel = new FillInOrderModel();
    }

    @Override
    public void orderReserve(Map<String, String> params, boolean showLoading, boolean canceled) {
        fillInOrderModel.orderReserve(context, params, showLoading, canceled,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object model) {
                        if (getView() != null) {
                            // Converts the raw response object to OrderReserveResult through
                            // GsonUtils.removeSpaceFromJson, unlike createOrder, which parses
                            // model.toString() with GsonUtils.fromJson.
                            getView().orderReserveResult(GsonUtils.removeSpaceFromJson(model,
                                    OrderReserveResult.class));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                        if (getView() != null) {
                            // Only an error status with code "10049" goes to orderReserveFail; any
                            // other status code, and every failure where isErrorStatus is false,
                            // only shows its message through setMsg.
                            if (exceptionHandleUtils.isErrorStatus) {
                                if ("10049".equals(exceptionHandleUtils.statusCode)) {
                                    getView().orderReserveFail(exceptionHandleUtils.message);
                                } else {
                                    getView().setMsg(exceptionHandleUtils.message);
                                }
                            } else {
                                getView().setMsg(exceptionHandleUtils.message);
                            }
                        }
                    }
                });
    }

    @Override
    public void createOrder(String json, boolean showLoading, boolean canceled) {
        fillInOrderModel.createOrder(context, json, showLoading, canceled, getView().bindLifecycle(),
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object model) {
                        if (getView() != null) {
                            // Parses model.toString() as JSON, so this relies on the response
                            // object's string form being the JSON text.
                            getView().createOrderResult(GsonUtils.fromJson(model.toString(),
                                    CreateOrderResult.class));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                        if (getView() != null) {
                            // Same routing as in orderReserve: code "10049" calls createOrderFail,
                            // and everything else calls setMsg.
                            if (exceptionHandleUtils.isErrorStatus) {
                                if ("10049".equals(exceptionHandleUtils.statusCode)) {
                                    getView().createOrderFail(exceptionHandleUtils.message);
                                } else {
                                    getView().setMsg(exceptionHandleUtils.message);
                                }
                            } else {
                                getView().setMsg(exceptionHandleUtils.message);
                            }
                        }
                    }
                });
    }

}
