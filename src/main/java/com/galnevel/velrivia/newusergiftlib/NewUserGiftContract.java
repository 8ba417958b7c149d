/*
 * Declares both sides of the new-user gift screen: the view receives result callbacks and
 * messages, and the presenter exposes the three network actions. The expected order is
 * achieveCaptcha, then pickUpGift, whose result leads to userInfo, which ends in userInfoResult on
 * success or pickUpGiftFail on failure.
 */
package com.galnevel.velrivia.newusergiftlib;

import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;

/**
 * 新用户礼包契约类
 */
public interface NewUserGiftContract  {
    interface View extends BaseView{
        //验证码返回结果
        void captchaResult();
        //领取礼包返回结果
        void pickUpGiftResult(PickUpGiftResult pickUpGiftResult);
        //领取礼包失败
        void pickUpGiftFail();
        //获取用户信息
        void userInfoResult();
        //提示信息
        void setMsg(String msg);
    }

    abstract class AbstractPresenter extends BasePresenter<NewUserGiftContract.View> {
        //获取验证码
       public abstract void achieveCaptcha(String mobile,String type,boolean showLoading,boolean cancelable);
        //领取礼包
        public abstract void pickUpGift(String receiveFlag, String mobileNo,String key,String type, String msgInfo,
                                        boolean serviceAgreementChecked, boolean showLoading, boolean cancelable);
        //获取用户信息
        public abstract void userInfo(String userId);
    }
}
