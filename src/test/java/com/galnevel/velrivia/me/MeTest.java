/*
 * Robolectric tests of the 我的 tab and the screens it leads to: login prompts, user info and
 * points, the points history and its paging, the points rules page, and the contact phone calls.
 * Server state is built over HTTP before any UI opens. logIn() registers a phone through the
 * SMS-code endpoints and stores the user in UserInfo as a login would. spendAndRefund() books and
 * cancels an order, which adds one spent row and one refund row. Only then does mePage() launch
 * the main screen and select the tab. The history screen holds one BonusPointsFragment per type,
 * found by its type argument. row() scrolls a RecyclerView so that the requested position has a
 * bound view.
 */
package com.galnevel.velrivia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevel.velrivia.me.ui.activity.bonuspoints.BonusPointsActivity;
import com.galnevel.velrivia.me.ui.activity.bonuspoints.BonusPointsDescribeActivity;
import com.galnevel.velrivia.me.ui.activity.bonuspoints.BonusPointsFragment;
import com.galnevel.velrivia.me.ui.activity.contactus.ContactUsActivity;
import com.galnevel.velrivia.me.ui.activity.me.MeActivity;
import com.galnevel.velrivia.testing.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrivia.commonlib.store.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

public class MeTest extends AppTest {

    /** Calls the stand-in as the app would and gives the data part of its answer. */
    private static JsonObject post(String path, String... kv) throws Exception {
        StringBuilder query = new StringBuilder();
        // kv holds name and value pairs. The first pair gets ?, the rest get &, and each value is
        // URL-encoded, so an empty value still sends name=.
        for (int i = 0; i < kv.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server().baseUrl() + path + query).openConnection();
        http.setRequestMethod("POST");
        JsonObject answer = new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Any answer whose code is not 10000 fails the test, with the whole answer as the failure
        // message.
        assertEquals(answer.toString(), "10000", answer.get("code").getAsString());
        // When data is not an object, such as null, a string or an array, the result is null, so
        // callers read fields only from calls that answer with an object.
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
    }

    /** Logs in by SMS code through the stand-in, then stores the user as the app does after login. */
    private static String logIn(String phone, boolean claimGift) throws Exception {
        post("userlogin/sendDps", "mobileNo", phone, "remarkInfo", "");
        // The code is read back from the server for this phone, so login needs the sendDps call
        // above to have run first.
        String id = post("userlogin/login", "mobileNo", phone, "msgInfo", server().codeFor(phone)).get("userId").getAsString();
        JsonObject info = post("user/findUserById", "userId", id);
        // The name and phone the Me page shows come from these keys, as the logged-in test checks.
        UserInfo.getInstance().setData("real_name", info.get("realName").getAsString());
        UserInfo.getInstance().setData("user_phone", info.get("mobile").getAsString());
        UserInfo.getInstance().setData("user_id", id);
        if (claimGift) {
            // Claiming the new-user gift adds the 2000 points that later tests expect as the
            // total.
            post("userlogin/immediately", "key", "NEW_USER_INTEGRAL", "userId", id);
        }
        return id;
    }

    /** Books a night far ahead paying part with points, then cancels it: one spent row, one refund row. */
    private static void spendAndRefund(String id, String phone, int points) throws Exception {
        // The booking covers one night, 200 days ahead. LocalDate's toString writes both ends in
        // yyyy-MM-dd form inside the hand-built JSON.
        LocalDate day = LocalDate.now().plusDays(200);
        String order = "{\"userId\":\"" + id + "\",\"linkman\":\"张三\",\"mobile\":\"" + phone + "\",\"productId\":\"101\","
                + "\"beginTime\":\"" + day + "\",\"endTime\":\"" + day.plusDays(1) + "\",\"reserveNum\":\"1\","
                + "\"integralDeduction\":\"" + points + "\"}";
        // itinNo from the created order is the order number that cancel takes. After the cancel,
        // the total is back to what it was, as the tests that expect 2000 after a spend show.
        String orderNo = post("order/createOrder", "orderJson", order).get("itinNo").getAsString();
        post("order/cancelOrder", "orderNo", orderNo, "userId", id, "cancelReasonType", "", "cancelSourceId", "");
    }

    /** The 我的 tab of the main screen. */
    private static Activity mePage() throws Exception {
        // Location already allowed, so the home page asks for nothing on the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = launch();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        // Tab index 2 is the 我的 tab. The idle time lets the selection and page set-up run before
        // callers read views.
        idleFor(200);
        return main;
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null when the click started nothing, so callers can also check that no screen opened.
        return intent == null ? null : start(intent);
    }

    private static BonusPointsFragment page(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Type 1 is the earned list and type 2 the spent list, matching the tab titles checked
            // in the tests. A missing type fails the test.
            if (f instanceof BonusPointsFragment && f.getArguments().getInt("type") == type) {
                return (BonusPointsFragment) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static String shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static String shown(View root, int id) {
        TextView view = root.findViewById(id);
        // Null for a missing or hidden view, so comparing with null asserts that the text is not
        // shown.
        return view != null && view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void mePageLoggedOutOpensLogin() throws Exception {
        Activity main = mePage();
        assertTrue(texts(main).contains("登录/注册"));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
        // For a guest, each of the three entries opens commonlib's login screen, and the logout
        // button is hidden.
        for (int id : new int[]{R.id.iv_me_default_profile, R.id.tv_login_or_register, R.id.tv_my_bonus_points}) {
            main.findViewById(id).performClick();
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals("com.velrivia.commonlib.ui.activity.login.LoginOrRegisterActivity", login.getComponent().getClassName());
        }
        // the module's own host shows the same page
        assertTrue(texts(Robolectric.buildActivity(MeActivity.class).setup().get()).contains("登录/注册"));
    }

    @Test
    public void mePageLoggedInShowsUserPointsAndGiftOpensMyPointsAndLogsOut() throws Exception {
        logIn("13908880001", true);
        Activity main = mePage();
        // Points load after the page shows, so the total is waited for before the name and phone
        // are read.
        waitFor(() -> "2000".equals(shown(main, R.id.tv_total_bonus_points)));
        assertEquals("用户0001", shown(main, R.id.tv_user_name));
        assertEquals("13908880001", shown(main, R.id.tv_user_phone));
        // With gift points available the gift hint is shown and iv_me_radian is hidden.
        waitFor(() -> texts(main).contains("新人礼包2000积分可用，预订立减20元"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_me_radian).getVisibility());

        main.findViewById(R.id.tv_my_bonus_points).performClick();
        // The my-points entry opens the points screen, whose current total matches the Me page's.
        BonusPointsActivity points = (BonusPointsActivity) next(main);
        assertEquals("2000", shown(points, R.id.tv_current_bonus_points));

        // Logout clears the login at once. The page then returns to the guest state: login text
        // back, user info hidden, total blank and gift hint gone.
        main.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserInfo.getInstance().isLogin());
        waitFor(() -> texts(main).contains("已退出"));
        assertEquals("登录/注册", shown(main, R.id.tv_login_or_register));
        assertEquals(View.GONE, main.findViewById(R.id.ll_user_info).getVisibility());
        assertEquals("", ((TextView) main.findViewById(R.id.tv_total_bonus_points)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_me_gift_hint).getVisibility());
    }

    @Test
    public void bonusPointsListEarnedAndSpentWithExpiryAndOpenRules() throws Exception {
        String id = logIn("13908880002", true);
        // The 100 points spent are refunded by the cancel, so the total below is still 2000.
        spendAndRefund(id, "13908880002", 100);
        Activity main = mePage();
        waitFor(() -> "2000".equals(shown(main, R.id.tv_total_bonus_points)));
        main.findViewById(R.id.tv_my_bonus_points).performClick();
        BonusPointsActivity points = (BonusPointsActivity) next(main);
        // Gift points expire 90 days from today, printed in LocalDate's yyyy-MM-dd form.
        String expiry = "2000积分将在" + LocalDate.now().plusDays(90) + "过期";
        waitFor(() -> expiry.equals(shown(points, R.id.tv_expire_bonus_points)));
        TabLayout tabs = points.findViewById(R.id.tab_layout_me_bonus_points);
        assertEquals("积分获取", tabs.getTabAt(0).getText());
        assertEquals("积分支出", tabs.getTabAt(1).getText());
        RecyclerView earned = page(points, 1).getView().findViewById(R.id.recycler_view_me_bonus_points);
        RecyclerView spent = page(points, 2).getView().findViewById(R.id.recycler_view_me_bonus_points);
        // The counts include a footer row. Earned 3 is the refund, the gift and the footer; spent
        // 2 is the deduction and the footer.
        waitFor(() -> earned.getAdapter().getItemCount() == 3 && spent.getAdapter().getItemCount() == 2);
        // The later refund comes first, ahead of the gift it follows in time.
        assertEquals("订单取消，积分退回", shown(row(earned, 0), R.id.tv_bonus_points_title));
        assertEquals("+100", shown(row(earned, 0), R.id.tv_bonus_points));
        View gift = row(earned, 1);
        assertEquals("新用户礼包", shown(gift, R.id.tv_bonus_points_title));
        assertEquals("+2000", shown(gift, R.id.tv_bonus_points));
        // The expiry date stays hidden until the row's arrow check box is clicked.
        assertEquals(null, shown(gift, R.id.tv_bonus_points_expire_date));
        gift.findViewById(R.id.check_box_bonus_points_arrow).performClick();
        assertEquals("有效期至：" + LocalDate.now().plusDays(90), shown(gift, R.id.tv_bonus_points_expire_date));
        View spentRow = row(spent, 0);
        assertEquals("订单抵扣", shown(spentRow, R.id.tv_bonus_points_title));
        assertEquals("-100", shown(spentRow, R.id.tv_bonus_points));
        assertTrue(shown(spentRow, R.id.tv_bonus_points_order_num).startsWith("订单VR"));

        // The toolbar's right item opens the rules screen. Its WebView gets HTML through
        // loadDataWithBaseURL, and that HTML is read back below.
        points.findViewById(R.id.tv_head_tool_bar_right).performClick();
        BonusPointsDescribeActivity rules = (BonusPointsDescribeActivity) next(points);
        waitFor(() -> "积分规则".equals(shown(rules, R.id.tv_head_tool_bar_title)));
        String page = shadowOf((WebView) rules.findViewById(R.id.web_view_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h3>积分规则</h3><p>1. 新用户领取礼包可获得2000积分"));
    }

    @Test
    public void bonusPointsShowEmptyTextsWhenThereAreNone() throws Exception {
        // Without the gift the user has no points, so both lists show their empty texts and the
        // expiry text is blank.
        logIn("13908880003", false);
        Activity main = mePage();
        waitFor(() -> "0".equals(shown(main, R.id.tv_total_bonus_points)));
        main.findViewById(R.id.tv_my_bonus_points).performClick();
        BonusPointsActivity points = (BonusPointsActivity) next(main);
        waitFor(() -> "暂无积分获取".equals(shown(page(points, 1).getView(), R.id.tv_me_bonus_points)));
        waitFor(() -> "暂无积分支出".equals(shown(page(points, 2).getView(), R.id.tv_me_bonus_points)));
        assertEquals("0", shown(points, R.id.tv_current_bonus_points));
        assertEquals("", ((TextView) points.findViewById(R.id.tv_expire_bonus_points)).getText().toString());
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view, so
        // the list is scrolled there and given time to lay out first.
        list.scrollToPosition(position);
        idleFor(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the list's end and lets it come to rest, as a user's fling does. */
    private static void scrollToEnd(RecyclerView list) {
        // After the last row is brought into view, a one-pixel smooth scroll followed by
        // stopScroll leaves the list idle at its end, so scroll-state listeners see it settle
        // there.
        row(list, list.getAdapter().getItemCount() - 1);
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    @Test
    public void bonusPointsPageByTenUntilTheEnd() throws Exception {
        String id = logIn("13908880004", true);
        for (int i = 0; i < 10; i++) {
            // Ten spends of 10 to 19 points, each refunded, give ten refund rows and ten deduction
            // rows on top of the gift.
            spendAndRefund(id, "13908880004", 10 + i);
        }
        Activity main = mePage();
        waitFor(() -> "2000".equals(shown(main, R.id.tv_total_bonus_points)));
        main.findViewById(R.id.tv_my_bonus_points).performClick();
        BonusPointsActivity points = (BonusPointsActivity) next(main);
        RecyclerView earned = page(points, 1).getView().findViewById(R.id.recycler_view_me_bonus_points);
        RecyclerView spent = page(points, 2).getView().findViewById(R.id.recycler_view_me_bonus_points);
        // A first page holds ten rows, so each list starts at 11 items: ten rows plus the footer.
        waitFor(() -> earned.getAdapter().getItemCount() == 11 && spent.getAdapter().getItemCount() == 11);
        for (RecyclerView list : new RecyclerView[]{earned, spent}) {
            scrollToEnd(list);
            // Each list is scrolled to its end and polled until its footer row says there is no
            // more.
            waitFor(() -> "没有更多了".equals(shown(row(list, list.getAdapter().getItemCount() - 1), R.id.tv_recycler_foot_end)));
        }
        // earned: the gift and ten refunds, so a short second page; spent: ten rows and no second page
        assertEquals(12, earned.getAdapter().getItemCount());
        assertEquals(11, spent.getAdapter().getItemCount());

        // rows unfolded at the end and reused further up start folded
        int first = Integer.MAX_VALUE;
        // Every row laid out at the end is unfolded, and the lowest adapter position among them is
        // kept so that only rows above it are checked.
        for (int i = 0; i < earned.getChildCount(); i++) {
            View arrow = earned.getChildAt(i).findViewById(R.id.check_box_bonus_points_arrow);
            // Rows without an arrow, such as the footer, are skipped.
            if (arrow != null) {
                arrow.performClick();
                first = Math.min(first, earned.getChildAdapterPosition(earned.getChildAt(i)));
            }
        }
        // Going upward, each row is bound again, often from a recycled view. It must show the
        // arrow unchecked and the expiry hidden, so the unfolded state does not carry over.
        for (int p = first - 1; p >= 0; p--) {
            View reused = row(earned, p);
            assertFalse(((CheckBox) reused.findViewById(R.id.check_box_bonus_points_arrow)).isChecked());
            assertEquals(null, shown(reused, R.id.tv_bonus_points_expire_date));
        }
    }

    /** The user answers the system's permission dialog; the answer comes back to the activity. */
    private static void answerPermission(Activity activity, int requestCode, int result) {
        // The request code tells which button asked: 1 for the reservation phone and 2 for the
        // trusteeship phone.
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started intent with
        // ACTION_REQUEST_PERMISSIONS. Answering that intent with the platform's names and results
        // extras delivers the user's choice, here for CALL_PHONE only.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void contactUsAsksForThePhonePermissionThenDials() throws Exception {
        Activity main = mePage();
        main.findViewById(R.id.tv_contact_us).performClick();
        ContactUsActivity contact = (ContactUsActivity) next(main);
        assertTrue(texts(contact).contains("联系我们\n"));
        // Both numbers are shown as written; the reservation number carries an extension after 转.
        assertEquals("400-000-0000转123", shown(contact, R.id.tv_me_reservation_phone));
        assertEquals("0000-00000000", shown(contact, R.id.tv_me_trusteeship_phone));

        contact.findViewById(R.id.btn_me_reservation_phone).performClick();
        // A denial shows the refusal message and starts no dial intent.
        answerPermission(contact, 1, PackageManager.PERMISSION_DENIED);
        waitFor(() -> texts(contact).contains("用户拒绝授权"));
        assertEquals(null, shadowOf(contact).getNextStartedActivity());

        contact.findViewById(R.id.btn_me_trusteeship_phone).performClick();
        // A grant makes the trusteeship button dial its number through ACTION_DIAL with a tel:
        // URI.
        answerPermission(contact, 2, PackageManager.PERMISSION_GRANTED);
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());

        // Once CALL_PHONE is already granted, no request is made. The reservation number is
        // dialled without the 转123 extension part.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(R.id.btn_me_reservation_phone).performClick();
        assertEquals("tel:400-000-0000", shadowOf(contact).getNextStartedActivity().getDataString());
    }
}
