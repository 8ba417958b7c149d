/*
 * Validates input, calls the model and turns each response into a view callback. Captcha and claim
 * requests run only after phoneIsValid passes, and a claim also needs a non-empty code and the
 * agreement flag; each failed check shows a snackbar on the context cast to Activity. A successful
 * claim is parsed into PickUpGiftResult for the view, while userInfo saves name, phone and id into
 * UserInfo before telling the view, and its failure is reported as pickUpGiftFail. Every response
 * callback checks getView() for null before using it.
 */
package com.galnevel.velrivia.newusergiftlib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrivia.commonlib.bean.UserInfoResult;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

/**
 * 新用户礼包界面的 Presenter
 */
public class NewUserGiftPresenter extends NewUserGiftContract.AbstractPresenter {
    private  NewUserGiftModel newUserGiftModel ;
    /**
     * Must be an Activity, because the snackbar calls cast it; the screen passes itself.
     */
    private  Context context;

    NewUserGiftPresenter(Context mContext){
          this.context =mContext;
          this.newUserGiftModel =new NewUserGiftModel();
    }
    @Override
    public void achieveCaptcha(String mobileNo,String type, boolean showLoading, boolean cancelable) {
           // An invalid number stops here; phoneIsValid has already shown the message.
           if(phoneIsValid(mobileNo)){
               newUserGiftModel.achieveCaptcha(context, mobileNo, type, showLoading, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
                   @Override
                   public void onNext(Object o) {
                       // Skips the callback when no view is attached.
                       if(null != getView()){
                           getView().captchaResult();
                       }
                   }
                   @Override
                   public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                       if(null != getView()){
                           getView().setMsg(exceptionHandleUtils.message);
                       }
                   }
               });
           }
    }

    /**
     * 领取礼包
     * @param receiveFlag 领取标识
     * @param mobileNo 手机号
     * @param key   NEW_USER_INTEGRAL
     * @param msgInfo 验证码
     * @param type  领取礼包类型
     * @param serviceAgreementChecked 是否勾选服务协议
     * @param showLoading 是否显示 loading
     * @param cancelable loading 能否取消
     */
    @Override
    public void pickUpGift(String receiveFlag, String mobileNo, String key, String type, String msgInfo, boolean serviceAgreementChecked, boolean showLoading, boolean cancelable) {

        if(phoneIsValid(mobileNo)){
            //判断验证码是否为空
            if(TextUtils.isEmpty(msgInfo)){
                //提示验证码不为空
                SnackBarBuilder.getInstance().builderShort((Activity) context, "请输入验证码");
            }else {
                //判断是否勾选服务协议
                if(!serviceAgreementChecked){
                    SnackBarBuilder.getInstance().builderShort((Activity) context, "请勾选服务协议");
                }else {
                    newUserGiftModel.pickUpGift(context, receiveFlag, mobileNo, key,type,msgInfo
                                , getView().bindLifecycle(), new ObserverResponseListener() {
                                @Override
                                public void onNext(Object o) {
                                       if(null != getView()){
                                           // Converts the raw response object into
                                           // PickUpGiftResult through GsonUtils before passing it
                                           // on.
                                           PickUpGiftResult pickUpGiftResult=  GsonUtils.removeSpaceFromJson(o,PickUpGiftResult.class);
                                           getView().pickUpGiftResult(pickUpGiftResult);
                                       }
                                }
                                @Override
                                public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                                    if(null != getView()){
                                        // A claim error only shows the message; no gift dialog
                                        // appears, since pickUpGiftFail is not called here.
                                        getView().setMsg(exceptionHandleUtils.message);
                                    }
                                }
                            });
                }

            }

        }
    }

    /**
     * 获取用户信息
     * @param userId userId
     */
    @Override
    public void userInfo(String userId) {
        newUserGiftModel.userInfo(context, userId, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (null != getView()) {
                    UserInfoResult userInfoResult = GsonUtils.removeSpaceFromJson(o, UserInfoResult.class);
                    //保存用户信息
                    UserInfo.getInstance().setData("real_name", userInfoResult.getRealName());
                    UserInfo.getInstance().setData("user_phone",userInfoResult.getMobile());
                    UserInfo.getInstance().setData("user_id",userInfoResult.getUserId());
                    getView().userInfoResult();
                }
            }

            @Override
            public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                //获取用户信息失败
                if (null != getView()) {
                    // A failed user-info request shows the failure dialog even though the claim
                    // request itself succeeded.
                    getView().pickUpGiftFail();
                }
            }
        });
    }


    /**
     * 判断用户输入的手机号是否为空或者不合法
     * @param phoneNumber 手机号
     * @return true 正确 false 有误
     */
    private boolean phoneIsValid(String phoneNumber) {
        // Only emptiness and length are checked, with no test for digits: a 10-character entry
        // gets the wrong-number message, while any 11 characters pass.
        if (TextUtils.isEmpty(phoneNumber)) {
            SnackBarBuilder.getInstance().builderShort((Activity) context, "请输入手机号");
            return false;
        } else if (phoneNumber.length() != 11) {
            SnackBarBuilder.getInstance().builderShort((Activity) context, "请输入正确手机号");
            return false;
        }
        return true;
    }
}
