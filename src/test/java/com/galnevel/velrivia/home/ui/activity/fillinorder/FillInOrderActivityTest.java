/*
 * Robolectric tests of the order form reached from a house's details page. The helpers log a phone
 * in by calling the login endpoints directly and storing the returned user id. Other helpers fill
 * and submit the form and pick the pay screen out of the started intents. One test follows prices,
 * the points deduction and the five field checks through to an order number. The other starts on
 * dates with no room, picks free dates, books both rooms and then meets the taken-room dialog.
 */
package com.galnevel.velrivia.home.ui.activity.fillinorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.ui.activity.housedetails.HouseDetailsActivity;
import com.galnevel.velrivia.home.ui.activity.housedetails.HouseDetailsActivityTest;
import com.galnevel.velrivia.testing.AppTest;
import com.google.gson.JsonParser;
import com.velrivia.commonlib.store.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;

public class FillInOrderActivityTest extends AppTest {

    /**
     * Plain HTTP GET against server().baseUrl(), read fully as UTF-8, for calls the test makes
     * without the app.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server().baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Logs the phone in at the stand-in and keeps its id as the app does after login. */
    private static String login(String phone) throws Exception {
        get("userlogin/sendDps?mobileNo=" + phone);
        // A code is requested for the phone first, then login uses the code server() reports for
        // it; the answer is a JSON object whose data.userId is read.
        String answer = get("userlogin/login?mobileNo=" + phone + "&msgInfo=" + server().codeFor(phone));
        String userId = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("userId").getAsString();
        UserInfo.getInstance().setData("user_id", userId);
        return userId;
    }

    private static void submit(Activity form, String name, String tel, String idCard) {
        ((EditText) form.findViewById(R.id.et_fill_in_order_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_fill_in_order_tel)).setText(tel);
        ((EditText) form.findViewById(R.id.et_fill_in_order_id_card)).setText(idCard);
        // All three fields are replaced on every call, so each submission in a sequence starts
        // from exactly the values given.
        form.findViewById(R.id.btn_create_order).performClick();
    }

    /** The pay screen the form goes on to, passing over other started intents (the home page's permission request). */
    private static Intent payScreen(Activity form) {
        Intent[] pay = {null};
        waitFor(() -> {
            // Each poll pops one started intent and drops any that do not match; once found, the
            // match is kept.
            Intent next = shadowOf(form).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("ChoosePayMethodActivity")) {
                pay[0] = next;
            }
            return pay[0] != null;
        });
        return pay[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reservesWithPointsChecksTheFormAndGoesOnToPay() throws Exception {
        // The user logs in and then claims new-user points, so the form has points to deduct.
        String userId = login("13800005101");
        get("userlogin/immediately?userId=" + userId + "&key=NEW_USER_INTEGRAL&receiveFlag=1&type=1");
        LocalDate today = LocalDate.now();
        HouseDetailsActivity details = HouseDetailsActivityTest.open("101", today, today.plusDays(1));
        details.findViewById(R.id.fl_home_house_details_reserve).performClick();
        Activity form = start(shadowOf(details).getNextStartedActivity());
        waitFor(() -> texts(form).contains("可使用2000积分抵扣20.0元"));

        // one night, one room, the deposit on top; the points are the smaller of the cap and the balance
        int price = today.getDayOfWeek() == DayOfWeek.FRIDAY || today.getDayOfWeek() == DayOfWeek.SATURDAY ? 528 : 458;
        // Weekday nights cost 458 and Friday or Saturday nights 528, judged by the night that
        // starts today.
        String shown = texts(form);
        for (String s : new String[]{"深圳湾海景两居", "1人", "1套", "无折扣", String.valueOf(price), "500", "20.0"}) {
            assertTrue(s, shown.contains(s));
        }
        // The total is the night plus the 500 deposit minus the 20.0 deduction as a double: on a
        // weekday, 458 + 500 - 20.0 gives "938.0", the text expected.
        assertEquals(String.valueOf(price + 500 - 20.0), text(form, R.id.tv_fill_in_order_order_total));
        CheckBox noPoints = form.findViewById(R.id.cb_fill_in_order_bonus_points_deduction);
        // Ticking the box drops the deduction: on a weekday the total becomes the integer 958 and
        // the points shown become 0; unticking restores 938.0.
        noPoints.setChecked(true);
        assertEquals(String.valueOf(price + 500), text(form, R.id.tv_fill_in_order_total_price));
        assertEquals("0", text(form, R.id.tv_fill_in_order_bonus_points));
        noPoints.setChecked(false);
        assertEquals(String.valueOf(price + 500 - 20.0), text(form, R.id.tv_fill_in_order_total_price));

        // the points go on another booking; new dates then leave none to deduct
        LocalDate other = today.plusDays(120);
        get("order/createOrder?orderJson=" + URLEncoder.encode("{\"userId\":\"" + userId + "\",\"linkman\":\"张三\",\"mobile\":\"13800005101\","
                + "\"productId\":\"101\",\"beginTime\":\"" + other + "\",\"endTime\":\"" + other.plusDays(1)
                + "\",\"reserveNum\":\"1\",\"integralDeduction\":\"2000\"}", "UTF-8"));
        // Opens the date picker. Its result is delivered by hand with request code 13 and
        // roomStatus 1, for a night after the booking that spent the points.
        form.findViewById(R.id.fl_fill_in_order_choose_date).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 13, new Intent().putExtra("startDate", other.plusDays(1).toString())
                .putExtra("endDate", other.plusDays(2).toString()).putExtra("roomStatus", "1"));
        // Waits until no shown text mentions points, since none are left to deduct.
        waitFor(() -> !texts(form).contains("积分"));

        // the five checks, in order
        String[][] checks = {{"", "", "", "请输入入住人姓名"}, {"张三", "", "", "请输入手机号"},
                {"张三", "1380000", "", "请输入正确手机号"}, {"张三", "13800005101", "", "请输入身份证"},
                {"张三", "13800005101", "44030519900101", "请输入正确身份证"}};
        // Each row holds a name, phone, ID number and the expected message. Each row fills or
        // fixes one more field than the one before, so every check is reached in turn.
        for (String[] c : checks) {
            submit(form, c[0], c[1], c[2]);
            waitFor(() -> texts(form).contains(c[3]));
        }
        // With an 18-character ID number the order is created and the form moves on to the pay
        // screen, whose order number starts with VR.
        submit(form, "张三", "13800005101", "440305199001011234");
        Intent pay = payScreen(form);
        assertTrue(pay.getStringExtra("orderNo").startsWith("VR"));
    }

    @Test
    public void fullDatesDisableTheButtonAndATakenRoomShowsTheDialog() throws Exception {
        login("13800005102");
        // The test expects no room on the night three days ahead, so the form opens with the
        // button disabled and relabelled.
        LocalDate full = LocalDate.now().plusDays(3);
        Activity main = HouseDetailsActivityTest.mainScreen();
        ARouter.getInstance().build("/home/FillInOrderActivity").withString("hotelId", "101").withString("title", "深圳湾海景两居")
                .withString("deposit", "500").withString("beginDate", full.toString())
                .withString("endDate", full.plusDays(1).toString()).navigation(main);
        Activity form = start(shadowOf(main).getNextStartedActivity());
        waitFor(() -> texts(form).contains("已无房，请重新选择日期"));
        Button create = form.findViewById(R.id.btn_create_order);
        assertFalse(create.isEnabled());
        assertEquals("无房可定\n请重新选择日期", create.getText().toString());

        // new dates from the picker; no points for this user, so the points rows stay hidden
        form.findViewById(R.id.fl_fill_in_order_choose_date).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        // From this form, the picker is opened in mode 3 with the hotel id.
        assertEquals("3 101", picker.getStringExtra("statusFlag") + " " + picker.getStringExtra("hotelId"));
        LocalDate free = LocalDate.now().plusDays(60);
        shadowOf(form).receiveResult(picker, 13, new Intent().putExtra("startDate", free.toString())
                .putExtra("endDate", free.plusDays(1).toString()).putExtra("roomStatus", "1"));
        waitFor(create::isEnabled);
        assertEquals("提交订单", create.getText().toString());
        assertFalse(texts(form).contains("积分"));

        // both rooms, then the same again once they are taken
        form.findViewById(R.id.btn_fill_in_order_room_add).performClick();
        // After add, the form shows two rooms and re-enables the button; the wait checks both
        // before submitting.
        waitFor(() -> texts(form).contains("2套") && create.isEnabled());
        submit(form, "李四", "13800005102", "440305199001011234");
        // The first order for both rooms goes through. The same form submitted again gets the
        // taken-room dialog and a disabled button.
        payScreen(form);
        form.findViewById(R.id.btn_create_order).performClick();
        // Waits on the dialog's message view, not just any dialog, since an earlier dialog may
        // still be the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_alone_confirm_message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_alone_confirm_message);
        assertEquals("房间已被预订\n请重新选择日期下单", message.getText().toString());
        assertFalse(create.isEnabled());
    }
}
