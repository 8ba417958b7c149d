/*
 * Connects the list screen's view to its model. houseList forwards the parameter map together with
 * the view's lifecycle transformer. A successful response is parsed into HouseListResult and
 * passed to houseListResult. An error with status code "10006" becomes setNoData, and every other
 * error, whether flagged as a status error or not, becomes setMsg. Each callback checks that a
 * view is still attached before calling it.
 */
package com.galnevel.velrivia.home.ui.activity.houselist;

import android.content.Context;

import com.galnevel.velrivia.home.bean.HouseListResult;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

import java.util.Map;

public class HouseListPresenter extends HouseListContract.AbstractPresenter {
    private Context context;
    private HouseListModel houseListModel;

    HouseListPresenter(Context context) {
        houseListModel = new HouseListModel();
        this.context = context;
    }

    @Override
    public void houseList(Map<String, String> mapParameter) {
        // getView() is dereferenced here without a check, so houseList must only be called while a
        // view is attached. Only the callbacks guard against a view that has detached.
        houseListModel.houseList(context, mapParameter, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    // GsonUtils.removeSpaceFromJson turns the raw response object into a
                    // HouseListResult.
                    getView().houseListResult(GsonUtils.removeSpaceFromJson(o, HouseListResult.class));
                }
            }

            @Override
            public void onError(ExceptionHandleUtils e) {
                if (getView() != null) {
                    if (e.isErrorStatus) {
                        // Status code "10006" is the one treated as an empty result, not as an
                        // error to show the user.
                        if ("10006".equals(e.statusCode)) {
                            getView().setNoData();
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
}
