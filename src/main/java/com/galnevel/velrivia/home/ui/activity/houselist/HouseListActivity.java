/*
 * Shows a paged hotel list that can be filtered by dates, keyword, position, house type and price,
 * and opens a detail screen when a row is tapped. init builds the views from the injected extras
 * and sends the first request. houseListRequest turns the current fields into a parameter map for
 * the presenter, which answers through houseListResult, setNoData or setMsg. pageIndex and
 * isLoadingMoreEnabled are shared by the scroll listener and these callbacks to drive paging.
 * Filter screens send their choices back through onActivityResult, and each choice restarts the
 * list at page 1.
 */
package com.galnevel.velrivia.home.ui.activity.houselist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.bean.HouseListResult;
import com.galnevel.velrivia.home.widget.ClearEditText;
import com.velrivia.commonlib.adapter.AbstractCommonRecyclerAdapter;
import com.velrivia.commonlib.adapter.RecyclerHolder;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.ui.activity.choosedate.ChooseDateActivity;
import com.velrivia.commonlib.utils.DateUtils;
import com.velrivia.commonlib.utils.GlideUtils;
import com.velrivia.commonlib.utils.InputUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/HouseListActivity")
public class HouseListActivity extends BaseActivity<HouseListContract.View, HouseListContract.AbstractPresenter> implements View.OnClickListener, HouseListContract.View,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * lastVisibleItem is refreshed on every scroll for the idle check. pageIndex is the 1-based
     * page number sent with each request.
     */
    private int lastVisibleItem = 0, pageIndex;
    /**
     * Becomes true only after a page of 10 or more rows has arrived. It is cleared while a later
     * page is in flight, so extra scrolls can't send duplicate requests.
     */
    private boolean isLoadingMoreEnabled = false;
    /**
     * Shared with the adapter. On page 1 it is replaced by the response's own list.
     */
    private List<HouseListResult.ListBean> listBeans = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvHouseListTextTips, tvHouseListPosition, tvHouseListHouseType, tvHouseListHousePrice;
    private ClearEditText etHouseListKeyWord;
    private HouseListAdapter houseListAdapter;

    /**
     * The filters start as empty strings, so a request sent before any filter is chosen carries ""
     * rather than null.
     */
    public HouseListActivity() {
        pageIndex = 1;
        bedroom = "";
        lowPrice = "";
        highPrice = "";
    }

    /**
     * Filled from the Intent extras by the injector class. beginDate and endDate are strings that
     * DateUtils.stringToDateYyyyMmDd parses for the date label.
     */
    @Autowired
    public String latitude, longitude, endCode, beginDate, endDate, name, currentCity, districtName;
    /**
     * When true, the request also carries integral=1.
     */
    @Autowired
    public boolean integral;
    /**
     * Changed only by the results of the house type and price screens.
     */
    private String bedroom, lowPrice, highPrice;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_house_list;
    }

    @Override
    public HouseListContract.AbstractPresenter createPresenter() {
        return new HouseListPresenter(this);
    }

    /**
     * The order matters. The toolbar uses currentCity, and etHouseListKeyWord must be assigned
     * before the first houseListRequest reads its text.
     */
    @Override
    public void init() {
        statusBarAndToolBar();

        findViewById(R.id.fl_home_time_range).setOnClickListener(this);
        startAndEndDate(DateUtils.stringToDateYyyyMmDd(beginDate), DateUtils.stringToDateYyyyMmDd(endDate));

        etHouseListKeyWord = findViewById(R.id.et_house_list_key_word);
        etHouseListKeyWord.setClearIcon(R.drawable.home_input_delete_icon);
        // The injected name only pre-fills the box. Requests read the box's current text, so the
        // user's edits take effect on the next search or refresh.
        etHouseListKeyWord.setText(name);

        findViewById(R.id.btn_house_list_search).setOnClickListener(this);

        findViewById(R.id.fl_home_position).setOnClickListener(this);
        tvHouseListPosition = findViewById(R.id.tv_house_list_position);

        findViewById(R.id.fl_home_house_type).setOnClickListener(this);
        tvHouseListHouseType = findViewById(R.id.tv_house_list_house_type);

        findViewById(R.id.fl_home_house_prices).setOnClickListener(this);
        tvHouseListHousePrice = findViewById(R.id.tv_house_list_house_price);

        tvHouseListTextTips = findViewById(R.id.tv_house_list_text_tips);
        // Stays visible until the first response hides it, or until setNoData replaces it with the
        // empty message.
        tvHouseListTextTips.setText("数据加载中...");

        swipeRefreshLayout = findViewById(R.id.swipe_layout_house_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_ff0000ff, R.color.common_ff00ff00, R.color.common_ffffff00, R.color.common_ffff0000);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(this);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view_house_list);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter gets the listBeans reference and a footer layout. The footer shows the
        // LOADING, LOAD_COMPLETE or LOAD_END state that the paging code sets.
        houseListAdapter = new HouseListAdapter(R.layout.home_item_house_list, R.layout.recycler_footview_layout, listBeans);
        recyclerView.setAdapter(houseListAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load fires only when scrolling has stopped and the last visible position is
                // the adapter's final item. For example, with getItemCount 11 it fires only when
                // position 10 is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isLoadingMoreEnabled && lastVisibleItem + 1 == houseListAdapter.getItemCount()) {
                        // The page number is raised before the request, so the response is
                        // appended as a later page. Paging waits until this page has answered.
                        pageIndex++;
                        isLoadingMoreEnabled = false;
                        houseListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOADING);
                        houseListRequest();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored on every scroll so the idle check above compares against the latest
                // position.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // item点击事件
        houseListAdapter.setOnItemClickListener((parent, view, position) -> {
            // The position indexes listBeans directly. The size check skips taps while the list is
            // empty.
            if (listBeans.size() > 0) {
                ARouter.getInstance().build("/home/HouseDetailsActivity")
                        .withString("hotelId", String.valueOf(listBeans.get(position).getHotelId()))
                        .withString("beginDate", beginDate)
                        .withString("endDate", endDate)
                        .navigation();
            }
        });

        //首次请求数据
        houseListRequest();
    }

    /**
     * 状态栏和标题头布局
     */
    private void statusBarAndToolBar() {
        // A white and a black drawable are passed to the status bar builder for its two status
        // drawables.
        Drawable tintWhite = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        Drawable tintBlack = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));

        UltimateBar.Companion.with(this).statusDark(true).statusDrawable(tintWhite).statusDrawable2(tintBlack).create().transparentBar();

        final HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle(currentCity);
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // The keyboard is hidden before finishing, so it does not stay open over the previous
        // screen.
        headToolBar.setLeftDrawableClickListener(view -> {
            InputUtils.hideSoftInput(HouseListActivity.this);
            finish();
        });
    }

    /**
     * 起始日期及结束日期显示
     */
    private void startAndEndDate(Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        int startMonth = cal.get(Calendar.MONTH) + 1;
        int startDay = cal.get(Calendar.DATE);

        cal.setTime(endDate);
        int endMonth = cal.get(Calendar.MONTH) + 1;
        int endDay = cal.get(Calendar.DATE);

        ((TextView) findViewById(R.id.tv_home_time_range)).setText(startMonth + "." + startDay + "-" + endMonth + "." + endDay);
    }

    /**
     * List请求
     */
    private void houseListRequest() {
        Map<String, String> mapParameter = new HashMap<>(16);
        mapParameter.put("pageIndex", String.valueOf(pageIndex));
        mapParameter.put("pageSize", 10 + "");
        mapParameter.put("latitude", latitude);
        mapParameter.put("longitude", longitude);
        mapParameter.put("distance", "");
        mapParameter.put("positionValue", "");
        mapParameter.put("ptype", "");
        mapParameter.put("sortFlag", "");
        mapParameter.put("endCode", endCode);
        // The keyword is trimmed, and a null Editable becomes an empty string.
        mapParameter.put("name", etHouseListKeyWord.getText() != null ? etHouseListKeyWord.getText().toString().trim() : "");//酒店名称
        mapParameter.put("beginDate", beginDate);
        mapParameter.put("endDate", endDate);
        mapParameter.put("bedroom", bedroom);
        mapParameter.put("lowPrice", lowPrice);
        mapParameter.put("highPrice", highPrice);

        mapParameter.put("districtName", districtName);
        mapParameter.put("flag", "0");

        // When integral is false the key is left out entirely rather than sent as "0". The model
        // also drops it before computing the signature.
        if (integral) {
            mapParameter.put("integral", "1");
        }
        getPresenter().houseList(mapParameter);
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter reference before the base class tears down.
        if (houseListAdapter != null) {
            houseListAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Binds each ListBean to a row. It loads the hotel image, shows the name and the average price
     * (empty when null), shows the tag only when isTag is "1", and shows the comma-separated
     * labels as a horizontal nested list.
     */
    private class HouseListAdapter extends AbstractCommonRecyclerAdapter<HouseListResult.ListBean> {

        private HouseListAdapter(int layoutId, int footLayoutId, List<HouseListResult.ListBean> totalDatas) {
            super(layoutId, footLayoutId, totalDatas);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseListResult.ListBean bean, final int position) {
            //酒店图片
            final ImageView imageView = holder.getView(R.id.iv_home_house_list_default);
            // The image URL is a fixed prefix, then the product image path, then a resize query
            // for 1080 by 763. The drawable is the placeholder passed to GlideUtils.
            GlideUtils.disPlayerImageView(HouseListActivity.this, imageView, "http://img.example/" + bean.getProductImage() + "?x-oss-process=image/resize,w_1080,h_763", 0.3f, R.drawable.home_house_list_default);

            //酒店名称
            ((TextView) holder.getView(R.id.tv_home_house_list_title)).setText(bean.getName());

            //基准价格
            ((TextView) holder.getView(R.id.tv_home_house_list_base_price)).setText(String.valueOf((bean.getAveragePrice() != null ? bean.getAveragePrice() : "")));

            //连住特惠?
            final TextView tvBookActityType = holder.getView(R.id.tv_home_house_list_tag);

            //1:连住特惠
            if ("1".equals(bean.getIsTag())) {
                tvBookActityType.setVisibility(View.VISIBLE);
                tvBookActityType.setText("连住特惠");
            } else {
                tvBookActityType.setVisibility(View.GONE);
            }

            //酒店标签
            final RecyclerView recyclerViewTag = holder.getView(R.id.recycler_view_home_house_list_tag);
            // An empty labels string hides the tag row. Otherwise "A,B" splits into two tags.
            if (!"".equals(bean.getLabels())) {
                recyclerViewTag.setVisibility(View.VISIBLE);
                List<String> listString = Arrays.asList(bean.getLabels().split(",")); //将字符数组转为list集合

                // A new tag adapter and layout manager are set on every bind, so a recycled row
                // never keeps the tags of the row it showed before.
                HouseTagAdapter houseTagAdapter = new HouseTagAdapter(R.layout.home_list_item_recommend_house_tag, listString);
                recyclerViewTag.setLayoutManager(new LinearLayoutManager(HouseListActivity.this, LinearLayoutManager.HORIZONTAL, false));
                recyclerViewTag.setAdapter(houseTagAdapter);
            } else {
                recyclerViewTag.setVisibility(View.GONE);
            }
        }

        /**
         * Shows one label per item. It uses the constructor without a footer layout, unlike the
         * outer list.
         */
        class HouseTagAdapter extends AbstractCommonRecyclerAdapter<String> {

            HouseTagAdapter(int layoutId, List<String> totalDatas) {
                super(layoutId, totalDatas);
            }

            @Override
            public void convert(RecyclerHolder holder, String houseTagBean, final int position) {
                ((TextView) holder.getView(R.id.tv_home_item_tag)).setText(houseTagBean);
            }
        }
    }

    /**
     * Page 1 replaces the list and later pages are appended. A page with fewer than 10 rows is
     * treated as the last one: LOAD_END is shown and paging stops. For example, 7 rows on page 1
     * end the list, while 10 rows enable a scroll-triggered request for page 2.
     */
    @Override
    public void houseListResult(HouseListResult houseListResult) {
        tvHouseListTextTips.setVisibility(View.GONE);

        swipeRefreshLayout.setRefreshing(false);

        if (pageIndex == 1) {
            listBeans.clear();
            // The old list is cleared and then the response list becomes listBeans. Item clicks
            // and later clear() calls therefore act on the list that was handed to setListData.
            listBeans = houseListResult.getList();
            houseListAdapter.setListData(listBeans);

            if (listBeans.size() < 10) {
                isLoadingMoreEnabled = false;
                houseListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
            } else {
                isLoadingMoreEnabled = true;
                houseListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
            }
        } else {
            houseListAdapter.addDataList(houseListResult.getList());
            if (houseListResult.getList().size() < 10) {
                isLoadingMoreEnabled = false;
                houseListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
            } else {
                isLoadingMoreEnabled = true;
                houseListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
            }
        }
    }

    @Override
    public void setNoData() {
        // LOAD_COMPLETE is set first, then overridden by LOAD_END when a later page came back empty.
        houseListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);

        // An empty later page keeps the rows already shown and only marks the end. An empty page 1
        // wipes the list and shows the "no data" tip instead.
        if (pageIndex != 1) {
            isLoadingMoreEnabled = false;
            houseListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
        } else {
            isLoadingMoreEnabled = false;
            listBeans.clear();
            houseListAdapter.notifyDataSetChanged();

            tvHouseListTextTips.setVisibility(View.VISIBLE);
            tvHouseListTextTips.setText("暂无数据");
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setMsg(String msg) {
        SnackBarBuilder.getInstance().builderShort(HouseListActivity.this, msg);

        swipeRefreshLayout.setRefreshing(false);
        // Resets the footer after an error. A failed later page is taken back, so the next scroll
        // asks for it again.
        houseListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
        // Page 1 is never decremented. For example, if page 3 fails, pageIndex falls back to 2,
        // and the next scroll to the end raises it to 3 again.
        if (pageIndex > 1) {
            pageIndex--;
            isLoadingMoreEnabled = true;
        }
    }

    /**
     * Each filter screen pairs a request code with the result code it must return: 12/13 for
     * dates, 14/15 for position, 16/17 for house type, 18/19 for price. On a match the new values
     * are stored, the label is updated, and the list restarts at page 1. A mismatched code or null
     * data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 12://日期
                if (resultCode == 13 && data != null) {
                    beginDate = data.getStringExtra("startDate");
                    endDate = data.getStringExtra("endDate");
                    startAndEndDate(DateUtils.stringToDateYyyyMmDd(beginDate), DateUtils.stringToDateYyyyMmDd(endDate));

                    // Resetting before the request makes the response replace the list rather than
                    // append to it. Clearing first stops stale rows from showing while the request
                    // runs.
                    pageIndex = 1;
                    listBeans.clear();
                    houseListAdapter.notifyDataSetChanged();
                    houseListRequest();
                }
                break;
            case 14://位置
                if (resultCode == 15 && data != null) {
                    String districtNamePosition = data.getStringExtra("districtName");
                    // Only endCode is stored for the request. The returned district name is shown
                    // as the label, and the districtName field keeps its injected value.
                    endCode = data.getStringExtra("endCode");
                    tvHouseListPosition.setText(districtNamePosition);

                    pageIndex = 1;
                    listBeans.clear();
                    houseListAdapter.notifyDataSetChanged();
                    houseListRequest();
                }
                break;
            case 16://户型
                if (resultCode == 17 && data != null) {
                    bedroom = data.getStringExtra("bedroom");
                    String houseType = data.getStringExtra("houseType");
                    tvHouseListHouseType.setText(houseType);

                    pageIndex = 1;
                    listBeans.clear();
                    houseListAdapter.notifyDataSetChanged();
                    houseListRequest();
                }
                break;
            case 18://房价
                if (resultCode == 19 && data != null) {
                    lowPrice = data.getStringExtra("lowPrice");
                    highPrice = data.getStringExtra("highPrice");
                    String housePrice = data.getStringExtra("housePrice");
                    tvHouseListHousePrice.setText(housePrice);

                    pageIndex = 1;
                    listBeans.clear();
                    houseListAdapter.notifyDataSetChanged();
                    houseListRequest();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The four filter areas open screens for a result with the request codes that onActivityResult
     * expects. Search resets to page 1 without clearing the list, because a page 1 response
     * replaces the list anyway.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_home_time_range) {
            //选择日期
            Intent intentChangeDate = new Intent(HouseListActivity.this, ChooseDateActivity.class);
            intentChangeDate.putExtra("statusFlag", "1");
            startActivityForResult(intentChangeDate, 12);

        } else if (id == R.id.fl_home_position) {
            //身边
            ARouter.getInstance().build("/home/NearbyPositionActivity")
                    .navigation(HouseListActivity.this, 14);

        } else if (id == R.id.fl_home_house_type) {
            //户型
            ARouter.getInstance().build("/home/HouseTypeActivity")
                    .navigation(HouseListActivity.this, 16);

        } else if (id == R.id.fl_home_house_prices) {
            //房价
            ARouter.getInstance().build("/home/HousePricesActivity")
                    .navigation(HouseListActivity.this, 18);

        } else if (id == R.id.btn_house_list_search) {
            //搜索
            pageIndex = 1;
            houseListRequest();
        }
    }

    /**
     * The spinner is turned off by houseListResult, setNoData or setMsg, whichever answers this
     * request.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);

        pageIndex = 1;
        houseListRequest();
    }

    /**
     * The presenter passes this transformer to the model, which ties the request to this
     * activity's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public HouseListContract.View createView() {
        return this;
    }
}
