/*
 * Robolectric tests that drive the house list the way a user reaches it. The home page is launched
 * located in 深圳市, a search on it opens the list, and each test then applies a filter and waits for
 * the list to reload. list() builds that starting state and returns only after the first page has
 * fully loaded. filter() runs one picker activity in the test thread and hands its result back to
 * the list through receiveResult, the only way a picker's answer reaches the list here. The city
 * property that HomeFragmentTest.home sets is cleared after each test so it does not carry into
 * the next one.
 */
package com.galnevel.velrivia.home.ui.activity.houselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.ui.fragment.HomeFragmentTest;
import com.galnevel.velrivia.testing.AppTest;
import com.galnevel.velrivia.ui.activity.main.MainFragmentActivity;
import com.velrivia.commonlib.store.ConfigInfo;
import com.velrivia.commonlib.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** A tall screen, so that every row of a short list and its footer are laid out. */
@Config(qualifiers = "h1600dp")
public class HouseListActivityTest extends AppTest {

    @After
    public void clearLocation() {
        // Only the city is removed; the latitude, longitude and district that
        // HomeFragmentTest.home sets stay set.
        System.clearProperty("location.city");
    }

    /** The list the home page's search opens for 深圳市 and the keyword, today to tomorrow. */
    private static HouseListActivity list(String keyword) throws Exception {
        MainFragmentActivity main = HomeFragmentTest.home("深圳市");
        // The search passes this stored city code on as endCode (see HomeFragmentTest), so the
        // click has to wait until 440300 is in place.
        waitFor(() -> "440300".equals(ConfigInfo.getInstance().getData("current_city_code", "")));
        ((TextView) main.findViewById(R.id.et_home_destination_keyword)).setText(keyword);
        main.findViewById(R.id.btn_home_search).performClick();
        // The click only records the intent; the list activity is built and started from it here.
        HouseListActivity list = start(shadowOf(main).getNextStartedActivity());
        // The first load ends in one of two ways: a short page shows the end footer, and an empty
        // result shows the empty text. Waiting for either one covers both blank and keyword
        // searches.
        waitFor(() -> texts(list).contains("没有更多了") || texts(list).contains("暂无数据"));
        return list;
    }

    /** Opens the filter behind the view, lets the test pick, and hands the picker's answer back to the list. */
    private static void filter(HouseListActivity list, int view, Pick pick) throws Exception {
        list.findViewById(view).performClick();
        // The same intent object is kept so that the result below is matched to the request that
        // opened the picker.
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity picker = start(open);
        pick.on(picker);
        // This makes every Pick close the picker. The result code and intent read on the next line
        // are the ones it set before finishing.
        assertTrue(picker.isFinishing());
        // The picker's answer is delivered to the list as a result for the original intent, as if
        // the picker had closed on a device.
        shadowOf(list).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * One step run on the opened picker. It is allowed to throw so that a lambda can call the
     * throwing helpers.
     */
    interface Pick {
        void on(Activity picker) throws Exception;
    }

    private static void shows(HouseListActivity list, String house, String notHouse) {
        // Requiring the end footer as well makes the wait hold until the reload has finished, not
        // just until the old rows change.
        waitFor(() -> texts(list).contains(house) && !texts(list).contains(notHouse) && texts(list).contains("没有更多了"));
    }

    @Test
    public void cityListEndsAtAShortPageOpensDetailsAndSaysWhenNothingMatches() throws Exception {
        HouseListActivity list = list("");
        assertTrue(texts(list).contains("深圳市\n") && texts(list).contains("福田CBD精致一居"));
        assertFalse(texts(list).contains("南锣鼓巷四合院"));
        RecyclerView rows = list.findViewById(R.id.recycler_view_house_list);
        // Clicking the first row only records the detail screen's intent, so the list stays open
        // for the keyword search that follows.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getComponent().getClassName().endsWith("HouseDetailsActivity"));

        ((TextView) list.findViewById(R.id.et_house_list_key_word)).setText("没有这样的房子");
        // Searching from the list itself with a keyword that matches nothing must replace the rows
        // with the empty text. The house from the first load disappearing confirms it.
        list.findViewById(R.id.btn_house_list_search).performClick();
        waitFor(() -> texts(list).contains("暂无数据"));
        assertFalse(texts(list).contains("福田CBD精致一居"));
    }

    @Test
    public void positionAndDatesReloadTheList() throws Exception {
        HouseListActivity list = list("");
        filter(list, R.id.fl_home_position, picker -> {
            ListView districts = picker.findViewById(R.id.list_view_position);
            // The district list fills asynchronously; it must hold three rows for this city before
            // the first one is picked.
            waitFor(() -> districts.getChildCount() == 3);
            assertEquals("福田区", ((TextView) districts.getChildAt(0)).getText().toString());
            districts.getChildAt(0).performClick();
        });
        // Picking 福田区 reloads the list: the 福田 house stays and the 大鹏 house drops out, and the
        // position label shows the district.
        shows(list, "福田CBD精致一居", "大鹏海边三居别墅");
        assertEquals("福田区", ((TextView) list.findViewById(R.id.tv_house_list_position)).getText().toString());

        // The time-range control opens a date picker. Its intent is checked for statusFlag 1 and
        // then answered directly, without starting it.
        list.findViewById(R.id.fl_home_time_range).performClick();
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals("1", picker.getStringExtra("statusFlag"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        // begin is in yyyyMMdd form for the result. The label is month.day, and since
        // Calendar.MONTH counts from 0, a month value of 4 with day 9 gives 5.9.
        String begin = DateUtils.dateToStringYyyyMmDd(day.getTime()), label = (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DATE);
        day.add(Calendar.DATE, 1);
        // Result code 13 is also the one sent back to the home page's date picker in
        // HomeFragmentTest.
        shadowOf(list).receiveResult(picker, 13, new Intent().putExtra("startDate", begin).putExtra("endDate", DateUtils.dateToStringYyyyMmDd(day.getTime())));
        // The label joins the two ends as begin-end, for example 5.9-5.10.
        assertEquals(label + "-" + (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DATE), ((TextView) list.findViewById(R.id.tv_home_time_range)).getText().toString());
        // Changing only the dates still reloads the list, and the district filter must remain in
        // effect.
        shows(list, "福田CBD精致一居", "大鹏海边三居别墅");
    }

    @Test
    public void houseTypeTakesAtMostThreeAndSendsTheBedroomsInClickOrder() throws Exception {
        HouseListActivity list = list("");
        filter(list, R.id.fl_home_house_type, picker -> {
            // Of these four clicks only three are taken, as the at-most-three message shows. The
            // fourth click, on two rooms, is refused.
            for (int id : new int[]{R.id.tv_house_type_three, R.id.tv_house_type_one, R.id.tv_house_type_no_select, R.id.tv_house_type_two}) {
                picker.findViewById(id).performClick();
            }
            waitFor(() -> texts(picker).contains("最多可选3个"));
            picker.findViewById(R.id.btn_house_type_confirm).performClick();
            // bedroom lists the room counts in click order, 3 then 1, and the no-preference pick
            // adds no number. houseType joins all three labels in click order.
            assertEquals("3,1", shadowOf(picker).getResultIntent().getStringExtra("bedroom"));
            assertEquals("三室一室不限", shadowOf(picker).getResultIntent().getStringExtra("houseType"));
        });
        // After the reload the list holds the three-room villa but not the two-room flat, and the
        // filter shows the joined label.
        shows(list, "大鹏海边三居别墅", "深圳湾海景两居");
        assertTrue(texts(list).contains("福田CBD精致一居\n") && texts(list).contains("三室一室不限"));
    }

    @Test
    public void pricePresetReturnsAtOnceAndTheCustomRangeNeedsBothEnds() throws Exception {
        HouseListActivity list = list("");
        // Ticking a preset price box answers at once, with no confirm click; filter's isFinishing
        // check proves the picker closed.
        filter(list, R.id.fl_home_house_prices, picker -> ((CheckBox) picker.findViewById(R.id.check_box_house_price_three)).setChecked(true));
        shows(list, "福田CBD精致一居", "大鹏海边三居别墅");
        assertTrue(texts(list).contains("300-400"));

        filter(list, R.id.fl_home_house_prices, picker -> {
            ((CheckBox) picker.findViewById(R.id.check_box_house_price_seven)).setChecked(true);
            // With the seventh box ticked, confirm checks the custom fields in order. A missing
            // low price asks for it, then a missing high price asks for that and keeps the picker
            // open. It returns only when both ends are given.
            picker.findViewById(R.id.btn_house_price).performClick();
            waitFor(() -> texts(picker).contains("请输入最低价"));
            ((TextView) picker.findViewById(R.id.et_house_price_low_price)).setText("1000");
            picker.findViewById(R.id.btn_house_price).performClick();
            waitFor(() -> texts(picker).contains("请输入最高价"));
            assertFalse(picker.isFinishing());
            ((TextView) picker.findViewById(R.id.et_house_price_high_price)).setText("2000");
            picker.findViewById(R.id.btn_house_price).performClick();
        });
        // The custom range of 1000-2000 keeps the villa and drops the 福田 house, the reverse of the
        // 300-400 preset.
        shows(list, "大鹏海边三居别墅", "福田CBD精致一居");
        assertTrue(texts(list).contains("1000-2000"));
    }
}
