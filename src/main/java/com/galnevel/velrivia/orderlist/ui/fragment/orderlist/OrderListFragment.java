/*
 * Shows the user's orders as five tabs of OrderListStatusFragment pages, or a login prompt when no
 * user is logged in. init finds the views and links the TabLayout to the ViewPager.
 * showForLoginState switches between the prompt and the tabs by reading UserInfo. It runs again in
 * onResume and whenever the pager makes this fragment visible, so a login finished elsewhere shows
 * the tabs on return.
 */
package com.galnevel.velrivia.orderlist.ui.fragment.orderlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.galnevel.velrivia.orderlist.R;
import com.galnevel.velrivia.orderlist.ui.fragment.orderliststatus.OrderListStatusFragment;
import com.velrivia.commonlib.base.BaseLazyFragment;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.widget.CustomViewPager;
import com.velrivia.commonlib.widget.HeadToolBar;

public class OrderListFragment extends BaseLazyFragment {

    private LinearLayout llOrderListIsLoginLayout;
    private Button btnOrderListLogin;
    private CustomViewPager viewPager;
    private TabLayout tabLayoutOrderList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can come before init has found the views. While the layout field is
        // still null, the switch is skipped and onResume applies it later.
        if (isVisibleToUser && llOrderListIsLoginLayout != null) {
            showForLoginState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.orderlist_fragment_orderlist_main;
    }

    @Override
    public void init(View view) {
        initToolBar(view);
        llOrderListIsLoginLayout = view.findViewById(R.id.ll_orderlist_is_login_layout);
        btnOrderListLogin = view.findViewById(R.id.btn_orderlist_login);
        viewPager = view.findViewById(R.id.my_viewpager);
        // The child fragment manager is used because the status pages are nested inside this
        // fragment.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayoutOrderList = view.findViewById(R.id.tab_layout_orderlist);
        // The tabs are built from the adapter's count and page titles, so they always match the
        // titles array.
        tabLayoutOrderList.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        showForLoginState();
    }

    private class MyAdapter extends FragmentPagerAdapter {

        /**
         * There are five tabs, one per title, in this order. The tab count comes from the array
         * length.
         */
        private String[] titles = {"全部订单", "待支付", "待入住", "已入住", "已离店"};

        private MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its one-based position as its status value. For example, the first
            // tab at position 0 gets 1 and the last at position 4 gets 5.
            return OrderListStatusFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        // 重写这个方法，将设置每个 Tab 的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Without the superclass call, a page that scrolls out of range keeps its fragment
         * attached instead of being detached.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }

    private void initToolBar(View view) {
        HeadToolBar headToolBar = view.findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle("订单列表");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(activity, R.color.common_ff333333));
    }

    /**
     * This depends on the views found in init, so it must not run before init.
     */
    private void showForLoginState() {
        if (UserInfo.getInstance().isLogin()) {
            llOrderListIsLoginLayout.setVisibility(View.GONE);
            tabLayoutOrderList.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            llOrderListIsLoginLayout.setVisibility(View.VISIBLE);
            tabLayoutOrderList.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            // The listener is set again on each logged-out pass, which replaces the earlier one. A
            // click opens the login screen through its ARouter path.
            btnOrderListLogin.setOnClickListener(v -> {
                ARouter.getInstance().build("/commonlib/LoginOrRegisterActivity")
                        .navigation();
            });
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
