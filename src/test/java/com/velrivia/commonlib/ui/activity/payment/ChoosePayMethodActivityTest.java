/*
 * Books an order directly through ApiService, then opens the pay-method screen for that order. It
 * checks the shown total and house name and that paying reports no WeChat client. It also checks
 * that a pay-success broadcast leads to the pay result screen, which shows the order as unpaid
 * because no payment was made. The setup logs a user in and stores the user id, and the user is
 * logged out after each test.
 */
package com.velrivia.commonlib.ui.activity.payment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnevel.velrivia.testing.AppTest;
import com.velrivia.commonlib.R;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.ui.activity.payresult.PayResultActivity;
import com.velrivia.commonlib.utils.MD5Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class ChoosePayMethodActivityTest extends AppTest {

    @After
    public void logOut() {
        UserInfo.getInstance().clearAllData();
    }

    /** Logs a user in through the stand-in and books two nights of house 101; returns the order number. */
    private static String bookedOrder(String phone) {
        // A captcha is requested first so that the login call has a code to check. The third
        // argument is the MD5 of the phone number followed by "4".
        Api.getApiService().getCaptchaCall(phone, "4", MD5Utils.getMD5(phone + "4")).blockingFirst();
        Map<String, String> login = new HashMap<>();
        login.put("loginFlag", "1");
        login.put("mobileNo", phone);
        login.put("remarkInfo", "4");
        login.put("msgInfo", server().codeFor(phone));
        // blockingFirst waits for the first emission, so all setup finishes before the screen
        // opens.
        Map<?, ?> user = (Map<?, ?>) Api.getApiService().getLoginCall(login, "").blockingFirst().getData();
        String userId = (String) user.get("userId");
        // The id is stored so that the order-details call in the test can read it back.
        UserInfo.getInstance().setData("user_id", userId);
        // Starting twenty days ahead keeps both nights in the future whatever day the test runs.
        LocalDate begin = LocalDate.now().plusDays(20);
        String order = "{\"userId\":\"" + userId + "\",\"productId\":\"101\",\"linkman\":\"张三\",\"mobile\":\"" + phone
                + "\",\"beginTime\":\"" + begin + "\",\"endTime\":\"" + begin.plusDays(2) + "\",\"reserveNum\":\"1\"}";
        Map<?, ?> created = (Map<?, ?>) Api.getApiService().getCreateOrderCall(order, "").blockingFirst().getData();
        return (String) created.get("itinNo");
    }

    @Test
    public void showsTheSumPaysWithoutWeChatAndChecksTheOrderAfterThePayBroadcast() throws Exception {
        String orderNo = bookedOrder("13800000402");
        Map<?, ?> details = (Map<?, ?>) Api.getApiService().getOrderDetailsCall(orderNo,
                (String) UserInfo.getInstance().getData("user_id", ""), "").blockingFirst().getData();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/commonlib/ChoosePayMethodActivity").withString("orderNo", orderNo).navigation(host);
        ChoosePayMethodActivity pay = start(shadowOf(host).getNextStartedActivity());
        // The expected total comes from the order details fetched above, so the check follows
        // whatever price the server computed instead of a fixed number.
        waitFor(() -> texts(pay).contains(details.get("totalPrice") + "\n深圳湾海景两居"));

        pay.findViewById(R.id.btn_order_pay).performClick();
        waitFor(() -> texts(pay).contains("未找到微信客户端"));

        pay.sendBroadcast(new Intent("broadcast_pay_success"));
        // Idling delivers the broadcast to the screen's receiver, which shows a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The result screen is not started at once. Looper time is advanced first, then the real
        // clock is polled for up to ten seconds until a started activity appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            idleFor(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        PayResultActivity result = start(next);
        assertTrue(texts(result).contains("未支付\n订单号：" + orderNo + "\n订单未支付"));
        result.findViewById(R.id.btn_pay_result_finish).performClick();
        assertTrue(result.isFinishing());
    }
}
