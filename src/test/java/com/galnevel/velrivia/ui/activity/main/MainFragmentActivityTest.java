package com.galnevel.velrivia.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galnevel.velrivia.R;
import com.galnevel.velrivia.testing.AppTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class MainFragmentActivityTest extends AppTest {

    @Test
    public void launcherOpensMainScreenWithThreeTabsAndTellsOfANewerVersion() throws Exception {
        MainFragmentActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("订单", tabs.getTabAt(1).getText());
        assertEquals("我的", tabs.getTabAt(2).getText());
        waitFor(() -> texts(main).contains("发现新版本 1.5.0"));
    }

    @Test
    public void saysNothingWhenTheLatestVersionIsNotNewer() throws Exception {
        server().setLatestVersion("1.4.2", 9);
        try {
            MainFragmentActivity main = launch();
            idleFor(1_000);
            assertFalse(texts(main).contains("发现新版本"));
        } finally {
            server().setLatestVersion("1.5.0", 10);
        }
    }
}
