/*
 * Hosts the home screen. After setting the layout and applying the immersive bar from UltimateBar,
 * it places one HomeFragment in a ViewPager through a small FragmentPagerAdapter.
 */
package com.galnevel.velrivia.home.ui.activity.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.ui.fragment.HomeFragment;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;

public class HomeActivity extends AppCompatActivity {

    private HomeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_home_main);

        UltimateBar.Companion.with(this).create().immersionBar();

        ViewPager viewPager = findViewById(R.id.home_main_view_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is created before the adapter so that getItem can return this field; the
        // adapter hands back this same instance for any position it is asked for.
        fragment = new HomeFragment();
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragmentManager));
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return fragment;
        }

        @Override
        public int getCount() {
            // A fixed count of one means position 0 is the only page the pager requests.
            return 1;
        }
    }
}
