/*
 * Defines the contract for the house details screen. The presenter loads the details, the carousel
 * images and a house list, and the view receives each parsed result or an error. Image failures
 * have their own callback with no message, while the other failures arrive as text through setMsg.
 */
package com.galnevel.velrivia.home.ui.activity.housedetails;

import com.galnevel.velrivia.home.bean.HouseDetailsImageResult;
import com.galnevel.velrivia.home.bean.HouseDetailsResult;
import com.galnevel.velrivia.home.bean.HouseListResult;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;

import java.util.Map;

public interface HouseDetailsContract {
    interface View extends BaseView {
        void houseDetailsResult(HouseDetailsResult result);

        void houseDetailsImageResult(HouseDetailsImageResult result);

        /**
         * Carries no message, so the view alone decides what to show when the carousel request
         * fails.
         */
        void houseDetailsImageFail();

        void houseListResult(HouseListResult result);

        void setMsg(String msg);

    }

    abstract class AbstractPresenter extends BasePresenter<View> {
        /**
         * 房间详情
         */
        abstract void houseDetails(String id, String sourceId, String arriveDate, String quitDate,
                                   boolean showLoading, boolean canceled);

        /**
         * 房间详情轮播图
         */
        abstract void houseDetailsImage(String id);

        /**
         * 房源列表
         */
        abstract void houseList(Map<String, String> map);
    }
}
