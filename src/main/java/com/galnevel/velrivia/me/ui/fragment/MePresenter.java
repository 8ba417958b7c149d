/*
 * Connects MeFragment to MeModel. Each request takes the view's lifecycle binding, sends the call,
 * and turns the raw response into a typed bean with GsonUtils before passing it to the matching
 * view callback. Errors become a snackbar message, except that a gift-check error with its status
 * flag set silently resets the gift area.
 */
package com.galnevel.velrivia.me.ui.fragment;

import android.content.Context;

import com.galnevel.velrivia.me.bean.UseGiftResult;
import com.velrivia.commonlib.bean.UserInfoResult;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

class MePresenter extends MeContract.AbstractPresenter {
    /**
     * Each presenter has its own model; the context is the activity passed in by MeFragment.
     */
    private MeModel meModel = new MeModel();
    private Context context;

    MePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void userInfo(String userId) {
        // getView() is used here without a null check, so the view must be attached when a request
        // starts. The callbacks check it again because it can detach before the response arrives.
        meModel.userInfo(context, userId,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView()!=null){
                    // removeSpaceFromJson turns the raw response object into a UserInfoResult
                    // before the view reads its points total.
                    getView().userInfoResult(GsonUtils.removeSpaceFromJson(o, UserInfoResult.class));
                }
            }

            @Override
            public void onError(ExceptionHandleUtils exception) {
                if (getView()!=null){
                    getView().setMsg(exception.message);
                }
            }
        });
    }

    @Override
    public void isUseGift(String userId) {
        meModel.isUseGift(context, userId, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView()!=null){
                    getView().useGiftResult(GsonUtils.removeSpaceFromJson(o,UseGiftResult.class));
                }
            }

            @Override
            public void onError(ExceptionHandleUtils exception) {
                if (getView()!=null){
                    // With isErrorStatus set, the view only shows the gift image again and no
                    // message appears; any other error shows its message in a snackbar.
                    if (exception.isErrorStatus){
                        getView().useGiftFail();
                    }else {
                        getView().setMsg(exception.message);
                    }
                }
            }
        });
    }

}
