/*
 * Validates login-screen input and runs the captcha, login and user-info requests through
 * LoginOrRegisterModel, turning each response into a View callback. Any input error shows a snack
 * bar and sends no request. Each request is bound to the view's lifecycle, and each callback
 * checks getView() for null before touching the view. A parsed user-info response is stored in the
 * UserInfo singleton before the view is told.
 */
package com.velrivia.commonlib.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrivia.commonlib.R;
import com.velrivia.commonlib.bean.LoginResult;
import com.velrivia.commonlib.bean.UserInfoResult;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;

public class LoginOrRegisterPresenter extends LoginOrRegisterContract.AbstractPresenter {
    /**
     * The activity that created this presenter; it is cast to Activity for snack bars, so it must
     * be an Activity.
     */
    private Context context;
    private LoginOrRegisterModel loginOrRegisterModel = new LoginOrRegisterModel();

    LoginOrRegisterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void achieveCaptcha(String phone, String remarkInfo, boolean showProgressLoading, boolean cancelable) {
        if (phoneIsValid(phone)) {
            // Nothing is sent unless phoneIsValid passes; the response body is ignored, and
            // success only tells the view to start its countdown.
            loginOrRegisterModel.achieveCaptcha(context, phone, remarkInfo, showProgressLoading, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
                @Override
                public void onNext(Object o) {
                    // The view may be detached by the time the response arrives, hence the null
                    // check in every callback.
                    if (getView() != null) {
                        getView().captchaResult();
                    }
                }

                @Override
                public void onError(ExceptionHandleUtils e) {
                    if (getView() != null) {
                        getView().setMsg(e.message);
                    }
                }
            });
        }
    }

    @Override
    public void login(String loginFlag, String phone, String remarkInfo, String captcha, boolean isAgree, boolean showProgressLoading, boolean cancelable) {
        if (phoneIsValid(phone)) {
            // Checks run phone, then captcha, then agreement; the first failure shows its message
            // and returns without sending a request.
            if (TextUtils.isEmpty(captcha)) {
                SnackBarBuilder.getInstance().builderShort((Activity) context, "请输入验证码");
                return;
            }
            if (!isAgree) {
                SnackBarBuilder.getInstance().builderShort((Activity) context, "请勾选服务协议");
                return;
            }
            loginOrRegisterModel.login(context, loginFlag, phone, remarkInfo, captcha, showProgressLoading, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
                @Override
                public void onNext(Object o) {
                    if (getView() != null) {
                        // GsonUtils converts the raw response object into a LoginResult before the
                        // view sees it.
                        getView().loginResult(GsonUtils.removeSpaceFromJson(o, LoginResult.class));
                    }
                }

                @Override
                public void onError(ExceptionHandleUtils e) {
                    if (getView() != null) {
                        getView().setMsg(e.message);
                    }
                }
            });
        }
    }

    @Override
    public void userInfo(String userId) {
        // No input check here: the user id comes straight from the login result, and no
        // progress-loading flags are passed to the model.
        loginOrRegisterModel.userInfo(context,
                userId,
                getView().bindLifecycle(),
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            UserInfoResult userInfoResult = GsonUtils.removeSpaceFromJson(o, UserInfoResult.class);
                            //存储用户数据
                            UserInfo.getInstance().setData("real_name", userInfoResult.getRealName());
                            // Name, phone and user id are stored under fixed keys before the view
                            // callback, so they are in place when the screen reports success.
                            UserInfo.getInstance().setData("user_phone", userInfoResult.getMobile());
                            UserInfo.getInstance().setData("user_id", userInfoResult.getUserId());
                            getView().userInfoResult(userInfoResult);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils e) {
                        if (getView() != null) {
                            // User-info errors use the custom snack-bar layout with the error icon
                            // rather than the short message used elsewhere.
                            SnackBarBuilder
                                    .getInstance()
                                    .builder((Activity) context, R.layout.custom_snack_bar, R.drawable.login_toast_error_icon, e.message, 0);
                        }
                    }
                });
    }

    /**
     * Shows a snack bar and returns false on the first failed check; a value passes only when it
     * is non-empty and exactly 11 characters long.
     */
    private boolean phoneIsValid(String phone) {
        //判断是否为空
        if (TextUtils.isEmpty(phone)) {
            SnackBarBuilder.getInstance().builderShort((Activity) context, "请输入手机号");
            return false;
        }
        //判断长度是否为11位
        if (phone.length() != 11) {
            // Only the length is compared; e.g. a 10-character entry is rejected here, while any
            // 11-character entry passes.
            SnackBarBuilder.getInstance().builderShort((Activity) context, "请输入正确手机号");
            return false;
        }
        return true;
    }
}
