/*
 * Defines the screen's contract. The view gets a parsed result, an empty-result signal or an error
 * message, and the presenter takes the request parameters as a string map.
 */
package com.galnevel.velrivia.home.ui.activity.houselist;

import com.galnevel.velrivia.home.bean.HouseListResult;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;

import java.util.Map;

public interface HouseListContract {

    interface View extends BaseView {
        void houseListResult(HouseListResult houseListResult);

        void setNoData();

        void setMsg(String msg);
    }

    abstract class AbstractPresenter extends BasePresenter<HouseListContract.View> {
        abstract void houseList(Map<String, String> mapParameter);
    }
}
