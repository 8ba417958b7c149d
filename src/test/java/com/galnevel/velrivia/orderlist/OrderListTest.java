/*
 * Robolectric tests for the order list, order details and cancel-order screens. The helpers call
 * ApiService directly and block for each answer so that orders exist before a screen opens:
 * login() gets an SMS code and stores the user as the app does, book() reserves one night of house
 * 102 and creates the order, cancel() and status() change and read an order. statusTab(), row()
 * and shown() then select tabs, scroll rows into place and read what each row displays. The static
 * night counter is shared by every test and moves forward with each booking, and UserInfo is
 * cleared after each test.
 */
package com.galnevel.velrivia.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnevel.velrivia.orderlist.ui.activity.cancelorder.CancelOrderActivity;
import com.galnevel.velrivia.orderlist.ui.activity.orderdetails.OrderDetailsActivity;
import com.galnevel.velrivia.orderlist.ui.activity.orderlist.OrderListActivity;
import com.galnevel.velrivia.orderlist.ui.fragment.orderlist.OrderListFragment;
import com.galnevel.velrivia.testing.AppTest;
import com.galnevel.velrivia.ui.activity.main.MainFragmentActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseResponse;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.MD5Utils;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class OrderListTest extends AppTest {
    /** Each booking takes its own night of house 102, far ahead, so rooms never run out. */
    private static int night = 300;

    /**
     * The first test depends on this: it expects the order list to ask for login, which only
     * happens when no user is stored.
     */
    @After
    public void logOut() {
        UserInfo.getInstance().clearAllData();
    }

    /**
     * blockingFirst waits on the test thread for the first answer, and an error from the call is
     * thrown here instead of being passed to a callback.
     */
    private static BaseResponse call(Observable<BaseResponse> call) {
        return call.blockingFirst();
    }

    /**
     * The server's message becomes the failure text when the code is not "10000". Gson decodes a
     * JSON object held in BaseResponse's Object field as a Map, which is why the cast works.
     */
    private static Map<?, ?> data(Observable<BaseResponse> call) {
        BaseResponse answer = call(call);
        assertEquals(answer.getMsg(), "10000", answer.getCode());
        return (Map<?, ?>) answer.getData();
    }

    /** Logs in by SMS code through the stand-in and stores the user as the app does after login. */
    private static String login(String phone) {
        // Its answer is ignored; the request only makes the server issue a code for the phone, and
        // it is signed with the MD5 of the phone.
        call(Api.getApiService().getCaptchaCall(phone, "", MD5Utils.getMD5(phone)));
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        map.put("msgInfo", server().codeFor(phone));
        String userId = (String) data(Api.getApiService().getLoginCall(map, "")).get("userId");
        // The same keys the screens read, so order screens opened later treat this phone as logged
        // in.
        UserInfo.getInstance().setData("user_id", userId);
        UserInfo.getInstance().setData("real_name", "张三");
        UserInfo.getInstance().setData("user_phone", phone);
        return userId;
    }

    /** Books one night as FillInOrderActivity does: productReserven, then createOrder with its orderJson. */
    private static String book(String userId) {
        // begin is read before the increment, so with night at 300 the stay runs from today+300 to
        // today+301, and the next booking starts at 301.
        String begin = LocalDate.now().plusDays(night).toString(), end = LocalDate.now().plusDays(++night).toString();
        Map<String, String> map = new HashMap<>();
        String[] reserve = {"userId", userId, "hotelId", "102", "beginDate", begin, "endDate", end, "roomNum", "1", "deposit", "0"};
        // reserve holds key and value pairs side by side, so i jumps by two: reserve[i] is a key
        // and reserve[i + 1] its value.
        for (int i = 0; i < reserve.length; i += 2) {
            map.put(reserve[i], reserve[i + 1]);
        }
        // The signature is the MD5 of the values joined in key order, the same scheme as the app's
        // requests. The quote that comes back supplies the prices.
        Map<?, ?> quote = data(Api.getApiService().getOrderReserveCall(map, MD5Utils.getMD5(MD5Utils.mapSortToString(map))));
        Map<String, Object> order = new HashMap<>();
        String[] fields = {"sourceId", "7", "userId", userId, "linkman", "张三", "mobile", "13800000000", "productId", "102",
                "beginTime", begin, "endTime", end, "idCard", "110101199001011234", "day", "1", "remark", "",
                "liveNum", "2", "reserveNum", "1", "integralDeduction", "0"};
        for (int i = 0; i < fields.length; i += 2) {
            order.put(fields[i], fields[i + 1]);
        }
        // The price fields are copied unchanged from the quote, so the order carries exactly the
        // amounts the server computed.
        for (String key : new String[]{"payMoney", "mortgageMoney", "discount", "hotelDiscount", "totalPrice", "payPrice"}) {
            order.put(key, quote.get(key));
        }
        String json = new Gson().toJson(order);
        // The order goes up as one JSON string signed with the MD5 of that same string, and the
        // answer's itinNo is the order number used in every later call.
        return (String) data(Api.getApiService().getCreateOrderCall(json, MD5Utils.getMD5(json))).get("itinNo");
    }

    private static void cancel(String orderNo, String userId) {
        // "7" matches the sourceId used in book(). The answer is ignored, and status() is what
        // checks the effect.
        call(Api.getApiService().getCancelOrderCall(orderNo, "", userId, "7", ""));
    }

    private static String status(String orderNo, String userId) {
        BaseResponse answer = call(Api.getApiService().getOrderDetailsCall(orderNo, userId, ""));
        // On success this gives the order's status, and otherwise the answer code, so an order
        // that no longer exists shows up as an error code such as "10006".
        return "10000".equals(answer.getCode()) ? (String) ((Map<?, ?>) answer.getData()).get("status") : answer.getCode();
    }

    private static Intent next() {
        // The application's shadow records starts made from any activity, so this finds intents
        // whatever screen launched them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Advances the main looper clock, running every delayed task that falls due within that time.
     */
    private static void tick(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the 订单 tab of the main screen, then its status tab at index, and waits for that many rows. */
    private static RecyclerView statusTab(MainFragmentActivity main, int index, int rows) {
        ((TabLayout) main.findViewById(com.galnevel.velrivia.R.id.main_tab_layout)).getTabAt(1).select();
        // The last OrderListFragment found wins; if the 订单 tab had not added one, the next line
        // throws a NullPointerException.
        OrderListFragment orders = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment) {
                orders = (OrderListFragment) f;
            }
        }
        ((TabLayout) orders.getView().findViewById(R.id.tab_layout_orderlist)).getTabAt(index).select();
        // Gives the pager time to create the page fragment for the tab just selected.
        idleFor(100);
        // A one-element array, because the lambda below can only capture effectively final
        // variables.
        View[] page = {null};
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            // Pages are numbered from 1, so tab index 0 has page 1.
            if (f.getArguments().getInt("page") == index + 1) {
                page[0] = f.getView();
            }
        }
        RecyclerView list = page[0].findViewById(R.id.recycler_view_order_list);
        // The adapter holds one item more than there are orders, so 5 orders give 6 items. With no
        // orders a count of 1 can appear before loading ends, so the empty-state view must also be
        // visible.
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1
                && (rows > 0 || page[0].findViewById(R.id.tv_order_status).getVisibility() == View.VISIBLE));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only for rows that are laid out, so the row is scrolled into view
        // and the looper idled before the lookup, which would otherwise return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Status, countdown, left and right button of a row; "-" for a hidden one. */
    private static String shown(View row) {
        // Every field is followed by '|', including the last, e.g. "已取消|-|删除订单|再次预订|".
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.tv_order_list_status, R.id.tv_order_list_pay_count_down, R.id.tv_order_list_left, R.id.tv_order_list_right}) {
            TextView view = row.findViewById(id);
            out.append(view.getVisibility() == View.VISIBLE ? view.getText() : "-").append('|');
        }
        return out.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void orderListAsksToLogInThenListsTheUsersOrdersByStatusPagedWithCountdown() throws Exception {
        // No user is stored, so the screen shows its login prompt and keeps the order pager
        // hidden.
        OrderListActivity host = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_orderlist_is_login_layout).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.my_viewpager).getVisibility());
        host.findViewById(R.id.btn_orderlist_login).performClick();
        assertTrue(next().getComponent().getClassName().endsWith("LoginOrRegisterActivity"));

        String user = login("13700000701");
        // The paid order is booked first and five unpaid ones after it, six orders in all. The
        // first load shows five, and the paid one ends up last.
        String paid = book(user);
        server().markPaid(paid);
        for (int i = 0; i < 5; i++) {
            book(user);
        }
        ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = screen.get();
        RecyclerView all = statusTab(main, 0, 5);
        Chronometer countdown = row(all, 0).findViewById(R.id.tv_order_list_pay_count_down);
        String left = countdown.getText().toString();
        // Depending on how many seconds have passed since booking, the countdown reads 29 or 30
        // minutes.
        assertTrue(left, left.matches("剩(29|30)分\\d\\d秒可支付"));
        // what the running Chronometer does each second (Robolectric's windows are never visible, so it does not run)
        countdown.getOnChronometerTickListener().onChronometerTick(countdown);
        assertNotEquals(left, countdown.getText().toString());
        // Scrolling to the end loads the next page, which adds the sixth order: 6 rows plus the
        // extra item make 7.
        all.smoothScrollToPosition(5);
        tick(1);
        waitFor(() -> all.getAdapter().getItemCount() == 7);
        tick(1);
        // The row text carries a prefix, so endsWith is used to find the paid order's number.
        assertTrue(((TextView) row(all, 5).findViewById(R.id.tv_order_list_order_number)).getText().toString().endsWith(paid));

        // back from another screen after page 2 loaded: the list starts again from page 1, each order once
        cancel(((TextView) row(all, 0).findViewById(R.id.tv_order_list_order_number)).getText().toString().substring(4), user);
        // The order cancelled above was read from row 0 with its four-character prefix 订单号： cut
        // off. Pausing and resuming brings the count back to 6 rather than 8, so the reload starts
        // from page 1 and does not add the orders again.
        screen.pause().resume();
        waitFor(() -> all.getAdapter().getItemCount() == 6);
        // Row 0 is still the same order, now shown as cancelled.
        assertEquals("已取消", ((TextView) row(all, 0).findViewById(R.id.tv_order_list_status)).getText());

        // The second tab lists the four unpaid orders left once one of the five was cancelled.
        assertEquals(4, statusTab(main, 1, 4).getAdapter().getItemCount() - 1);
        assertEquals("订单号：" + paid, ((TextView) row(statusTab(main, 2, 1), 0).findViewById(R.id.tv_order_list_order_number)).getText());
        // The last two tabs must show the empty state and no orders.
        statusTab(main, 3, 0);
        statusTab(main, 4, 0);
    }

    @Test
    public void statusDecidesTheRowButtonsAndWhereTheyLead() throws Exception {
        String user = login("13700000702");
        String cancelled = book(user);
        cancel(cancelled, user);
        String paid = book(user);
        server().markPaid(paid);
        String unpaid = book(user);
        // The newest order is listed first, so rows 0, 1 and 2 hold the unpaid, paid and cancelled
        // orders.
        RecyclerView all = statusTab(launch(), 0, 3);
        // The countdown digits change over time, so this row is matched with a pattern instead of
        // a fixed string.
        assertTrue(shown(row(all, 0)), shown(row(all, 0)).matches("待支付\\|剩\\d\\d分\\d\\d秒可支付\\|取消订单\\|立即支付\\|"));
        assertEquals("待入住|-|-|取消订单|", shown(row(all, 1)));
        assertEquals("已取消|-|删除订单|再次预订|", shown(row(all, 2)));

        row(all, 0).findViewById(R.id.tv_order_list_left).performClick();
        Intent intent = next();
        assertTrue(intent.getComponent().getClassName().endsWith("CancelOrderActivity"));
        assertEquals(unpaid, intent.getStringExtra("orderNo"));
        // The default given is the opposite of the expected value, so a missing extra fails the
        // check just as a wrong one would.
        assertFalse(intent.getBooleanExtra("isShowRefundIllustrate", true));
        row(all, 0).findViewById(R.id.tv_order_list_right).performClick();
        intent = next();
        assertTrue(intent.getComponent().getClassName().endsWith("ChoosePayMethodActivity"));
        assertEquals(unpaid, intent.getStringExtra("orderNo"));
        row(all, 1).findViewById(R.id.tv_order_list_right).performClick();
        intent = next();
        assertEquals(paid, intent.getStringExtra("orderNo"));
        // For a paid order the cancel screen is told to show the refund explanation; the default
        // false again makes a missing extra fail.
        assertTrue(intent.getBooleanExtra("isShowRefundIllustrate", false));
        row(all, 2).findViewById(R.id.tv_order_list_right).performClick();
        intent = next();
        assertTrue(intent.getComponent().getClassName().endsWith("HouseDetailsActivity"));
        // Booking again opens the details of the same house, 102.
        assertEquals("102", intent.getStringExtra("hotelId"));
    }

    @Test
    public void deletingACancelledOrderAsksFirstThenRemovesIt() throws Exception {
        String user = login("13700000703");
        String order = book(user);
        cancel(order, user);
        RecyclerView all = statusTab(launch(), 0, 1);
        row(all, 0).findViewById(R.id.tv_order_list_left).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("删除订单吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText());
        // Choosing cancel in the dialog must leave the order as it was, with the status cancel()
        // left it in.
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals("15", status(order, user));

        row(all, 0).findViewById(R.id.tv_order_list_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // A count of 1 is only the extra item, so the deleted order's row has gone.
        waitFor(() -> all.getAdapter().getItemCount() == 1);
        // After the delete, the details call fails with code 10006, which status() returns in
        // place of a status.
        assertEquals("10006", status(order, user));
    }

    @Test
    public void orderDetailsShowTheOrderAndLeadOnByStatus() throws Exception {
        String user = login("13700000704");
        String paid = book(user);
        server().markPaid(paid);
        String unpaid = book(user);
        // With CALL_PHONE granted, the middle button of a paid order can dial without asking
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        // Row 0 is the unpaid order, booked last.
        row(statusTab(launch(), 0, 2), 0).performClick();
        OrderDetailsActivity details = start(next());
        waitFor(() -> text(details, R.id.tv_order_details_order_number).equals(unpaid));
        assertEquals("待支付", text(details, R.id.tv_order_details_status));
        assertTrue(text(details, R.id.tv_order_details_pay_count_down).startsWith("剩"));
        assertEquals("福田CBD精致一居", text(details, R.id.tv_order_details_title));
        assertEquals("共1晚", text(details, R.id.tv_order_details_time));
        assertEquals("张三", text(details, R.id.tv_order_details_link_man));
        // An unpaid order hides the trade-number line; the paid order below shows it.
        assertEquals(View.GONE, details.findViewById(R.id.ll_order_details_trade_no).getVisibility());
        details.findViewById(R.id.tv_order_details_address).performClick();
        Intent map = next();
        assertTrue(map.getComponent().getClassName().endsWith("AddressMapActivity"));
        assertEquals(text(details, R.id.tv_order_details_address), map.getStringExtra("address"));
        assertEquals("福田CBD精致一居", map.getStringExtra("name"));
        details.findViewById(R.id.btn_order_details_right).performClick();
        assertEquals(unpaid, next().getStringExtra("orderNo"));
        details.findViewById(R.id.btn_order_details_middle).performClick();
        assertFalse(next().getBooleanExtra("isShowRefundIllustrate", true));
        details.findViewById(R.id.btn_order_details_left).performClick();
        // For an unpaid order the left button opens a tel: link to this number.
        assertEquals("tel:010-00000000", next().getDataString());

        // The paid order's details are opened through the ARouter route with only orderNo set, as
        // other screens do.
        ARouter.getInstance().build("/orderlist/OrderDetailsActivity").withString("orderNo", paid).navigation(details);
        OrderDetailsActivity paidDetails = start(next());
        waitFor(() -> "待入住".equals(text(paidDetails, R.id.tv_order_details_status)));
        assertEquals(View.GONE, paidDetails.findViewById(R.id.btn_order_details_left).getVisibility());
        assertEquals(View.VISIBLE, paidDetails.findViewById(R.id.ll_order_details_trade_no).getVisibility());
        assertEquals("联系管家", text(paidDetails, R.id.btn_order_details_middle));
        assertEquals("取消订单", text(paidDetails, R.id.btn_order_details_right));
        paidDetails.findViewById(R.id.btn_order_details_right).performClick();
        assertTrue(next().getBooleanExtra("isShowRefundIllustrate", false));
        paidDetails.findViewById(R.id.btn_order_details_middle).performClick();
        assertEquals(Intent.ACTION_DIAL, next().getAction());

        // the phone permission refused: the dialer, which needs none, still opens
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        paidDetails.findViewById(R.id.btn_order_details_middle).performClick();
        // Clicking after the denial starts the permission request. receiveResult feeds it a result
        // that lists CALL_PHONE as denied, in the extras the framework uses for permission
        // results, so the activity goes down its refusal path.
        shadowOf(paidDetails).receiveResult(shadowOf(paidDetails).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals(Intent.ACTION_DIAL, next().getAction());
    }

    @Test
    public void cancelOrderCountsTheReasonCancelsAndCloses() throws Exception {
        String user = login("13700000705");
        String paid = book(user);
        server().markPaid(paid);
        // A plain activity gives ARouter a context to start from, and next() picks up the intent
        // it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/orderlist/CancelOrderActivity").withString("orderNo", paid)
                .withBoolean("isShowRefundIllustrate", true).navigation(host);
        CancelOrderActivity cancel = start(next());
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.ll_cancel_order_refund_illustrate).getVisibility());
        ((EditText) cancel.findViewById(R.id.et_cancel_order_content)).setText("行程有变");
        // The four characters of 行程有变 count against a limit of 250.
        assertEquals("4/250", text(cancel, R.id.tv_cancel_order_limit));
        cancel.findViewById(R.id.btn_cancel_order_commit).performClick();
        waitFor(() -> texts(cancel).contains("订单已取消，房费将原路退回"));
        assertEquals("15", status(paid, user));
        // The screen closes by itself shortly after the success message; two seconds are enough
        // for that.
        tick(2);
        assertTrue(cancel.isFinishing());

        // book(user) makes a new unpaid order, and with the flag false the refund explanation is
        // hidden.
        ARouter.getInstance().build("/orderlist/CancelOrderActivity").withString("orderNo", book(user))
                .withBoolean("isShowRefundIllustrate", false).navigation(host);
        assertEquals(View.GONE, start(next()).findViewById(R.id.ll_cancel_order_refund_illustrate).getVisibility());
    }
}
