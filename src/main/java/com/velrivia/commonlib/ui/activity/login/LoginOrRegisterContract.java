/*
 * Pairs the login screen's View callbacks with its abstract presenter: the presenter runs the
 * captcha, login and user-info requests and reports back through captchaResult, loginResult,
 * userInfoResult or setMsg.
 */
package com.velrivia.commonlib.ui.activity.login;

import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.bean.LoginResult;
import com.velrivia.commonlib.bean.UserInfoResult;

public interface LoginOrRegisterContract {
    interface View extends BaseView {
        void captchaResult();

        void loginResult(LoginResult loginResult);

        void userInfoResult(UserInfoResult userInfoResult);

        void setMsg(String msg);
    }

    abstract class AbstractPresenter extends BasePresenter<View> {

        /**
         * Declared package-private, so only presenters in this package can implement these steps.
         */
        abstract void achieveCaptcha(String phone, String remarkInfo, boolean showProgressLoading, boolean cancelable);

        abstract void login(String loginFlag, String phone, String remarkInfo, String captcha, boolean isAgree, boolean showProgressLoading, boolean cancelable);

        abstract void userInfo(String userId);
    }
}
