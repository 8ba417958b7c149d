/*
 * Pairs the profile presenter's two requests with the callbacks the view receives. userInfo ends
 * in userInfoResult or setMsg, and isUseGift ends in useGiftResult, useGiftFail or setMsg.
 */
package com.galnevel.velrivia.me.ui.fragment;

import com.galnevel.velrivia.me.bean.UseGiftResult;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.bean.UserInfoResult;

public interface MeContract {

    abstract class AbstractPresenter extends BasePresenter<View> {
        //用户信息
        public abstract void userInfo(String userId);
        //是否可用礼包
        public abstract void isUseGift(String userId);
    }

    interface View extends BaseView {
        //用户信息
        void userInfoResult(UserInfoResult userInfoResult);
        //显示弹框
        void setMsg(String msg);
        //是否可用礼包接口
        void useGiftResult(UseGiftResult useGiftResult);
        //失败
        void useGiftFail();
    }
}
