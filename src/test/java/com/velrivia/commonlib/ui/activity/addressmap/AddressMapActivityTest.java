/*
 * Tests the address map screen, opened through its ARouter path with a house's name, address and
 * coordinates. It first checks the house marker. It then sets a location through system
 * properties, taps the locate button and waits for a second marker and for the map to centre on
 * it. Last, it opens the navigation chooser for each map app and closes the dialog that says no
 * navigation app is installed. The properties are cleared after each test.
 */
package com.velrivia.commonlib.ui.activity.addressmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.galnevel.velrivia.testing.AppTest;
import com.velrivia.commonlib.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AddressMapActivityTest extends AppTest {

    @After
    public void clearLocation() {
        // System properties are shared by the whole JVM, and LocationClient posts a fix whenever
        // location.city is set, so leaving them set would give later tests a location.
        System.clearProperty("location.city");
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void showsTheHouseAndMeAndTellsThatNoMapAppIsInstalled() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/commonlib/AddressMapActivity")
                .withString("name", "深圳湾海景两居").withString("address", "深圳市南山区后海大道88号")
                .withString("latitude", "22.518942").withString("longitude", "113.942317")
                .navigation(host);
        AddressMapActivity screen = start(shadowOf(host).getNextStartedActivity());
        assertTrue(texts(screen).contains("查看地图\n"));
        assertTrue(texts(screen).contains("深圳湾海景两居\n深圳市南山区后海大道88号\n"));
        BaiduMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        // Overlays keep the order in which they were added, so index 0 is the house marker, which
        // exists before any location is known.
        MarkerOptions house = map.getOverlays().get(0);
        assertEquals(22.518942, house.getPosition().latitude, 1e-9);
        assertEquals(113.942317, house.getPosition().longitude, 1e-9);
        assertEquals(1, house.getZIndex());

        // LocationClient posts no fix at all unless location.city is set, so the city is required
        // even though only the coordinates are asserted.
        System.setProperty("location.city", "深圳市");
        System.setProperty("location.latitude", "22.54");
        System.setProperty("location.longitude", "113.93");
        screen.findViewById(R.id.btn_location).performClick();
        // The fix is posted to the main looper rather than delivered during the click, so the test
        // waits for the second marker.
        waitFor(() -> map.getOverlays().size() == 2);
        MarkerOptions me = map.getOverlays().get(1);
        assertEquals(22.54, me.getPosition().latitude, 1e-9);
        assertEquals(2, me.getZIndex());
        assertEquals(22.54, map.getMapStatus().target.latitude, 1e-9);

        // Each pass reopens the chooser because tapping an app closes it, and the one-button
        // dialog must be closed before the next pass.
        for (int app : new int[]{R.id.btn_gaode_map, R.id.btn_baidu_map}) {
            screen.findViewById(R.id.btn_nav).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(app).performClick();
            assertFalse(chooser.isShowing());
            Dialog alone = ShadowDialog.getLatestDialog();
            assertEquals("本机未安装导航软件，无法开启导航，请安装后重试",
                    ((TextView) alone.findViewById(R.id.tv_dialog_alone_confirm_message)).getText().toString());
            alone.findViewById(R.id.btn_dialog_alone_confirm).performClick();
            assertFalse(alone.isShowing());
        }
    }
}
