/*
 * Implements the home presenter by forwarding each request to one HomeModel, together with the
 * context given at construction and the view's lifecycle binding. Each success listener parses the
 * raw reply with GsonUtils.removeSpaceFromJson into the matching result bean and passes it to the
 * view. Each error is mapped to a view callback: either a dedicated one, or setMsg with the error
 * text. Every callback checks getView() for null first, because the reply can arrive after the
 * view has been detached.
 */
package com.galnevel.velrivia.home.ui.fragment;

import android.content.Context;

import com.galnevel.velrivia.home.bean.AdvertisementListResult;
import com.galnevel.velrivia.home.bean.CurrentCityNameResult;
import com.galnevel.velrivia.home.bean.HotRecommendationResult;
import com.galnevel.velrivia.home.bean.PickUpGiftStatusResult;
import com.galnevel.velrivia.home.bean.PickUpSuccessResult;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

/**
 * Des: Home模块业务逻辑处理
 */
public class HomePresenter extends HomeContract.AbstractPresenter {

    /**
     * A single model instance serves every request made by this presenter.
     */
    private HomeModel homeModel = new HomeModel();
    /**
     * The context is passed on to every model call so subscribe can use it.
     */
    private Context context;

    /**
     * The constructor is package-private, so only code in this package can create the presenter.
     */
    HomePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void mainAdvertisementList(String pageIndex, String type) {
        // getView() is used without a null check when the request starts, so a view must be
        // attached before any request method is called.
        homeModel.advertisementList(context, pageIndex, type, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    getView().mainAdvertisementListResult(GsonUtils.removeSpaceFromJson(o, AdvertisementListResult.class));
                }
            }

            @Override
            public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                if (getView() != null) {
                    // A failed ad request is reported as "no ads" rather than as an error message,
                    // and the error text is not passed on.
                    getView().notAdvertisement();
                }
            }
        });
    }

    @Override
    public void hotRecommendationList(String pageIndex, String type, String shareType, String pageSize) {
        homeModel.hotRecommendationList(context, pageIndex, type, shareType, pageSize, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    getView().hotRecommendationListResult(GsonUtils.removeSpaceFromJson(o, HotRecommendationResult.class));
                }
            }

            @Override
            public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                if (getView() != null) {
                    // For the recommendation list, the only error feedback is the message passed
                    // to setMsg.
                    getView().setMsg(exceptionHandleUtils.message);
                }
            }
        });
    }

    @Override
    public void getRegionCityByName(String name) {
        homeModel.getRegionCityByName(context, name, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    getView().regionCityByNameResult(GsonUtils.removeSpaceFromJson(o, CurrentCityNameResult.class));
                }
            }

            @Override
            public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                if (getView() != null) {
                    // Every failure, not only an unknown name, is reported to the view as city not
                    // found.
                    getView().notFoundCityName();
                }
            }
        });
    }

    @Override
    public void isPickUpGift(String userId, String type, String key) {
        homeModel.isPickUpGift(context, userId, type, key, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    // Parsing happens inside the null check, so no bean is built once the view is
                    // gone.
                    PickUpGiftStatusResult pickUpGiftStatusResult = GsonUtils.removeSpaceFromJson(o, PickUpGiftStatusResult.class);
                    getView().isPickUpGift(pickUpGiftStatusResult);
                }
            }

            @Override
            public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                if (getView() != null) {
                    // A failed status check only shows a message, unlike the claim below, which
                    // has its own failure callback.
                    getView().setMsg(exceptionHandleUtils.message);
                }
            }
        });
    }

    @Override
    public void pickUpGift(String receiveFlag, String userId, String type, String key) {
        homeModel.pickUpGift(context, receiveFlag, userId, type, key, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    PickUpSuccessResult pickUpSuccessResult = GsonUtils.removeSpaceFromJson(o, PickUpSuccessResult.class);
                    getView().pickUpGift(pickUpSuccessResult);
                }
            }

            @Override
            public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                if (getView() != null) {
                    // A failed claim goes to pickUpGiftFail without the error text, so the view
                    // decides what to show.
                    getView().pickUpGiftFail();
                }
            }
        });
    }
}
