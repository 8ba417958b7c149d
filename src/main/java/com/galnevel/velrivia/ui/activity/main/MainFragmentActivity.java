/*
 * Hosts the three main tabs in one pager: the fragments are created in init, handed to a
 * FragmentPagerAdapter, and switched when a tab is selected. Swiping is turned off, so the tabs
 * are the way to change pages. init also starts a version check whose result only shows a short
 * message when the server reports a higher version code.
 */
package com.galnevel.velrivia.ui.activity.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.R;
import com.galnevel.velrivia.home.ui.fragment.HomeFragment;
import com.galnevel.velrivia.me.ui.fragment.MeFragment;
import com.galnevel.velrivia.orderlist.ui.fragment.orderlist.OrderListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.velrivia.commonlib.BuildConfig;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;
import com.velrivia.commonlib.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面: 底部三个标签(首页 / 订单 / 我的), 页面不可滑动切换;
 * 页面自己发起的 startActivityForResult 由 FragmentActivity 交回给页面
 */
@Route(path = "/app/MainFragmentActivity")
public class MainFragmentActivity extends BaseActivity {

    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_fragment;
    }

    @Override
    public Object createView() {
        // Returns null: this screen supplies no view object to BaseActivity.
        return null;
    }

    @Override
    public Object createPresenter() {
        // Returns null: this screen has no presenter.
        return null;
    }

    @Override
    public void init() {
        CustomViewPager viewPager = findViewById(R.id.main_view_pager);
        viewPager.setScanScroll(false);
        // With three pages, a limit of 2 keeps both other pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // The order here must match the tab titles below, since tab index and page index are the
        // same number.
        fragments.add(new HomeFragment());
        fragments.add(new OrderListFragment());
        fragments.add(new MeFragment());
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.main_tab_layout);
        for (String title : new String[]{"首页", "订单", "我的"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Selecting a tab sets the pager to that tab's index.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        versionUpdate();
    }

    /**
     * 版本检查: 服务器版本比本机新时提示一行
     */
    private void versionUpdate() {
        new MainModel().versionUpdate(this, BuildConfig.VERSION_NAME, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                JsonObject version = GsonUtils.removeSpaceFromJson(o, JsonObject.class);
                // Shows the message only when the server's versionCode is strictly greater than
                // the local one; equal or lower shows nothing.
                if (version.get("versionCode").getAsInt() > BuildConfig.VERSION_CODE) {
                    SnackBarBuilder.getInstance().builderShort(MainFragmentActivity.this, "发现新版本 " + version.get("versionNo").getAsString());
                }
            }

            @Override
            public void onError(ExceptionHandleUtils e) {
            }
        });
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {
        private MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
