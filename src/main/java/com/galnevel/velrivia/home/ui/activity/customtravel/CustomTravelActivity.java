/*
 * Collects a custom trip request or a car rental request on two form pages inside a pager, with a
 * radio group choosing which page shows. init styles the status bar and toolbar, registers the
 * radio listener, fills fragmentList and then attaches the adapter, which reads that list for its
 * pages. onCheckedChanged maps the checked radio button to a pager index. The two fragments send
 * their own requests, so this activity has no presenter or view.
 */
package com.galnevel.velrivia.home.ui.activity.customtravel;

import android.graphics.drawable.ColorDrawable;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.home.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.utils.InputUtils;
import com.velrivia.commonlib.widget.CustomViewPager;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制旅行
 */
@Route(path = "/home/CustomTravelActivity")
public class CustomTravelActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Backing list for the pager adapter; index 0 holds the travel form and index 1 the rental
     * form, matching the indices used in onCheckedChanged.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CustomViewPager customViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_custom_travel;
    }

    @Override
    public void init() {
        // White and black drawables are handed to UltimateBar together with the dark status flag,
        // then transparentBar applies the styling.
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable colorDrawable2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar ultimateBar = UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(colorDrawable)
                .statusDrawable2(colorDrawable2)
                .create();
        ultimateBar.transparentBar();

        HeadToolBar headToolBar = findViewById(com.velrivia.commonlib.R.id.head_toolbar);
        headToolBar.setMiddleTitle("定制旅行");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setLeftDrawable(com.velrivia.commonlib.R.drawable.gray_back_arrow_icon);
        // The back arrow hides the soft keyboard before finishing the activity.
        headToolBar.setLeftDrawableClickListener(v -> {
            InputUtils.hideSoftInput(CustomTravelActivity.this);
            CustomTravelActivity.this.finish();
        });

        RadioGroup rgTravelOrCar = findViewById(R.id.rg_traver_or_car);
        rgTravelOrCar.setOnCheckedChangeListener(this);

        // Insertion order fixes the page positions: TravelFragment is page 0 and RentCarFragment
        // is page 1.
        fragmentList.add(new TravelFragment());
        fragmentList.add(new RentCarFragment());

        customViewPager = findViewById(R.id.view_pager_travel);
        // The fragments are added first because the adapter takes getCount and getItem from
        // fragmentList.
        customViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        // setScanScroll is called with false; page changes in this class come from
        // onCheckedChanged.
        customViewPager.setScanScroll(false);
    }

    /**
     * Returns null, as does createView; requests go through CustomTravelModel inside each
     * fragment.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * Only rb_travel selects page 0, and any other checked id selects page 1; the false argument
     * switches pages without smooth scrolling.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_travel) {
            customViewPager.setCurrentItem(0, false);
        }
        else {
            customViewPager.setCurrentItem(1, false);
        }
    }

    /**
     * Pager adapter over the shared fragmentList: a position is used directly as a list index, and
     * the count equals the list size, two after init.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
