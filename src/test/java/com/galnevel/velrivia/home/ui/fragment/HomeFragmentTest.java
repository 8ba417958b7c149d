/*
 * Robolectric tests of the home page inside the main activity, plus helpers that other tests
 * reuse. home() supplies a location through system properties, grants location permission,
 * launches the main screen and waits until the city name is shown. The tests check the hot list,
 * the search intent and its extras, the date labels after the date picker answers, and the gift
 * dialog for a guest and for a registered user. register() and post() log a phone in over the
 * server's HTTP endpoints without the UI. giftImage() and drawn() report which drawable the latest
 * dialog's image was made from.
 */
package com.galnevel.velrivia.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.testing.AppTest;
import com.galnevel.velrivia.ui.activity.main.MainFragmentActivity;
import com.velrivia.commonlib.store.ConfigInfo;
import com.velrivia.commonlib.utils.DateUtils;

import com.google.gson.JsonParser;
import com.velrivia.commonlib.store.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.Calendar;

public class HomeFragmentTest extends AppTest {

    @After
    public void clearLocation() {
        System.clearProperty("location.city");
    }

    public static MainFragmentActivity home(String city) throws Exception {
        // Only the city varies by caller; the coordinates and district are the same for every
        // test.
        System.setProperty("location.city", city);
        System.setProperty("location.latitude", "22.54");
        System.setProperty("location.longitude", "113.93");
        System.setProperty("location.district", "南山区");
        // granted up front: a pending permission request would take the fragment's next activity result
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainFragmentActivity main = launch();
        // Waiting for the city text means the location has reached the page before the caller acts
        // on it.
        waitFor(() -> texts(main).contains(city));
        return main;
    }

    /** Registers the phone at the stand-in as the login screen would; answers the user id. */
    public static String register(String phone) throws Exception {
        // A code must be requested first. codeFor(phone) reads the code the server issued for that
        // phone, and the login answer carries the id in data.userId.
        post("userlogin/sendDps?mobileNo=" + phone);
        String answer = post("userlogin/login?mobileNo=" + phone + "&msgInfo=" + server().codeFor(phone));
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("userId").getAsString();
    }

    private static String post(String path) throws Exception {
        // The parameters travel in the query string with no body. getInputStream throws on an
        // error status, so a failed call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static ImageView giftImage() {
        // Reads from the most recent dialog Robolectric saw shown, so callers wait for a dialog to
        // exist before using this.
        return ShadowDialog.getLatestDialog().findViewById(R.id.iv_gift_dialog_image);
    }

    public static int drawn(ImageView image) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so callers can
        // compare it with R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static String text(MainFragmentActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String monthDay(Calendar c) {
        // Calendar months start at 0, so month 0 with day 5 gives 1月5日.
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    @Test
    public void locatedCityHotListSearchAndEntries() throws Exception {
        MainFragmentActivity main = home("深圳市");
        waitFor(() -> "440300".equals(ConfigInfo.getInstance().getData("current_city_code", "")));
        RecyclerView hot = main.findViewById(R.id.recycler);
        // Once the city code is stored, the hot list loads three houses; the banner pager must
        // hold more than one page.
        waitFor(() -> hot.getAdapter().getItemCount() == 3);
        assertTrue(texts(main).contains("海棠湾一线海景别墅"));
        assertTrue(((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager_home)).getAdapter().getCount() > 1);

        // The second hot house, at position 1, opens details with hotelId 101.
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("101", details.getStringExtra("hotelId"));

        ((TextView) main.findViewById(R.id.et_home_destination_keyword)).setText(" 海景 ");
        // The keyword is sent trimmed, so " 海景 " arrives as 海景. It travels with the city code, the
        // city name and today's date as beginDate.
        main.findViewById(R.id.btn_home_search).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertTrue(list.getComponent().getClassName().endsWith("HouseListActivity"));
        assertEquals("海景", list.getStringExtra("name"));
        assertEquals("440300", list.getStringExtra("endCode"));
        assertEquals("深圳市", list.getStringExtra("currentCity"));
        assertEquals(DateUtils.dateToStringYyyyMmDd(Calendar.getInstance().getTime()), list.getStringExtra("beginDate"));

        main.findViewById(R.id.tv_home_more_house).performClick();
        // The more-houses entry sends an empty endCode instead of the city code.
        assertEquals("", shadowOf(main).getNextStartedActivity().getStringExtra("endCode"));
        main.findViewById(R.id.iv_home_main_custom_travel).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("CustomTravelActivity"));
        main.findViewById(R.id.ll_home_house_trusteeship_two).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("HouseTrusteeshipActivity"));
    }

    @Test
    public void dateLabelsDefaultToTodayAndTomorrowAndFollowThePicker() throws Exception {
        MainFragmentActivity main = home("深圳市");
        Calendar day = Calendar.getInstance();
        // Before any pick, check-in is today and check-out tomorrow, one night.
        assertEquals(monthDay(day), text(main, R.id.tv_home_today_date));
        assertEquals("今天入住", text(main, R.id.tv_home_today));
        assertEquals("明天离店", text(main, R.id.tv_home_tomorrow));
        assertEquals("1晚", text(main, R.id.tv_home_live_total));

        main.findViewById(R.id.ll_home_choose_date).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals("1", picker.getStringExtra("statusFlag"));
        // The picked stay runs from one day ahead to four days ahead, which is three nights.
        day.add(Calendar.DATE, 1);
        String begin = DateUtils.dateToStringYyyyMmDd(day.getTime());
        day.add(Calendar.DATE, 3);
        shadowOf(main).receiveResult(picker, 13, new Intent().putExtra("startDate", begin)
                .putExtra("endDate", DateUtils.dateToStringYyyyMmDd(day.getTime())));
        assertEquals("明天入住", text(main, R.id.tv_home_today));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus one indexes the seven
        // weekday characters that start with 日. A Wednesday, 4, picks 三.
        assertEquals("周" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1) + "离店", text(main, R.id.tv_home_tomorrow));
        assertEquals(monthDay(day), text(main, R.id.tv_home_tomorrow_date));
        assertEquals("3晚", text(main, R.id.tv_home_live_total));
    }

    @Test
    public void giftDialogSendsAGuestToTheNewUserScreenAndLetsAUserClaim() throws Exception {
        MainFragmentActivity main = home("深圳市");
        // For a guest, the gift dialog comes up on its own showing gift_a, and clicking it only
        // opens the new-user screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(R.drawable.gift_a, drawn(giftImage()));
        giftImage().performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("NewUserGiftActivity"));

        // The guest's dialog is kept so the wait below can tell when a new dialog has been shown.
        Dialog guestDialog = ShadowDialog.getLatestDialog();
        // With a registered user id stored, a freshly launched main screen is a logged-in one.
        UserInfo.getInstance().setData("user_id", register("13700005001"));
        MainFragmentActivity again = home("深圳市");
        waitFor(() -> ShadowDialog.getLatestDialog() != guestDialog);
        giftImage().performClick();
        // For a user, the first click switches the image to gift_b. A second click then opens the
        // house list with the integral flag set.
        waitFor(() -> drawn(giftImage()) == R.drawable.gift_b);
        giftImage().performClick();
        Intent list = shadowOf(again).getNextStartedActivity();
        assertTrue(list.getComponent().getClassName().endsWith("HouseListActivity"));
        assertTrue(list.getBooleanExtra("integral", false));
    }
}
