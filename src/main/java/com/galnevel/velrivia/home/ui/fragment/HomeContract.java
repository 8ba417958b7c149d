/*
 * Defines the contract between the home screen view and its presenter. The presenter starts
 * requests for ads, hot recommendations, a city id lookup, and the opening gift status and claim.
 * The view receives each outcome through its own callback. Every successful request has a result
 * method taking its parsed bean, while failures go either to a specific method (no ads, city not
 * found, gift claim failed) or to the general setMsg. Request parameters are plain strings that
 * the presenter forwards unchanged to the model.
 */
package com.galnevel.velrivia.home.ui.fragment;

import com.galnevel.velrivia.home.bean.AdvertisementListResult;
import com.galnevel.velrivia.home.bean.CurrentCityNameResult;
import com.galnevel.velrivia.home.bean.HotRecommendationResult;
import com.galnevel.velrivia.home.bean.PickUpGiftStatusResult;
import com.galnevel.velrivia.home.bean.PickUpSuccessResult;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;

/**
 * Des: Home模块契约类
 */
public interface HomeContract {

    /**
     * HomePresenter calls these methods only after checking that getView() is non-null, so
     * implementations are not called once the view is detached.
     */
    interface View extends BaseView {
        /**
         * 设置msg
         */
        void setMsg(String msg);

        /**
         * 无广告数据
         */
        void notAdvertisement();

        /**
         * 广告列表数据结果
         */
        void mainAdvertisementListResult(AdvertisementListResult advertisementListResult);

        /**
         * 热门推荐列表数据结果
         */
        void hotRecommendationListResult(HotRecommendationResult hotRecommendationResult);

        /**
         * 城市名搜索城市ID结果
         */
        void regionCityByNameResult(CurrentCityNameResult currentCityNameResult);

        /**
         * 未找到城市对应的ID
         */
        void notFoundCityName();

        /**
         * 是否领取开盘礼包
         */
        void isPickUpGift(PickUpGiftStatusResult pickUpGiftStatusResult);

        /**
         * 领取开盘礼包
         */
        void pickUpGift(PickUpSuccessResult pickUpSuccessResult);

        /**
         * 领取开盘礼包失败
         */
        void pickUpGiftFail();
    }

    /**
     * P 层，由 HomePresenter 实现，通过 Model 获取数据后回调给 View
     */
    abstract class AbstractPresenter extends BasePresenter<View> {
        /**
         * 广告列表
         */
        abstract void mainAdvertisementList(String pageIndex, String type);

        /**
         * 热门推荐列表
         */
        abstract void hotRecommendationList(String pageIndex, String type, String shareType, String pageSize);

        /**
         * 根据城市名获取城市ID
         */
        abstract void getRegionCityByName(String cityName);

        /**
         * 是否领取开盘礼包
         */
        abstract void isPickUpGift(String userId, String type, String key);

        /**
         * 领取开盘礼包
         */
        abstract void pickUpGift(String receiveFlag, String userId, String type, String key);
    }
}
