/*
 * Hosts the order list screen. It sets the layout and styles the status bar through UltimateBar
 * with dark icons on a white drawable. It then puts one OrderListFragment into a ViewPager as its
 * only page. The fragment is created in onCreate and kept in a field so the adapter can hand back
 * that same instance.
 */
package com.galnevel.velrivia.orderlist.ui.activity.orderlist;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevel.velrivia.orderlist.R;
import com.galnevel.velrivia.orderlist.ui.fragment.orderlist.OrderListFragment;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;

public class OrderListActivity extends AppCompatActivity {

    private OrderListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlist_activity_orderlist_main);
        ColorDrawable colorWhiteDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable colorBlackDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));

        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(colorWhiteDrawable)
                .statusDrawable2(colorBlackDrawable)
                .create()
                .drawableBar();

        ViewPager viewPager = findViewById(R.id.order_list_view_pager);
        FragmentManager fm = getSupportFragmentManager();
        // A new fragment is made on every onCreate. The pager adapter below returns this field
        // rather than creating its own page.
        fragment = new OrderListFragment();
        viewPager.setAdapter(new MyFragmentPagerAdapter(fm));
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is ignored. With getCount at 1, the only position asked for is 0, and
            // it gets this single fragment.
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
