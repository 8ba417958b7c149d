/*
 * Login-or-register screen: the user enters a phone number, requests a captcha, ticks the
 * agreement box and submits. Clicks go to LoginOrRegisterPresenter, which validates the input and
 * answers through the View methods here. A successful captcha request starts a 60-second countdown
 * on the request button. A successful login triggers a user-info lookup, and that result shows a
 * success snack bar and closes the screen two seconds later. The agreement link opens
 * ServiceAgreementActivity through ARouter.
 */
package com.velrivia.commonlib.ui.activity.login;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.bean.LoginResult;
import com.velrivia.commonlib.bean.UserInfoResult;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.utils.InputUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.lang.ref.WeakReference;

@Route(path = "/commonlib/LoginOrRegisterActivity")
public class LoginOrRegisterActivity extends BaseActivity<LoginOrRegisterContract.View, LoginOrRegisterContract.AbstractPresenter> implements LoginOrRegisterContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText etPhone;
    private EditText etCaptcha;
    private Button btnAchieveCaptcha;
    /**
     * Running countdown for the captcha button, kept so onDestroy can cancel it; null before any
     * captcha request succeeds and after teardown.
     */
    private CaptchaCountDownTimer captchaCountDownTimer = null;
    /**
     * Mirrors the agreement checkbox through onCheckedChanged; the presenter refuses to log in
     * while this is false.
     */
    private boolean isAgree = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_or_register;
    }

    @Override
    public void init() {
        UltimateBar.Companion.with(this).create().immersionBar();
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        //设置标题栏背景色
        headToolBar.setHeadToolBarBackground(R.color.common_00000000);
        //设置标题栏左边图标
        headToolBar.setLeftDrawable(R.drawable.white_shadow_back_arrow_icon);
        //设置标题栏左边图标点击事件
        headToolBar.setLeftDrawableClickListener(v -> {
            // Hides the soft keyboard before the activity finishes.
            InputUtils.hideSoftInput(LoginOrRegisterActivity.this);
            finish();
        });

        etPhone = findViewById(R.id.et_number);
        etCaptcha = findViewById(R.id.et_captcha);
        btnAchieveCaptcha = findViewById(R.id.btn_achieve_captcha);
        btnAchieveCaptcha.setOnClickListener(this);
        Button btnLoginOrRegister = findViewById(R.id.btn_login_or_register);
        btnLoginOrRegister.setOnClickListener(this);
        CheckBox checkboxLogin = findViewById(R.id.checkbox_login);
        checkboxLogin.setOnCheckedChangeListener(this);
        TextView tvLoginServiceAgreement = findViewById(R.id.tv_login_service_agreement);
        tvLoginServiceAgreement.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancel the timer so its ticks stop updating the button after the activity is gone.
        if (captchaCountDownTimer != null) {
            captchaCountDownTimer.cancel();
            captchaCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void captchaResult() {
        SnackBarBuilder.getInstance().builderShort(LoginOrRegisterActivity.this, "验证码已发送");
        // 60000 ms in total with 1000 ms ticks, so the button counts down for about sixty seconds
        // before it is enabled again.
        captchaCountDownTimer = new CaptchaCountDownTimer(btnAchieveCaptcha, 60000, 1000);
        captchaCountDownTimer.start();
    }

    @Override
    public void loginResult(LoginResult loginResult) {
        // Login and user lookup run in sequence: only the user id from the login result is passed
        // on, and the screen reacts when userInfoResult arrives.
        getPresenter().userInfo(loginResult.getUserId());
    }

    @Override
    public void userInfoResult(UserInfoResult userInfoResult) {
        SnackBarBuilder
                .getInstance()
                .builder(LoginOrRegisterActivity.this, R.layout.custom_snack_bar, R.drawable.login_toast_right_icon, "登录成功", 1);
        // After 2000 ms the custom snack bar is hidden and the activity finishes, so the success
        // message stays visible for two seconds before the screen closes.
        new Handler().postDelayed(() -> {
            SnackBarBuilder.getInstance().hideView();
            finish();
        }, 2000);
    }

    @Override
    public void setMsg(String msg) {
        SnackBarBuilder.getInstance().builderShort(LoginOrRegisterActivity.this, msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The phone text is read on every click, even for the agreement link; the emptiness and
        // length checks happen in the presenter, not here.
        String phone = etPhone.getText().toString();
        if (id == R.id.btn_achieve_captcha) {
            //获取验证码
            getPresenter().achieveCaptcha(phone, "4", true, true);
        } else if (id == R.id.btn_login_or_register) {
            //登录或注册
            String captcha = etCaptcha.getText().toString();
            // isAgree is passed along so the presenter can block the request while the agreement
            // is unchecked; the literal flag values go through unchanged.
            getPresenter().login("1", phone, "4", captcha, isAgree, true, true);
        } else if (id == R.id.tv_login_service_agreement) {
            //服务协议
            ARouter.getInstance().build("/commonlib/ServiceAgreementActivity").navigation();
        }
    }

    /**
     * 获取验证码倒计时类
     */
    private static class CaptchaCountDownTimer extends CountDownTimer {
        /**
         * The button is held weakly and the class is static, so a pending timer keeps neither the
         * button nor the activity from being collected.
         */
        private WeakReference<Button> weakButton;

        private CaptchaCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            weakButton = new WeakReference<>(button);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (weakButton.get() != null) {
                weakButton.get().setEnabled(false);
                // The button stays disabled while ticking and shows the whole seconds left; e.g.
                // 45300 ms remaining displays 45s, because integer division drops the fraction.
                weakButton.get().setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            // Restores the original label and enables the button again so a new captcha can be
            // requested; skipped if the button has already been collected.
            if (weakButton.get() != null) {
                weakButton.get().setText("获取验证码");
                weakButton.get().setEnabled(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isAgree = isChecked;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Supplies the RxLifecycle transformer that the presenter passes to each model request,
        // tying every subscription to this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public LoginOrRegisterContract.View createView() {
        return this;
    }

    @Override
    public LoginOrRegisterContract.AbstractPresenter createPresenter() {
        // The activity is passed as the presenter's Context; the presenter casts it back to
        // Activity to show snack bars.
        return new LoginOrRegisterPresenter(this);
    }
}
