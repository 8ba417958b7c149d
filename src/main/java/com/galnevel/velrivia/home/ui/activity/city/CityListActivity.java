/*
 * Shows a city picker where cities fetched from the region API are grouped by initial letter, one
 * list row per letter, each row holding a nested list of its cities. A side letter bar and user
 * scrolling both show a floating letter overlay. A task on the shared Handler hides that overlay
 * one second after the touch or scroll ends. Meanwhile the Baidu location client fills in the
 * current city once. Tapping a city stores its code under current_city_code and returns it to the
 * caller, while leaving with no code stored is blocked by a dialog.
 */
package com.galnevel.velrivia.home.ui.activity.city;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.bean.CityListCustomResult;
import com.galnevel.velrivia.home.bean.CityListResult;
import com.galnevel.velrivia.home.widget.CityLetterList;
import com.velrivia.commonlib.adapter.AbstractCommonAdapter;
import com.velrivia.commonlib.adapter.AbstractCommonRecyclerAdapter;
import com.velrivia.commonlib.adapter.RecyclerHolder;
import com.velrivia.commonlib.adapter.ViewHolder;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BaseApplication;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.store.ConfigInfo;
import com.velrivia.commonlib.utils.BaiduUtils;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;
import com.velrivia.commonlib.utils.PermissionsUtils;
import com.velrivia.commonlib.widget.HeadToolBar;
import com.velrivia.commonlib.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CityListActivity extends BaseActivity implements AbsListView.OnScrollListener {
    /**
     * True only while the user drags or flings the list; the letter bar clears it so that its own
     * setSelection jumps do not rewrite the overlay from onScroll.
     */
    private boolean isScroll = false;

    /**
     * One entry per initial letter, in sorted order; list positions index it directly in onScroll
     * and in the letter bar lookup.
     */
    private List<CityListCustomResult> mCityList = new ArrayList<>();
    private LetterGroupAdapter adapter;
    private TextView overlay;
    private WindowManager windowManager;
    /**
     * Shared by the scroll and letter-bar paths to post the delayed overlay hide; emptied and
     * dropped in onDestroy.
     */
    private Handler handler = new Handler();
    private HideOverlayTask hideOverlayTask = new HideOverlayTask();
    private TextView tvHomeCurrentCity;
    private LocationClient locationClient;
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Read once in init and used, truncated to int, as both the left and right inset of the city
     * dividers.
     */
    private float dimenWidth;

    /**
     * 字母浮动窗口是否已创建
     */
    private boolean mReady;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_city_list;
    }

    @Override
    public void init() {
        dimenWidth = getResources().getDimension(R.dimen.dp_25);

        locationClient = new LocationClient(BaseApplication.getApplication());
        locationClient.setLocOption(BaiduUtils.initLocationOption());
        locationClient.registerLocationListener(myLocationListener);
        // The client keeps running until the listener gets a non-null city name or the activity is
        // destroyed.
        locationClient.start();

        initStatusBar();
        initToolBar();
        // The request is asynchronous; until onNext runs, the adapter shows the empty mCityList
        // passed below.
        cityListRequest();
        tvHomeCurrentCity = findViewById(R.id.tv_home_current_city);
        ListView listView = findViewById(R.id.list_view);
        listView.setOnScrollListener(this);
        adapter = new LetterGroupAdapter(mCityList);
        listView.setAdapter(adapter);
        // Must run before any scroll or letter callback, since those use overlay and mReady.
        initOverlay();
        CityLetterList cityLetterList = findViewById(R.id.city_letter_list);
        // 设置监听
        cityLetterList.setOnTouchingLetterChangedListener(new LetterListViewListener());

        // Both location permissions are asked for together under request code 100, after the
        // client has already been started.
        locationAuthorize();
    }

    private void initStatusBar() {
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        Drawable drawable2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(drawable)
                .statusDrawable2(drawable2)
                .create()
                .transparentBar();
    }

    private void initToolBar() {
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle("选择城市");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // The toolbar back arrow goes through the same check as the hardware back key.
        headToolBar.setLeftDrawableClickListener(view -> cityEmpty());
    }

    private void cityListRequest() {
        // Arguments go in the order name, status, distLevel, parentId.
        new CityListModel().regionCityList(this, "", "1", "2", "", bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                CityListResult cityListResult = GsonUtils.removeSpaceFromJson(response, CityListResult.class);
                mCityList.clear();
                // The field is replaced by the grouped list, so later scroll and letter lookups
                // index the same data that is given to the adapter.
                mCityList = cityConvert(cityListResult.getCityList());
                adapter.setListData(mCityList);
            }

            @Override
            public void onError(ExceptionHandleUtils responseThrowable) {
                // On failure only a short snackbar appears; the list keeps whatever it showed
                // before.
                SnackBarBuilder.getInstance().builderShort(CityListActivity.this, responseThrowable.message);
            }
        });
    }

    private void initOverlay() {
        mReady = true;
        overlay = (TextView) View.inflate(this, R.layout.home_city_letter_overlay, null);
        overlay.setVisibility(View.GONE);
        // Not focusable and not touchable, so the floating letter never takes input away from the
        // list or letter bar beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.addView(overlay, lp);
        }
    }

    private void locationAuthorize() {
        // 查看是否需要检查权限
        if (PermissionsUtils.showCheckPermissions()) {
            // 查看是否获取权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        }
    }

    private void cityEmpty() {
        // The stored value goes through String.valueOf with an empty-string default, so a key that
        // was never set opens the dialog.
        if ("".equals(String.valueOf(ConfigInfo.getInstance().getData("current_city_code", "")))) {
            Dialog dialog = new Dialog(this, R.style.base_dialog);
            View view = View.inflate(this, R.layout.home_dialog_city_choose, null);
            dialog.setContentView(view);
            TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
            tvDialogTitle.setText("请选择城市");
            TextView tvDialogConfirm = view.findViewById(R.id.tv_dialog_confirm);
            tvDialogConfirm.setText("确定");
            // Confirm only closes the dialog; the activity stays open so the user still has to
            // pick a city.
            view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(view1 -> dialog.dismiss());
            // The back key and outside taps cannot close the dialog either.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // A city code is already stored, so the screen closes without setting a result.
            finish();
        }
    }

    // 按首字母分组并排序
    private List<CityListCustomResult> cityConvert(List<CityListResult.CityListBean> cityList) {
        // Flattens each bean into a map keyed letter, cityName and cityId, then builds one group
        // per distinct letter. Example: Anqing(A), Beijing(B), Anshan(A) gives letters {A, B},
        // sorted to A, B, then groups A: Anqing, Anshan and B: Beijing, with cities keeping their
        // input order inside a group.
        List<Map<String, String>> tmpList = new ArrayList<>();
        for (CityListResult.CityListBean cityBean : cityList) {
            Map<String, String> tmpMap = new HashMap<>(16);
            String letter = cityBean.getDistNameInitial();
            String name = cityBean.getDistName();
            String cityId = cityBean.getDistId();
            tmpMap.put("letter", letter);
            tmpMap.put("cityName", name);
            tmpMap.put("cityId", cityId);
            tmpList.add(tmpMap);
        }

        String[] letterArray = new String[tmpList.size()];
        for (int i = 0; i < tmpList.size(); i++) {
            letterArray[i] = tmpList.get(i).get("letter");
        }
        // The set drops duplicate letters but has no order, hence the sort that follows, which
        // uses String natural order.
        HashSet<String> set = new HashSet<String>(Arrays.asList(letterArray));
        String[] letter = set.toArray(new String[0]);

        Arrays.sort(letter);

        List<CityListCustomResult> modelList = new ArrayList<>();
        for (String aLetter : letter) {
            CityListCustomResult cityModel = new CityListCustomResult();
            cityModel.setLetter(aLetter);
            List<CityListCustomResult.CityBean> cityBeans = new ArrayList<>();
            // Each letter rescans the full list, so work grows with letters times cities; an empty
            // input yields an empty result.
            for (int j = 0; j < tmpList.size(); j++) {
                Map<String, String> map = tmpList.get(j);
                String cityLetter = map.get("letter");
                String name = map.get("cityName");
                String cityId = map.get("cityId");
                if (aLetter.equals(cityLetter)) {
                    CityListCustomResult.CityBean cityBean = new CityListCustomResult.CityBean();
                    cityBean.setName(name);
                    cityBean.setCityId(cityId);
                    cityBeans.add(cityBean);
                }
            }
            cityModel.setCity(cityBeans);
            modelList.add(cityModel);
        }
        return modelList;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter and no view contract.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter = null;
        }
        // Pending hide tasks are removed before the handler is dropped, so none of them runs after
        // destruction.
        if (handler != null) {
            // 当activity销毁后，关闭定时器
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (hideOverlayTask != null) {
            hideOverlayTask = null;
        }
        if (windowManager != null) {
            // The overlay was added straight to the WindowManager, so it has to be removed here or
            // the window would outlive the activity.
            windowManager.removeViewImmediate(overlay);
        }
        if (locationClient != null) {
            // Unregistering before stopping keeps late results away from the listener.
            locationClient.unRegisterLocationListener(myLocationListener);
            locationClient.stop();
        }
        if (myLocationListener != null) {
            myLocationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Dragging or flinging marks a user scroll; any other state posts the hide task for one
        // second later and leaves isScroll unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ||
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isScroll = true;
        } else {
            //隐藏
            handler.postDelayed(hideOverlayTask, 1000);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Jumps made by the letter bar leave isScroll false and come back through here, which
        // keeps the overlay on the touched letter.
        if (!isScroll) {
            return;
        }
        //当前窗口已可用
        if (mReady) {
            // firstVisibleItem is a list position and each row is one letter group, so it indexes
            // mCityList directly; for example, row 3 shows the fourth letter.
            String alpha = mCityList.get(firstVisibleItem).getLetter();
            overlay.setText(alpha);
            overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // cityEmpty decides alone whether the screen closes.
            cityEmpty();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class LetterListViewListener implements CityLetterList.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            isScroll = false;
            overlay.setText(s);
            overlay.setVisibility(View.VISIBLE);
            // Scrolls the list to the row of the touched letter, if there is one.
            for (int i = 0; i < mCityList.size(); i++) {
                // mCityList is sorted with distinct letters, so the first match is the only one;
                // the ListView is looked up again on each touch.
                if (s.equals(mCityList.get(i).getLetter())) {
                    ((ListView) findViewById(R.id.list_view)).setSelection(i);
                    break;
                }
            }
        }

        @Override
        public void onTouchingLetterCancel() {
            // Lifting off the letter bar hides the overlay after the same one-second delay as the
            // scroll path.
            handler.postDelayed(hideOverlayTask, 1000);
        }
    }

    private class LetterGroupAdapter extends AbstractCommonAdapter<CityListCustomResult> {

        private LetterGroupAdapter(List<CityListCustomResult> customResults) {
            // Each row of the outer ListView is a letter header with its own nested city
            // RecyclerView.
            super(R.layout.home_item_city_list, customResults);
        }

        @Override
        public void convert(ViewHolder viewHolder, CityListCustomResult customResult, int position) {
            TextView tvLetterName = viewHolder.getView(R.id.tv_alpha);
            tvLetterName.setText(customResult.getLetter());
            RecyclerView rvCityList = viewHolder.getView(R.id.recycler_view_city_list);
            // Nested scrolling is turned off so the inner list does not compete with the outer
            // ListView for scroll gestures.
            rvCityList.setNestedScrollingEnabled(false);
            // A new layout manager, divider and adapter are created on every bind, including
            // rebinds of recycled rows.
            rvCityList.setLayoutManager(new LinearLayoutManager(CityListActivity.this));

            RecycleViewDivider itemDecoration = new RecycleViewDivider();
            Drawable drawable = ContextCompat.getDrawable(CityListActivity.this, R.drawable.home_question_divider_shape);
            itemDecoration.setLeftEdge((int) dimenWidth);
            itemDecoration.setRightEdge((int) dimenWidth);
            if (drawable != null) {
                itemDecoration.setDrawable(drawable);
                // Recycled row views keep their decorations, so this check stops a second divider
                // from being stacked on the same list.
                if (rvCityList.getItemDecorationCount() == 0) {
                    rvCityList.addItemDecoration(itemDecoration);
                }
            }

            class CityAdapter extends AbstractCommonRecyclerAdapter<CityListCustomResult.CityBean> {

                CityAdapter(int layoutId, List<CityListCustomResult.CityBean> data) {
                    super(layoutId, data);
                }

                @Override
                public void convert(RecyclerHolder recyclerHolder, CityListCustomResult.CityBean cityBean, int position) {
                    TextView tvCityName = recyclerHolder.getView(R.id.tv_city_name);
                    tvCityName.setText(cityBean.getName());
                    tvCityName.setOnClickListener(view -> {
                        String cityNameChoose = cityBean.getName();
                        String cityIdChoose = cityBean.getCityId();
                        //存储当前城市
                        ConfigInfo.getInstance().setData("current_city_code", cityIdChoose);
                        Intent cityIntent = new Intent();
                        cityIntent.putExtra("city", cityNameChoose);
                        cityIntent.putExtra("endCode", cityIdChoose);
                        // The caller receives result code 11 with the name under city and the code
                        // under endCode.
                        setResult(11, cityIntent);
                        finish();
                    });
                }
            }

            CityAdapter cityAdapter = new CityAdapter(R.layout.home_item_city_name, customResult.getCity());
            rvCityList.setAdapter(cityAdapter);
        }
    }

    private class HideOverlayTask implements Runnable {

        @Override
        public void run() {
            // Posted through handler, so it runs on the main thread that owns overlay.
            overlay.setVisibility(View.GONE);
        }
    }

    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A result without an address is ignored and the client keeps running.
            if (location == null || location.getAddress() == null) {
                return;
            }
            String city = location.getAddress().city;
            // A null city keeps the client running; any non-null city, even an empty one, is shown
            // once and then stops the client.
            if (city != null) {
                if (TextUtils.isEmpty(city)) {
                    tvHomeCurrentCity.setText("暂无城市");
                } else {
                    tvHomeCurrentCity.setText(city);
                }
                locationClient.stop();
            }
        }
    }
}
