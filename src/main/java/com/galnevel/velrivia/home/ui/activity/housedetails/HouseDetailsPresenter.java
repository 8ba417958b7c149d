/*
 * Connects the house details view to HouseDetailsModel. Each contract method forwards its
 * arguments and the view's lifecycle binding to the model, and an anonymous listener converts the
 * response into a result bean with GsonUtils.removeSpaceFromJson. Details and list errors show
 * their message via setMsg, while an image error only calls houseDetailsImageFail. Every callback
 * checks getView() first, so nothing is delivered once the view is gone.
 */
package com.galnevel.velrivia.home.ui.activity.housedetails;

import android.content.Context;

import com.galnevel.velrivia.home.bean.HouseDetailsImageResult;
import com.galnevel.velrivia.home.bean.HouseDetailsResult;
import com.galnevel.velrivia.home.bean.HouseListResult;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

import java.util.Map;

public class HouseDetailsPresenter extends HouseDetailsContract.AbstractPresenter {

    private HouseDetailsModel houseDetailsModel;
    private Context context;

    /**
     * The model is built here and reused for all three requests.
     */
    HouseDetailsPresenter(Context context) {
        houseDetailsModel = new HouseDetailsModel();
        this.context = context;
    }

    @Override
    public void houseDetails(String id, String sourceId, String arriveDate, String quitDate,
                             boolean showLoading, boolean canceled) {
        houseDetailsModel.houseDetails(context, id, sourceId, arriveDate, quitDate, showLoading,
                canceled, getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            getView().houseDetailsResult(GsonUtils.removeSpaceFromJson(o,
                                    HouseDetailsResult.class));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                        if (getView() != null) {
                            // Shows every error through setMsg whatever its status code, with no
                            // special code handling as in the order presenter.
                            getView().setMsg(exceptionHandleUtils.message);
                        }
                    }
                });
    }

    @Override
    public void houseDetailsImage(String id) {
        houseDetailsModel.houseDetailsImage(context, id, getView().bindLifecycle(),
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            getView().houseDetailsImageResult(GsonUtils.removeSpaceFromJson(o,
                                    HouseDetailsImageResult.class));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                        if (getView() != null) {
                            // Drops the error details, so the view only learns that the carousel
                            // request failed.
                            getView().houseDetailsImageFail();
                        }
                    }
                });
    }

    @Override
    public void houseList(Map<String, String> map) {
        // As in houseDetails, a view must be attached at call time because bindLifecycle is called
        // directly.
        houseDetailsModel.houseList(context, map, getView().bindLifecycle(),
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            getView().houseListResult(GsonUtils.removeSpaceFromJson(o,
                                    HouseListResult.class));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                        if (getView() != null) {
                            // List errors share setMsg with details errors, so the view cannot
                            // tell from this call alone which request failed.
                            getView().setMsg(exceptionHandleUtils.message);
                        }
                    }
                });
    }

}
