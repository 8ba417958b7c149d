package com.velrivia.commonlib.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnevel.velrivia.testing.AppTest;
import com.velrivia.commonlib.R;
import com.velrivia.commonlib.store.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LoginOrRegisterActivityTest extends AppTest {

    @Test
    public void logsInWithTheStandInsCodeAfterRefusingAnEmptyPhone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/commonlib/LoginOrRegisterActivity").navigation(host);
        LoginOrRegisterActivity login = start(shadowOf(host).getNextStartedActivity());

        login.findViewById(R.id.btn_achieve_captcha).performClick();
        waitFor(() -> texts(login).contains("请输入手机号"));

        String phone = "13800000401";
        ((EditText) login.findViewById(R.id.et_number)).setText(phone);
        login.findViewById(R.id.btn_achieve_captcha).performClick();
        waitFor(() -> texts(login).contains("验证码已发送"));
        ((EditText) login.findViewById(R.id.et_captcha)).setText(server().codeFor(phone));
        login.findViewById(R.id.btn_login_or_register).performClick();
        // A correct code alone does not log in; the agreement box must also be ticked.
        waitFor(() -> texts(login).contains("请勾选服务协议"));

        ((CheckBox) login.findViewById(R.id.checkbox_login)).setChecked(true);
        login.findViewById(R.id.btn_login_or_register).performClick();
        waitFor(() -> texts(login).contains("登录成功"));
        assertEquals(phone, UserInfo.getInstance().getData("user_phone", ""));
        assertNotEquals("", UserInfo.getInstance().getData("user_id", ""));
        // The screen closes only after a delay, so two seconds of main-looper time are run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(login.isFinishing());
        // UserInfo is reached through a shared instance, so the stored login is cleared to keep it
        // from reaching later tests.
        UserInfo.getInstance().clearAllData();
    }

    @Test
    public void agreementLinkShowsTheAgreementText() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/commonlib/LoginOrRegisterActivity").navigation(host);
        LoginOrRegisterActivity login = start(shadowOf(host).getNextStartedActivity());

        login.findViewById(R.id.tv_login_service_agreement).performClick();
        ServiceAgreementActivity agreement = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> texts(agreement).contains("服务协议"));
        WebView web = agreement.findViewById(R.id.web_view_content);
        // The agreement is handed to the WebView as HTML data, so the test checks the last data
        // passed to it instead of a rendered page.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
    }
}
