/*
 * Builds the "my points" screen, which shows the points total handed in through routing and a
 * two-tab pager of BonusPointsFragment pages for points earned and points spent. The fragments
 * report the expiring points text back through the FragmentInteraction callback, bonusPointsCall,
 * which fills a label in the header. The toolbar's right-hand text opens the points rules page by
 * route path. init wires everything, and it looks up the expiry label before the pager adapter is
 * set, so the label is already known when the pages are built.
 */
package com.galnevel.velrivia.me.ui.activity.bonuspoints;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.galnevel.velrivia.me.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.widget.CustomViewPager;
import com.velrivia.commonlib.widget.HeadToolBar;

/**
 * 我的-积分页面
 *
 */
@Route(path = "/me/BonusPointsActivity")
public class BonusPointsActivity extends BaseActivity implements BonusPointsFragment.FragmentInteraction {

    /**
     * Set in init and written only by bonusPointsCall, so that callback relies on init having run
     * first.
     */
    private TextView tvExpireBonusPoints;
    /**
     * Filled by ARouter from the extras of the "/me/BonusPointsActivity" route and shown unchanged
     * as the current points total.
     */
    @Autowired
    public String integralCounts;

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_bonus_points;
    }

    @Override
    public void init() {

        UltimateBar.Companion.with(this).create().immersionBar();

        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);

        headToolBar.setHeadToolBarBackground(R.color.common_00000000);

        headToolBar.setLeftDrawable(R.drawable.white_shadow_back_arrow_icon);

        headToolBar.setLeftDrawableClickListener(view -> {
            finish();
        });

        headToolBar.setRightText("积分规则");

        headToolBar.setRightTextColor(ContextCompat.getColor(this, R.color.common_ffffffff));

        headToolBar.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_11));

        headToolBar.setRightTextBarBackground(R.drawable.me_white_stroke_shape, getResources().getDimensionPixelOffset(R.dimen.dp_10), 4, getResources().getDimensionPixelOffset(R.dimen.dp_10), 4);

        // Opens the rules screen, BonusPointsDescribeActivity, by its route path instead of by its
        // class.
        headToolBar.setRightClickListener(v -> {

            ARouter.getInstance().build("/me/BonusPointsDescribeActivity").navigation();

        });

        ((TextView) findViewById(R.id.tv_current_bonus_points)).setText(integralCounts);

        tvExpireBonusPoints = findViewById(R.id.tv_expire_bonus_points);

        CustomViewPager customViewPager = findViewById(R.id.view_pager_me);

        customViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        // With only two pages, a limit of 2 keeps both fragments alive, so moving between tabs
        // does not rebuild either page.
        customViewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = findViewById(R.id.tab_layout_me_bonus_points);

        // The tab labels come from MyAdapter.getPageTitle, so the tab count and the page count
        // always match.
        tabLayout.setupWithViewPager(customViewPager);
    }

    /**
     * Supplies the two points pages, and the length of titles drives both getCount and the tab
     * labels.
     */
    private class MyAdapter extends FragmentPagerAdapter {


        private String[] titles = new String[]{"积分获取", "积分支出"};

        private MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Maps the zero-based position to the one-based type BonusPointsFragment.newInstance
            // expects: tab 0 ("积分获取") gets 1 and tab 1 ("积分支出") gets 2.
            return BonusPointsFragment.newInstance(position + 1);
        }

    }


    /**
     * 过期积分和过期时间
     */
    @Override
    public void bonusPointsCall(String text) {
        tvExpireBonusPoints.setText(text);
    }

    /**
     * This screen has no presenter or view contract, because it only wires views and delegates to
     * its fragments.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
