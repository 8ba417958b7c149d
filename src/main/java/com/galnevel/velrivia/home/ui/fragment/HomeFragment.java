/*
 * Runs the home screen of the stay-booking flow: an auto-turning ad banner, check-in and check-out
 * dates, a located or picked city, a short list of recommended houses and a new-user gift dialog.
 * init wires the views, starts the location client and asks the presenter for the gift status.
 * Each onResume asks for the ads and the recommendations, and the presenter answers through the
 * View callbacks below, which fill the pager and the list. The location listener fills the
 * coordinates and the city name, then asks the presenter to turn the city name into a city code.
 * Those fields, together with the chosen dates, are read when the search and list buttons start
 * the house list screen.
 */
package com.galnevel.velrivia.home.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.adapter.RotationPagerAdapter;
import com.galnevel.velrivia.home.bean.AdvertisementListResult;
import com.galnevel.velrivia.home.bean.CurrentCityNameResult;
import com.galnevel.velrivia.home.bean.HotRecommendationResult;
import com.galnevel.velrivia.home.bean.PickUpGiftStatusResult;
import com.galnevel.velrivia.home.bean.PickUpSuccessResult;
import com.galnevel.velrivia.home.ui.activity.city.CityListActivity;
import com.galnevel.velrivia.home.widget.ClearEditText;
import com.galnevel.velrivia.home.widget.WrapContentHeightViewPager;
import com.galnevel.velrivia.newusergiftlib.GiftDialog;
import com.velrivia.commonlib.adapter.AbstractCommonRecyclerAdapter;
import com.velrivia.commonlib.adapter.RecyclerHolder;
import com.velrivia.commonlib.base.BaseApplication;
import com.velrivia.commonlib.base.BaseLazyFragment;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.store.ConfigInfo;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.ui.activity.choosedate.ChooseDateActivity;
import com.velrivia.commonlib.utils.BaiduUtils;
import com.velrivia.commonlib.utils.DateUtils;
import com.velrivia.commonlib.utils.GlideUtils;
import com.velrivia.commonlib.utils.PermissionsUtils;
import com.velrivia.commonlib.widget.ProgressDialog;
import com.velrivia.commonlib.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as its own MVP view, click listener, list item listener and pull-to-refresh listener, so
 * every presenter answer and every user action lands in this one object and shares its fields.
 */
public class HomeFragment extends BaseLazyFragment<HomeContract.View, HomeContract.AbstractPresenter> implements HomeContract.View, View.OnClickListener, AbstractCommonRecyclerAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound in init and startTimeAndEndTime. They hold the city label and the check-in date,
     * check-in word, night count, check-out date and check-out word shown in the date row.
     */
    private TextView tvHomeCityCoordinate, tvHomeTodayDate, tvHomeToday, tvHomeLiveTotal, tvHomeTomorrowDate, tvHomeTomorrow;
    private ClearEditText etHomeDestinationKeyword;

    //百度地图
    private LocationClient locationClient;
    /**
     * An empty string means no location fix yet. The search, more-houses and gift buttons test for
     * it before they navigate.
     */
    private String mCurrentLat = "", mCurrentLon = "";

    /**
     * Reset to an empty list in init and replaced by each ad result. startRotate and onDestroyView
     * read its size to decide whether the rotation pool exists.
     */
    private List<AdvertisementListResult.ListBean> advertisementList;
    private WrapContentHeightViewPager customViewPager;

    //cityCode城市代码,startDate入住日期,endDate离店日期
    private String cityCode = "", startDate = "", endDate = "";
    /**
     * Read by the rotation thread on each pass. Setting it false, as onPause and onDestroyView do,
     * makes the loop return after its current sleep.
     */
    private boolean isRunning = false;

    /**
     * Built lazily by pictureLoop when isRunThread is true. It is shut down in onDestroyView.
     */
    private ThreadPoolExecutor executorPool;
    /**
     * Handle of the one submitted rotation loop, kept so the next startRotate can cancel it.
     */
    private Future<?> rotation;

    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * District, street and street number from the last located address. It stays empty until the
     * first fix that carries a city.
     */
    private String homeDestinationKeywordContent = "";
    private List<HotRecommendationResult.ListBean> hotRecommendationResults = new ArrayList<>();
    private HotRecommendationAdapter adapter;
    private ProgressDialog pd;
    /**
     * Filled either by the location listener or by the city picker result.
     */
    private String currentCityName = "";
    /**
     * Becomes true once a fix with a city arrives. After that, onResume and onPause no longer
     * start or stop the location client.
     */
    private boolean baiDuLocation = false;
    /**
     * True means the next non-empty ad list builds a new thread pool. pictureLoop clears it and
     * onDestroyView sets it again.
     */
    private boolean isRunThread = true;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_home_main;
    }

    @Override
    public HomeContract.AbstractPresenter createPresenter() {
        // The presenter gets the host activity and reports back through the View methods of this
        // class.
        return new HomePresenter(activity);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {

        //初始化SwipeRefreshLayout
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_home_main);
        //设置刷新进度条颜色(设置多种颜色会交替显示)
        swipeRefreshLayout.setColorSchemeResources(R.color.common_ff0000ff, R.color.common_ff00ff00,
                R.color.common_ffffff00, R.color.common_ffff0000);
        //设置刷新控件背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        //设置刷新控件的大小 SwipeRefreshLayout.DEFAULT 或者 SwipeRefreshLayout.LARGE
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        //设置刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);

        //百度地图初始化
        locationClient = new LocationClient(BaseApplication.getApplication());
        // Location settings come from the shared BaiduUtils helper. Each new view gets a fresh
        // client built on the application context.
        LocationClientOption locationOption = BaiduUtils.initLocationOption();
        locationClient.setLocOption(locationOption);
        // onDestroyView drops the listener, so a recreated view registers a new one.
        myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        nestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        nestedScrollView.setFocusable(true);
        nestedScrollView.setFocusableInTouchMode(true);
        // Taking focus on every touch pulls it away from the keyword field. Returning false leaves
        // the scroll handling itself untouched.
        nestedScrollView.setOnTouchListener((v, event) -> {
            v.requestFocusFromTouch();
            return false;
        });

        advertisementList = new ArrayList<>();
        customViewPager = view.findViewById(R.id.view_pager_home);
        tvHomeCityCoordinate = view.findViewById(R.id.tv_home_city_coordinate);
        // Shown until the location listener or the city picker writes a city name.
        tvHomeCityCoordinate.setText("定位中");
        tvHomeCityCoordinate.setOnClickListener(this);
        etHomeDestinationKeyword = view.findViewById(R.id.et_home_destination_keyword);
        etHomeDestinationKeyword.setClearIcon(R.drawable.home_input_delete_icon);
        TextView tvHomeLocation = view.findViewById(R.id.tv_home_location);
        tvHomeLocation.setOnClickListener(this);
        startTimeAndEndTime(view);
        Button btnHomeSearch = view.findViewById(R.id.btn_home_search);
        btnHomeSearch.setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // The adapter holds the same list object that hotRecommendationListResult clears and
        // refills, so notifyDataSetChanged is enough to redraw it.
        adapter = new HotRecommendationAdapter(hotRecommendationResults);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        adapter.setSize(3);
        RecycleViewDivider divider = new RecycleViewDivider();
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.home_question_divider_shape);
        // The divider is added only when the drawable resolves. Otherwise the list is drawn
        // without one.
        if (drawable != null) {
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
        }

        TextView tvHomeMoreHouse = view.findViewById(R.id.tv_home_more_house);
        tvHomeMoreHouse.setOnClickListener(this);
        ImageView ivHomeMainCustomTravel = view.findViewById(R.id.iv_home_main_custom_travel);
        ivHomeMainCustomTravel.setOnClickListener(this);
        LinearLayout LLHomeHouseTrusteeshipOne = view.findViewById(R.id.ll_home_house_trusteeship_one);
        LLHomeHouseTrusteeshipOne.setOnClickListener(this);
        LinearLayout LLHomeHouseTrusteeshipTwo = view.findViewById(R.id.ll_home_house_trusteeship_two);
        LLHomeHouseTrusteeshipTwo.setOnClickListener(this);

        //向下兼容6.0权限
        locationAuthorize();
        // String.valueOf turns a missing or null stored id into a string, so the gift query always
        // gets a value.
        String userId = String.valueOf(UserInfo.getInstance().getData("user_id", ""));
        getPresenter().isPickUpGift(userId, "1", "NEW_USER_INTEGRAL");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads and recommendations are fetched on every resume. Each answer arrives through
        // mainAdvertisementListResult or hotRecommendationListResult, or through one of the
        // failure callbacks.
        getPresenter().mainAdvertisementList("1", "moblie_index_top");
        getPresenter().hotRecommendationList("1", "22", "7", "3");
        // On the first resume the ad list is still empty, so nothing starts here. The ad result
        // then starts rotation through pictureLoop. On later resumes the ad list from before
        // restarts the banner at once.
        startRotate();
        //百度地图开始定位
        if (!baiDuLocation) {
            // The client starts only until a city has been located. After that, the stored city is
            // reused.
            locationClient.start();
        }
    }

    @Override
    public void onPause() {
        // Stops the banner loop before the fragment leaves the screen.
        isRunning = false;
        //停止百度地图定位
        if (!baiDuLocation) {
            locationClient.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myLocationListener);
            locationClient = null;
            // The next view's client has not located yet.
            baiDuLocation = false;
        }

        if (myLocationListener != null) {
            myLocationListener = null;
        }
        // This guard mirrors startRotate: the pool is shut down only if ads were loaded.
        // shutdownNow interrupts the rotating thread's sleep, so awaitTermination returns at once.
        // The next view's first ads build a new pool.
        if (advertisementList.size() > 0) {
            isRunning = false;
            // shutdown rejects new tasks, and shutdownNow also interrupts the running loop, which
            // returns on InterruptedException.
            executorPool.shutdown();
            executorPool.shutdownNow();
            try {
                executorPool.awaitTermination(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            isRunThread = true;
        }
        super.onDestroyView();
    }

    private void startRotate() {
        // The rotation task is submitted only when ads exist. executorPool is built only in
        // pictureLoop for a non-empty list. The loop running before is cancelled, so one loop
        // turns the banner.
        if (advertisementList.size() > 0) {
            isRunning = true;
            if (rotation != null) {
                rotation.cancel(true);
            }
            // The loop moves the pager one page forward every 3000 ms on the UI thread. It returns
            // when isRunning is false, when the fragment has no activity, or when its sleep is
            // interrupted by cancel(true) or shutdownNow.
            rotation = executorPool.submit(() -> {
                while (true) {
                    if (isRunning) {
                        if (getActivity() == null) {
                            return;
                        }
                        // setCurrentItem must run on the main thread, so each step is posted there
                        // instead of being done from the pool thread.
                        getActivity().runOnUiThread(() -> customViewPager.setCurrentItem(customViewPager.getCurrentItem() + 1, false));
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            });
        }
    }

    private void startTimeAndEndTime(View view) {
        LinearLayout ll_home_choose_date = view.findViewById(R.id.ll_home_choose_date);
        ll_home_choose_date.setOnClickListener(this);
        tvHomeTodayDate = view.findViewById(R.id.tv_home_today_date);
        tvHomeToday = view.findViewById(R.id.tv_home_today);
        tvHomeLiveTotal = view.findViewById(R.id.tv_home_live_total);
        tvHomeTomorrowDate = view.findViewById(R.id.tv_home_tomorrow_date);
        tvHomeTomorrow = view.findViewById(R.id.tv_home_tomorrow);

        // Defaults to today as check-in and tomorrow as check-out, which is one night. Both dates
        // are also kept as strings in startDate and endDate for the search screens.
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.add(Calendar.DATE, 1);
        Date tomorrowTime = tomorrowCalendar.getTime();
        Date currentTime = new Date();
        currentAndNextDate(currentTime, tomorrowTime);
        startDate = DateUtils.dateToStringYyyyMmDd(currentTime);
        endDate = DateUtils.dateToStringYyyyMmDd(tomorrowTime);
    }

    /**
     * Asks for both the coarse and the fine location permission with request code 100 when either
     * one is missing. No request is made while the fragment has no activity.
     */
    private void locationAuthorize() {
        if (PermissionsUtils.showCheckPermissions()) {
            int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED || ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
                if (getActivity() != null) {
                    String[] permissionArray = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                    this.requestPermissions(permissionArray, 100);
                }
            }
        }
    }

    /**
     * 显示入住/离店日期、星期和入住晚数
     */
    private void currentAndNextDate(Date currentTime, Date nextTime) {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentTime);
        // Calendar.MONTH counts from zero. The month and 1 are added as numbers before the string
        // is joined, so March gives 2 + 1, written as "3月".
        String currentDate = currentCalendar.get(Calendar.MONTH) + 1 + "月" + currentCalendar.get(Calendar.DAY_OF_MONTH) + "日";
        tvHomeTodayDate.setText(currentDate);
        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.setTime(nextTime);
        String nextDate = nextCalendar.get(Calendar.MONTH) + 1 + "月" + nextCalendar.get(Calendar.DAY_OF_MONTH) + "日";
        tvHomeTomorrowDate.setText(nextDate);

        // Check-in is labelled today, then tomorrow, then its weekday, in that order. Check-out is
        // tested only for tomorrow and otherwise shows its weekday.
        if (isTodayOrIsTomorrow(true, currentTime)) {
            tvHomeToday.setText("今天入住");
        } else if (isTodayOrIsTomorrow(false, currentTime)) {
            tvHomeToday.setText("明天入住");
        } else {
            String week = getWeekStr(String.valueOf(currentCalendar.get(Calendar.DAY_OF_WEEK)));
            tvHomeToday.setText("周" + week + "入住");
        }

        if (isTodayOrIsTomorrow(false, nextTime)) {
            tvHomeTomorrow.setText("明天离店");
        } else {
            String week = getWeekStr(String.valueOf(nextCalendar.get(Calendar.DAY_OF_WEEK)));
            tvHomeTomorrow.setText("周" + week + "离店");
        }
        // Both dates go through the format and back to drop the time of day, and the difference is
        // divided by one day in milliseconds. For example, the 5th to the 8th gives 259,200,000
        // ms, which is 3晚.
        long totalTime = DateUtils.stringToDateYyyyMmDd(DateUtils.dateToStringYyyyMmDd(nextTime)).getTime() - DateUtils.stringToDateYyyyMmDd(DateUtils.dateToStringYyyyMmDd(currentTime)).getTime();
        String totalTimeStr = totalTime / (24 * 60 * 60 * 1000) + "晚";
        tvHomeLiveTotal.setText(totalTimeStr);
    }

    /*是否为今天或者是否为明天*/
    private boolean isTodayOrIsTomorrow(boolean isToday, Date compareTime) {
        //今天
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Tomorrow is today plus one day, so it may fall in the next year.
        if (!isToday) {
            now.add(Calendar.DATE, 1);
        }
        //比较时间
        Calendar compare = Calendar.getInstance();
        compare.setTime(compareTime);

        //比较时间年份是否等于指定年份
        if (compare.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            //日期在年中的差值
            int subDay = compare.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
            //在同一年比较天之间的差距
            return subDay == 0;
        }
        return false;
    }

    /**
     * Maps Calendar's DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a Chinese weekday
     * character. Any other string comes back unchanged.
     */
    private String getWeekStr(String weekStr) {
        if ("1".equals(weekStr)) {
            weekStr = "日";
        } else if ("2".equals(weekStr)) {
            weekStr = "一";
        } else if ("3".equals(weekStr)) {
            weekStr = "二";
        } else if ("4".equals(weekStr)) {
            weekStr = "三";
        } else if ("5".equals(weekStr)) {
            weekStr = "四";
        } else if ("6".equals(weekStr)) {
            weekStr = "五";
        } else if ("7".equals(weekStr)) {
            weekStr = "六";
        }
        return weekStr;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_home_city_coordinate) {//点击选择所在城市
            startCityList();
        } else if (id == R.id.ll_home_choose_date) {//选择入住/离店时间
            // The statusFlag extra is read by the date chooser. Its reply comes back as request 12
            // and result 13.
            Intent intent = new Intent(activity, ChooseDateActivity.class);
            intent.putExtra("statusFlag", "1");
            startActivityForResult(intent, 12);
        } else if (id == R.id.btn_home_search) {
            // The house list opens only when a fix and a city name exist. Otherwise a progress
            // dialog blocks the screen while the location restarts, and the listener dismisses it
            // once a city arrives.
            if (!"".equals(mCurrentLat) && !"".equals(mCurrentLon) && !"".equals(currentCityName)) {
                ARouter.getInstance().build("/home/HouseListActivity")
                        .withString("latitude", mCurrentLat)
                        .withString("longitude", mCurrentLon)
                        .withString("endCode", cityCode)
                        .withString("beginDate", startDate)
                        .withString("endDate", endDate)
                        .withString("name", etHomeDestinationKeyword.getText() != null ? etHomeDestinationKeyword.getText().toString().trim() : "")
                        .withString("currentCity", currentCityName)
                        .withString("districtName", currentCityName)
                        .withBoolean("integral", false)
                        .navigation();
            } else {
                if (pd == null) {
                    pd = new ProgressDialog(activity);
                }
                pd.showProgress("请稍候");
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                locationClient.restart();
            }
        } else if (id == R.id.tv_home_location) {
            // With no located address yet, the button asks for a new fix. Once an address is
            // known, it copies that address into the keyword field instead.
            if ("".equals(homeDestinationKeywordContent)) {
                locationClient.restart();
            } else {
                etHomeDestinationKeyword.setText(homeDestinationKeywordContent);
            }
        } else if (id == R.id.tv_home_more_house) {
            // Uses the same location gate as the search button. It sends no city code, name or
            // district, so the whole list is shown for the chosen dates.
            if (!"".equals(mCurrentLat) && !"".equals(mCurrentLon) && !"".equals(currentCityName)) {
                ARouter.getInstance().build("/home/HouseListActivity")
                        .withString("latitude", mCurrentLat)
                        .withString("longitude", mCurrentLon)
                        .withString("endCode", "")
                        .withString("beginDate", startDate)
                        .withString("endDate", endDate)
                        .withString("name", "")
                        .withString("currentCity", "晴川旅居")
                        .withString("districtName", "")
                        .withBoolean("integral", false)
                        .navigation();
            } else {
                if (pd == null) {
                    pd = new ProgressDialog(activity);
                }
                pd.showProgress("请稍候");
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                locationClient.restart();
            }
        } else if (id == R.id.iv_home_main_custom_travel) {//自定行程去设计
            ARouter.getInstance().build("/home/CustomTravelActivity").navigation();
        } else if (id == R.id.ll_home_house_trusteeship_one//托管窝附近分店请点击
                || id == R.id.ll_home_house_trusteeship_two) {//托管窝，随时随地享受生活
            ARouter.getInstance().build("/home/HouseTrusteeshipActivity").navigation();
        }
    }


    private void startCityList() {
        Intent intent = new Intent(activity, CityListActivity.class);
        // The city picker replies with request 10 and result 11, handled in onActivityResult.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10://选择城市
                // A picked city replaces both the city label and cityCode. The permission check
                // then runs again.
                if (resultCode == 11 && data != null) {
                    currentCityName = data.getStringExtra("city");
                    tvHomeCityCoordinate.setText(currentCityName);
                    cityCode = data.getStringExtra("endCode");
                    locationAuthorize();
                }
                break;
            case 12://入住离店时间
                // The chooser returns the dates as strings in the DateUtils yyyy-MM-dd form. They
                // are parsed back so that the labels and the night count are rebuilt the same way
                // as on start.
                if (resultCode == 13 && data != null) {
                    startDate = data.getStringExtra("startDate");
                    endDate = data.getStringExtra("endDate");
                    Date currentTime = DateUtils.stringToDateYyyyMmDd(startDate);
                    Date nextTime = DateUtils.stringToDateYyyyMmDd(endDate);
                    currentAndNextDate(currentTime, nextTime);
                }
                break;
        }
    }

    @Override
    public void mainAdvertisementListResult(AdvertisementListResult advertisementListResult) {
        // Each presenter callback stops the pull-to-refresh spinner, whichever request finished.
        swipeRefreshLayout.setRefreshing(false);
        advertisementList = advertisementListResult.getList();
        pictureLoop(advertisementList);
    }

    @Override
    public void notAdvertisement() {
        swipeRefreshLayout.setRefreshing(false);
        RotationPagerAdapter mAdapter;
        List<ImageView> viewList = new ArrayList<>();
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.drawable.home_fragment_top_bg);
        viewList.add(imageView);
        mAdapter = new RotationPagerAdapter<>(viewList);
        customViewPager.setScanScroll(false);
        customViewPager.setAdapter(mAdapter);
    }

    @Override
    public void hotRecommendationListResult(HotRecommendationResult hotRecommendationResult) {
        swipeRefreshLayout.setRefreshing(false);
        // Cleared and refilled in place, so the adapter, which shares this list, sees the new
        // rows.
        hotRecommendationResults.clear();
        hotRecommendationResults.addAll(hotRecommendationResult.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void regionCityByNameResult(CurrentCityNameResult currentCityNameResult) {
        swipeRefreshLayout.setRefreshing(false);
        // A districtStatus of "1" means the city is served. Its id becomes cityCode and is stored
        // in ConfigInfo. Any other status clears the stored code and sends the user to the city
        // picker.
        if ("1".equals(currentCityNameResult.getDistrict().getDistrictStatus())) {
            cityCode = currentCityNameResult.getDistrict().getDistId();
            ConfigInfo.getInstance().setData("current_city_code", cityCode);
        } else {
            ConfigInfo.getInstance().setData("current_city_code", "");
            startCityList();
        }
    }

    @Override
    public void notFoundCityName() {
        swipeRefreshLayout.setRefreshing(false);
        ConfigInfo.getInstance().setData("current_city_code", "");
        startCityList();
    }

    @Override
    public void isPickUpGift(PickUpGiftStatusResult pickUpGiftStatusResult) {
        swipeRefreshLayout.setRefreshing(false);
        // The dialog is built only when the server asks for a popup. A logged-in user gets it only
        // while receiveStatus is "1", and confirming claims the gift. A logged-out user's confirm
        // opens the new-user gift screen and closes the dialog.
        if ("1".equals(pickUpGiftStatusResult.getPopup())) {
            giftDialog = new GiftDialog(activity, R.style.base_dialog);
            if (UserInfo.getInstance().isLogin()) {
                if ("1".equals(pickUpGiftStatusResult.getReceiveStatus())) {
                    giftDialog.createDialog(R.drawable.gift_a);
                    giftDialog.setConfirmClickListener(() -> {
                        String userId = String.valueOf(UserInfo.getInstance().getData("user_id", ""));
                        getPresenter().pickUpGift("1", userId, "1", "NEW_USER_INTEGRAL");
                    });
                }
            } else {
                giftDialog.createDialog(R.drawable.gift_a);
                giftDialog.setConfirmClickListener(() -> {
                    ARouter.getInstance().build("/newusergift/NewUserGiftActivity").navigation();
                    giftDialog.dismiss();
                });
            }
        }
    }

    @Override
    public void pickUpGift(PickUpSuccessResult pickUpSuccessResult) {
        swipeRefreshLayout.setRefreshing(false);
        // An isSuccess of 1 swaps the dialog image, and confirming then opens the house list with
        // integral true, using the same location gate as the buttons. Any other value shows the
        // gift_d image.
        if (pickUpSuccessResult.getIsSuccess() == 1) {
            if (giftDialog != null) {
                giftDialog.setDialogImage(R.drawable.gift_b);
                giftDialog.setConfirmClickListener(() -> {
                    if (!"".equals(mCurrentLat) && !"".equals(mCurrentLon) && !"".equals(currentCityName)) {
                        ARouter.getInstance().build("/home/HouseListActivity")
                                .withString("latitude", mCurrentLat)
                                .withString("longitude", mCurrentLon)
                                .withString("endCode", "")
                                .withString("beginDate", startDate)
                                .withString("endDate", endDate)
                                .withString("name", "")
                                .withString("currentCity", "晴川旅居")
                                .withString("districtName", "")
                                .withBoolean("integral", true)
                                .navigation();
                        giftDialog.dismiss();
                    } else {
                        if (pd == null) {
                            pd = new ProgressDialog(activity);
                        }
                        pd.showProgress("请稍候");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                        locationClient.restart();
                    }
                });
            }
        } else {
            if (giftDialog != null) {
                giftDialog.setDialogImage(R.drawable.gift_d);
            }
        }
    }

    @Override
    public void pickUpGiftFail() {
        swipeRefreshLayout.setRefreshing(false);
        // A failed claim shows the same gift_d image as an unsuccessful one. Nothing happens if no
        // dialog was built.
        if (giftDialog != null) {
            giftDialog.setDialogImage(R.drawable.gift_d);
        }
    }

    @Override
    public void setMsg(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // Shows the message as a short snackbar.
        SnackBarBuilder.getInstance().builderShort(activity, msg);
    }

    /**
     * Built in isPickUpGift and updated by the claim callbacks, which do nothing while it is null.
     */
    private GiftDialog giftDialog;

    /**
     * 轮播图
     */
    private void pictureLoop(List<AdvertisementListResult.ListBean> advertisementList) {
        // Stays null when the list is null or empty, so the pager is given no adapter and no
        // rotation starts.
        RotationPagerAdapter mAdapter = null;
        List<ImageView> viewList = new ArrayList<>();
        if (advertisementList != null && advertisementList.size() > 0) {
            for (int i = 0; i < advertisementList.size(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.disPlayerImageView(activity, imageView, "http://static.holiday-stay.example/" + advertisementList.get(i).getUrl(), R.drawable.home_fragment_top_bg);
                viewList.add(imageView);
            }
            mAdapter = new RotationPagerAdapter<>(viewList);
            // Starts deep in a long page range so the user can swipe left at once. The start is
            // always a multiple of the ad count: for 3 ads, content is 150, the remainder is 0,
            // and the pager starts at 150.
            int content = (viewList.size() * 100) / 2;
            int i = content % viewList.size();
            int startPoint = content - i;//设置开始展示的位置，防止一上来就向左滑动
            customViewPager.setCurrentItem(startPoint, false);
            customViewPager.setScanScroll(true);
            if (isRunThread) {
                AtomicInteger threadNumber = new AtomicInteger(1);
                ThreadFactory threadFactory = (Runnable r) -> {
                    Thread thread = new Thread(r, "MessageProcessor" + threadNumber.getAndIncrement());
                    if (thread.isDaemon()) {
                        thread.setDaemon(true);
                    }

                    if (thread.getPriority() != Thread.NORM_PRIORITY) {
                        thread.setPriority(Thread.NORM_PRIORITY);
                    }
                    return thread;
                };
                // One core thread that may time out after 60 s idle, up to 10 threads, and a queue
                // of 16. Extra tasks beyond those limits are rejected with AbortPolicy.
                executorPool = new ThreadPoolExecutor(1, 10, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<>(16), threadFactory, new ThreadPoolExecutor.AbortPolicy());
                executorPool.allowCoreThreadTimeOut(true);
            }
            isRunThread = false;
            // Starts or restarts the banner loop on the pool just built or on the one kept from
            // before.
            startRotate();
        }
        customViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The position indexes the same list the adapter shows, so the tapped row's hotel id goes
        // to the details screen with the current dates.
        ARouter.getInstance().build("/home/HouseDetailsActivity")
                .withString("hotelId", String.valueOf(hotRecommendationResults.get(position).getDynFields().getHotelId()))
                .withString("beginDate", startDate)
                .withString("endDate", endDate)
                .navigation();
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the ads and the recommendations. The location and the gift status
        // are not asked for again.
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().mainAdvertisementList("1", "moblie_index_top");
        getPresenter().hotRecommendationList("1", "22", "7", "3");
    }

    /**
     * Binds one recommended house per row: picture, name, styled price, tag chips and room
     * summary.
     */
    private class HotRecommendationAdapter extends AbstractCommonRecyclerAdapter<HotRecommendationResult.ListBean> {
        private HotRecommendationAdapter(List<HotRecommendationResult.ListBean> homeRecommendList) {
            super(R.layout.home_list_item_recommend_house, homeRecommendList);
        }

        @Override
        public void convert(RecyclerHolder holder, HotRecommendationResult.ListBean recommendResult, int position) {

            ImageView ivHomeHouseDefaultSmall = holder.getView(R.id.iv_home_house_default_small);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.house_default_small_icon)
                    .error(R.drawable.house_default_small_icon);
            // The placeholder shows while loading and the error image shows if the load fails.
            Glide.with(activity).load("http://static.holiday-stay.example/" + recommendResult.getImage()).apply(requestOptions).into(ivHomeHouseDefaultSmall);

            TextView tvHomeRecommendTitle = holder.getView(R.id.tv_home_recommend_title);
            tvHomeRecommendTitle.setText(recommendResult.getDynFields().getHotelName());

            TextView tvHomeRecommendPrice = holder.getView(R.id.vt_home_recommend_price);
            String price = String.valueOf(recommendResult.getPrice());
            // The unit "元/晚" is three characters long, so it spans from index to index + 3. For a
            // price string of "299", the text is "299元/晚", the unit span covers 3 to 6 in the 12
            // style, and 0 to 3 get the 20 style.
            String priceUnit = price + "元/晚";
            int index = priceUnit.indexOf("元");
            SpannableString ss = new SpannableString(priceUnit);
            TextAppearanceSpan unitSpan = new TextAppearanceSpan(activity, R.style.sp_12);
            ss.setSpan(unitSpan, index, index + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextAppearanceSpan priceSpan = new TextAppearanceSpan(activity, R.style.sp_20);
            ss.setSpan(priceSpan, 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvHomeRecommendPrice.setText(ss);

            RecyclerView recyclerViewHomeTag = holder.getView(R.id.recycler_view_home_tag);
            // Labels arrive as one comma-separated string. An empty string hides the tag row, and
            // otherwise each part becomes one horizontal chip with a new adapter on every bind.
            if (!"".equals(recommendResult.getDynFields().getHotelLabels())) {
                recyclerViewHomeTag.setVisibility(View.VISIBLE);
                List<String> dataList = Arrays.asList(recommendResult.getDynFields().getHotelLabels().split(","));
                class TagAdapter extends AbstractCommonRecyclerAdapter<String> {
                    TagAdapter(List<String> tagList) {
                        super(R.layout.home_list_item_recommend_house_tag, tagList);
                    }

                    @Override
                    public void convert(RecyclerHolder holder, String name, int position) {
                        TextView tvHomeItemTag = holder.getView(R.id.tv_home_item_tag);
                        tvHomeItemTag.setText(name);
                    }
                }
                TagAdapter tagAdapter = new TagAdapter(dataList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                recyclerViewHomeTag.setLayoutManager(layoutManager);
                recyclerViewHomeTag.setAdapter(tagAdapter);
            } else {
                recyclerViewHomeTag.setVisibility(View.GONE);
            }

            TextView tvHomeBedroomLivingRoom = holder.getView(R.id.tv_home_bedroom_living_room);
            // Built from the bedroom count, the living-room count and the number of guests. For
            // example, 2, 1 and 4 give "2室1厅 宜居4人".
            tvHomeBedroomLivingRoom.setText(recommendResult.getDynFields().getHotelBedroom() + "室" + recommendResult.getDynFields().getHotelLivingRoom()
                    + "厅 宜居" + recommendResult.getDynFields().getHotelSuitableNumber() + "人");
        }
    }

    /**
     * 利用百度地图SDK，监听定位结果
     */
    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The coordinates are saved to the fields and to UserInfo on every non-null fix. Only
            // a fix whose address has a city also closes the progress dialog and updates the city
            // label.
            if (location != null) {
                mCurrentLat = String.valueOf(location.getLatitude());
                mCurrentLon = String.valueOf(location.getLongitude());
                UserInfo.getInstance().setData("current_latitude", mCurrentLat);
                UserInfo.getInstance().setData("current_longitude", mCurrentLon);
                if (location.getAddress() != null) {
                    String city = location.getAddress().city;
                    if (city != null) {
                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                        baiDuLocation = true;
                        currentCityName = city;
                        tvHomeCityCoordinate.setText(currentCityName);
                        homeDestinationKeywordContent = location.getAddress().district + location.getAddress().street + location.getAddress().streetNumber;
                        // After a city is found, the client stops and the presenter resolves the
                        // city name to a code. The answer comes back through
                        // regionCityByNameResult or notFoundCityName.
                        locationClient.stop();
                        getPresenter().getRegionCityByName(currentCityName);
                    }
                }
            }
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Any stream the presenter composes with this transformer ends when the fragment pauses,
        // so its answers do not reach a view that is off screen.
        return super.bindUntilEvent(FragmentEvent.PAUSE);
    }

    @Override
    public HomeContract.View createView() {
        // The fragment itself is the view that the base class connects to the presenter.
        return this;
    }

}
