/*
 * Robolectric tests and shared helpers for a house's details page. mainScreen grants location
 * before launching, so the home page starts no permission request. open navigates through the
 * router with a hotel id and dates, then waits for the title. Other tests reuse both helpers. The
 * test checks the facts shown and the facility and notice styling. It then opens each linked page
 * in turn: pictures, more details, facilities, map, phone, share and a nearby house, and ends on
 * login for a logged-out reserve.
 */
package com.galnevel.velrivia.home.ui.activity.housedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class HouseDetailsActivityTest extends AppTest {

    /** The main screen, location allowed, so that the home page asks for no permission. */
    public static Activity mainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return launch();
    }

    /** Opens the details of a house as the home page's rows do. */
    public static HouseDetailsActivity open(String hotelId, LocalDate begin, LocalDate end) throws Exception {
        Activity main = mainScreen();
        ARouter.getInstance().build("/home/HouseDetailsActivity").withString("hotelId", hotelId)
                .withString("beginDate", begin.toString()).withString("endDate", end.toString()).navigation(main);
        HouseDetailsActivity details = start(shadowOf(main).getNextStartedActivity());
        TextView title = details.findViewById(R.id.tv_home_house_details_title);
        // A non-empty title is taken as the page having loaded, so callers can read it straight
        // away.
        waitFor(() -> title.length() > 0);
        return details;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheHouseAndOpensItsPages() throws Exception {
        HouseDetailsActivity details = open("101", LocalDate.now(), LocalDate.now().plusDays(1));
        waitFor(() -> texts(details).contains("2室1厅 宜居4人"));
        String shown = texts(details);
        for (String s : new String[]{"海景", "深圳市南山区后海大道88号海湾公寓3栋1502", "连住3晚享9.5折、连住7晚享8.8折",
                "推窗即见深圳湾，步行5分钟到地铁", "89m²  2室1厅1卫1阳台", "宜住4人", "床铺2张",
                "大床(1.8m×2.0m)1张双人床(1.5m×2.0m)1张", "500", "1/4", "深圳湾海景两居\n海景\n近地铁\n可做饭\n2室1厅 宜居4人"}) {
            assertTrue(s, shown.contains(s));
        }
        // facilities not offered are dimmed, check notices not allowed are struck through
        RecyclerView facilities = details.findViewById(R.id.recycler_view_house_details_facilities);
        // There are eight facilities. The one at index 3 is not offered and is drawn at alpha 0.3,
        // while index 2 stays fully opaque.
        assertEquals(8, facilities.getAdapter().getItemCount());
        assertEquals("暖气", ((TextView) facilities.getChildAt(3)).getText().toString());
        assertEquals(0.3f, facilities.getChildAt(3).getAlpha(), 0.01f);
        assertEquals(1f, facilities.getChildAt(2).getAlpha(), 0.01f);
        TextView pets = (TextView) ((RecyclerView) details.findViewById(R.id.recycler_view_house_details_check_notice))
                .getChildAt(1);
        assertEquals("可带宠物", pets.getText().toString());
        // Masks both flags, so the check holds whatever other paint flags the text view carries.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG, pets.getPaintFlags() & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));

        ViewPager pictures = details.findViewById(R.id.view_pager_house_details);
        pictures.getChildAt(0).performClick();
        // Tapping the first picture opens the picture page at 1 of 4; moving the details pager to
        // index 2 then shows 3/4 on the details page.
        Activity picturePage = start(shadowOf(details).getNextStartedActivity());
        assertTrue(texts(picturePage).contains("查看图片\n1/4"));
        pictures.setCurrentItem(2);
        assertTrue(texts(details).contains("3/4"));
        assertEquals(4, ((ViewPager) picturePage.findViewById(R.id.view_pager_picture_page)).getAdapter().getCount());

        Activity more = start(click(details, R.id.tv_home_house_details_more_details));
        assertTrue(texts(more).contains("两室一厅一卫，客厅落地窗正对深圳湾，配有全套厨具。\n海岸城购物中心、深圳湾公园步行可达。"));

        Activity facilitiesPage = start(click(details, R.id.tv_home_house_details_more_facilities));
        assertTrue(texts(facilitiesPage).contains("其他设施\n停车位"));
        assertEquals(6, ((RecyclerView) facilitiesPage.findViewById(R.id.recycler_view_kitchen_facilities))
                .getAdapter().getItemCount());

        Intent map = click(details, R.id.tv_home_house_details_address);
        assertEquals("22.518942", map.getStringExtra("latitude"));
        assertEquals("深圳湾海景两居", map.getStringExtra("name"));

        // With CALL_PHONE granted, the phone row starts an intent whose data is a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:0123-45678900", click(details, R.id.fl_home_house_details_phone).getDataString());

        // The head bar's right icon opens a share sheet, and its tv_home_wx_share option answers
        // with a snackbar inside the sheet's own window.
        details.findViewById(com.velrivia.commonlib.R.id.iv_head_tool_bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_home_wx_share).performClick();
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The snackbar sits in the dialog's decor view, not the activity's, so the wait searches
        // there.
        waitFor(() -> sheet.findViewById(R.id.tv_snack_bar_message) != null);
        assertEquals("未找到微信客户端", ((TextView) sheet.findViewById(R.id.tv_snack_bar_message)).getText().toString());

        RecyclerView nearby = details.findViewById(R.id.recycler_view_house_details_region_house);
        nearby.getChildAt(0).performClick();
        // The first nearby house opens details for hotel 101 again.
        assertEquals("101", shadowOf(details).getNextStartedActivity().getStringExtra("hotelId"));

        // logged out, reserving asks to log in
        Intent reserve = click(details, R.id.fl_home_house_details_reserve);
        assertTrue(reserve.getComponent().getClassName().endsWith("LoginOrRegisterActivity"));
    }
}
