/*
 * Robolectric test of the city list that the home page opens for a located city it does not know.
 * No home city code is stored yet, and the list shows that city and the letter groups. Back is
 * held by a dialog until a city is picked, and the pick returns to the home page and its search.
 */
package com.galnevel.velrivia.home.ui.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.ui.fragment.HomeFragmentTest;
import com.galnevel.velrivia.testing.AppTest;
import com.galnevel.velrivia.ui.activity.main.MainFragmentActivity;
import com.velrivia.commonlib.store.ConfigInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CityListActivityTest extends AppTest {

    @After
    public void clearLocation() {
        // Removes the location.city property after each test, so a located city does not leak into
        // later tests in the same JVM.
        System.clearProperty("location.city");
    }

    @Test
    public void unknownCityOpensTheListWhosePickBecomesTheHomeCity() throws Exception {
        MainFragmentActivity main = HomeFragmentTest.home("拉萨市");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("", ConfigInfo.getInstance().getData("current_city_code", "x"));
        CityListActivity cities = start(open);
        ListView list = cities.findViewById(R.id.list_view);
        // Waits for two letter groups both in the adapter and as laid-out children, because the
        // groups are reached below by child index.
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertEquals("拉萨市", ((TextView) cities.findViewById(R.id.tv_home_current_city)).getText().toString());
        assertTrue(texts(cities).contains("B\n北京市\nS\n深圳市\n三亚市\n"));

        // no city yet: back only asks for one
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(cities.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView beginningWithB = list.getChildAt(0).findViewById(R.id.recycler_view_city_list);
        beginningWithB.getChildAt(0).performClick();
        assertTrue(cities.isFinishing());
        assertEquals(11, shadowOf(cities).getResultCode());
        // Robolectric does not pass results between activities, so code 11 and the list's result
        // intent are handed to the main activity by hand; its search then sends 110100 as endCode.
        shadowOf(main).receiveResult(open, 11, shadowOf(cities).getResultIntent());
        assertTrue(texts(main).contains("北京市"));
        main.findViewById(R.id.btn_home_search).performClick();
        assertEquals("110100", shadowOf(main).getNextStartedActivity().getStringExtra("endCode"));
    }
}
