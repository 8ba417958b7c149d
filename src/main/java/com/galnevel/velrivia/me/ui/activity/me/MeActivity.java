/*
 * Hosts the profile screen as the only page of a ViewPager under an immersive status bar. The
 * adapter returns the single MeFragment created in onCreate for every position it is asked for.
 */
package com.galnevel.velrivia.me.ui.activity.me;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevel.velrivia.me.R;
import com.galnevel.velrivia.me.ui.fragment.MeFragment;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;

public class MeActivity extends AppCompatActivity {

    private MeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_me_main);

        //沉浸式状态栏
        UltimateBar.Companion.with(this).create().immersionBar();

        ViewPager meViewPager = findViewById(R.id.me_view_pager);

        FragmentManager fm = getSupportFragmentManager();

        // A new instance is made on each onCreate, and the adapter hands back this same object.
        fragment = new MeFragment();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm);

        meViewPager.setAdapter(adapter);

    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Since getCount returns 1, position is always 0, so the one fragment field is enough.
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
