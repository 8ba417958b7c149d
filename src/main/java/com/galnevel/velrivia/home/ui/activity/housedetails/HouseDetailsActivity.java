/*
 * Shows one rental listing. On init and on pull-to-refresh it asks the presenter for the listing's
 * details and its pictures, and the view callbacks houseDetailsResult, houseDetailsImageResult,
 * houseDetailsImageFail, houseListResult and setMsg handle the outcomes. houseDetailsResult fills
 * the views and refills the lists that the adapters hold. It also keeps the text fields that
 * onClick later sends as extras to the detail, facilities, order and map screens, then requests
 * nearby listings using the returned coordinates. The first picture is fetched in the background
 * as the thumbnail for a WeChat mini-program share, with a default drawable as fallback, and
 * scrolling fades in the toolbar.
 */
package com.galnevel.velrivia.home.ui.activity.housedetails;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.adapter.PicPagerAdapter;
import com.galnevel.velrivia.home.bean.HouseDetailsImageResult;
import com.galnevel.velrivia.home.bean.HouseDetailsResult;
import com.galnevel.velrivia.home.bean.HouseListResult;
import com.galnevel.velrivia.home.widget.CustomScrollView;
import com.galnevel.velrivia.home.widget.WrapContentHeightViewPager;
import com.velrivia.commonlib.adapter.AbstractCommonRecyclerAdapter;
import com.velrivia.commonlib.adapter.RecyclerHolder;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BaseApplication;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.store.ConfigInfo;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.AppUtils;
import com.velrivia.commonlib.utils.GlideUtils;
import com.velrivia.commonlib.utils.PermissionsUtils;
import com.velrivia.commonlib.widget.HeadToolBar;
import com.velrivia.commonlib.widget.RecycleViewDivider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

@Route(path = "/home/HouseDetailsActivity")
public class HouseDetailsActivity extends BaseActivity<HouseDetailsContract.View, HouseDetailsContract.AbstractPresenter>
        implements HouseDetailsContract.View, CustomScrollView.TranslucentListener, View.OnClickListener,
        AbstractCommonRecyclerAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener {

    /**
     * Each open instance of this screen, including those stacked through onItemClick, keeps its
     * own. It is set by ImageDownload and houseDetailsImageFail and recycled in onDestroy, which is
     * why getThumb checks both null and isRecycled.
     */
    private Bitmap miniProgramImage; // 调起图片
    private IWXAPI msgApi; // 微信发送消息api
    private HeadToolBar headToolBar; // 标题
    private SwipeRefreshLayout swipeRefreshLayout; // 刷新
    private TextView tvHouseDetailsPictureCount; // 图片数量
    private RecyclerView recyclerViewHomeHouseDetailsTag; // 标签recyclerView
    private TextView tvHomeHouseDetailsTitle; // 产品名称
    private TextView tvHomeHouseDetailsAddress; // 商家地址
    private List<String> tagList; // 标签list
    private HouseTagAdapter houseTagAdapter; // 标签适配器
    private LinearLayout llHomeHouseDetailsDiscountList; // 折扣列表
    private TextView tvHomeHouseDetailsDiscountDesc; // 折扣描述
    private TextView tvHouseDetailsTheme; // 房屋主题
    private TextView tvHouseDetailsHouseInfo; // 房屋居室
    private TextView tvHouseDetailsSuitableNumber; // 宜住人数
    private TextView tvHouseDetailsQuantity; // 总数量
    private TextView tvHouseDetailsSpecification; // 房间型号和数量
    /**
     * This is the list held by facilitiesIconAdapter, and it is also sent to the facilities
     * screen. houseDetailsResult clears and refills it rather than assigning a new list.
     */
    private List<HouseDetailsResult.BasicsListBean> basicsListBeans; // 服务设施icon集合
    private FacilitiesIconAdapter facilitiesIconAdapter; // 服务设施icon适配器
    private List<HouseDetailsResult.BathroomListBean> bathroomListBeans; // 浴室集合
    private List<HouseDetailsResult.KitchenListBean> kitchenListBeans; // 厨房集合
    private List<HouseDetailsResult.PeripheryListBean> peripheryListBeans; // 附近集合
    private List<HouseDetailsResult.OtherListBean> otherListBeans; // 公共集合
    private TextView tvHouseDetailsDeposit; // 押金
    private List<HouseDetailsResult.CheckNoticeListBean> checkNoticeListBeans; // 入住须知集合
    private CheckNoticeAdapter checkNoticeAdapter; // 入住须知适配器
    private WebView webViewHouseDetailsBookingNotice; // 预定须知
    /**
     * Starts as the list handed to the nearby-listings adapter. houseListResult points it at each
     * search result's list, and onItemClick indexes into it.
     */
    private List<HouseListResult.ListBean> listBeans; // 更多房源list
    private RegionHouseAdapter adapter; // 更多房源adapter
    private TextView tvHouseDetailsBasePrice; // 基础价格
    private WrapContentHeightViewPager viewPagerHouseDetails; // 图片轮播
    /**
     * Started from the image result for the first picture only. onDestroy cancels it and clears
     * the reference.
     */
    private ImageDownload imageDownload; // 分享图片下载任务

    /**
     * Plain copies of result values, used for the share title and for the extras that onClick
     * sends. All of them except suitableNumber start as empty strings in the constructor.
     */
    private String title, address, latitude, longitude,
            theme, houseInfo, suitableNumber, quantityTotal,
            typeAndSpecificationAndQuantityTotal, serviceItem, bathroom,
            kitchen, periphery, other, deposit, checkNotice, productDetail,
            peripheral, traffic;

    /**
     * HouseDetailsActivity$$ARouter$$Autowired assigns these directly from the intent extras of
     * the same names, so they cannot be private. The dates are passed on unchanged to the nearby
     * search, the order screen and any nested instance of this screen.
     */
    @Autowired
    public String hotelId; // 跳转id
    @Autowired
    public String beginDate;
    @Autowired
    public String endDate;

    /**
     * Denominator of the "1/N" picture counter. It is set from the image result, or to 1 on
     * failure, and is also sent to the picture viewer.
     */
    private int pictureCount;

    /**
     * Runs before onCreate, so msgApi is built from the application context rather than from this
     * activity. The strings and lists start empty so that the share message and the navigation
     * extras have values before the first result arrives.
     */
    public HouseDetailsActivity() {
        msgApi = WXAPIFactory.createWXAPI(BaseApplication.getApplication(), "WX_APP_ID");
        title = "";
        address = "";
        latitude = "";
        longitude = "";
        theme = "";
        houseInfo = "";
        quantityTotal = "";
        typeAndSpecificationAndQuantityTotal = "";
        basicsListBeans = new ArrayList<>();
        serviceItem = "";
        bathroomListBeans = new ArrayList<>();
        bathroom = "";
        kitchenListBeans = new ArrayList<>();
        kitchen = "";
        peripheryListBeans = new ArrayList<>();
        periphery = "";
        otherListBeans = new ArrayList<>();
        other = "";
        deposit = "";
        checkNoticeListBeans = new ArrayList<>();
        checkNotice = "";
        productDetail = "";
        peripheral = "";
        traffic = "";
        listBeans = new ArrayList<>();
    }

    @Override
    public HouseDetailsContract.AbstractPresenter createPresenter() {
        return new HouseDetailsPresenter(this);
    }

    @Override
    public HouseDetailsContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_house_details;
    }

    @Override
    public void init() {
        // The second argument and both flags go to the presenter unchanged. The result callbacks
        // use the views found by initView, so they must not arrive before initView has run.
        getPresenter().houseDetails(hotelId, "7", beginDate, endDate, true, true);
        getPresenter().houseDetailsImage(hotelId);
        initStatusBar();
        initView();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        ColorDrawable colorDrawableWhite = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable colorDrawableBlack = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(colorDrawableWhite)
                .statusDrawable2(colorDrawableBlack)
                .create()
                .drawableBar();
    }

    /**
     * 视窗
     */
    private void initView() {
        // 下拉刷新
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_house_details);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_ff0000ff, R.color.common_ff00ff00,
                R.color.common_ffffff00, R.color.common_ffff0000);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(this);

        // 房源详情图片
        viewPagerHouseDetails = findViewById(R.id.view_pager_house_details);
        // Every page change calls onPageSelected, which rewrites the picture counter.
        viewPagerHouseDetails.addOnPageChangeListener(this);

        // 图片数量
        tvHouseDetailsPictureCount = findViewById(R.id.tv_house_details_picture_count);

        // 标题栏
        headToolBar = findViewById(R.id.head_toolbar);
        // The toolbar starts fully transparent over the picture, with white shadowed icons.
        // onTranslucent raises its alpha and swaps in gray icons as the page scrolls.
        headToolBar.getBackground().setAlpha(0);
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.white_shadow_back_arrow_icon);
        headToolBar.setLeftDrawableClickListener(view -> finish());
        headToolBar.setRightDrawable(R.drawable.home_white_shadow_share_icon);
        // The share icon builds a fresh bottom sheet each time it is tapped.
        headToolBar.setRightDrawableClickListener(view -> showBottomSheetDialog());

        // 滚动监听
        CustomScrollView scrollView = findViewById(R.id.scroll_view_home_house_details);
        scrollView.setTranslucentListener(this);

        // 标签
        tagList = new ArrayList<>();
        recyclerViewHomeHouseDetailsTag = findViewById(R.id.recycler_view_home_house_details_tag);
        // The adapter holds tagList itself, so houseDetailsResult refills it in place instead
        // of assigning a new list.
        houseTagAdapter = new HouseTagAdapter(R.layout.home_list_item_recommend_house_tag, tagList);
        recyclerViewHomeHouseDetailsTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewHomeHouseDetailsTag.setAdapter(houseTagAdapter);

        // 产品名称
        tvHomeHouseDetailsTitle = findViewById(R.id.tv_home_house_details_title);

        // 商家地址
        tvHomeHouseDetailsAddress = findViewById(R.id.tv_home_house_details_address);
        tvHomeHouseDetailsAddress.setOnClickListener(this);

        // 折扣信息
        llHomeHouseDetailsDiscountList = findViewById(R.id.ll_house_details_discount_list);
        tvHomeHouseDetailsDiscountDesc = findViewById(R.id.tv_house_details_discount_desc);

        // 房屋主题
        tvHouseDetailsTheme = findViewById(R.id.tv_house_details_theme);

        // 房屋居室
        tvHouseDetailsHouseInfo = findViewById(R.id.tv_house_details_house_info);

        // 宜住人数
        tvHouseDetailsSuitableNumber = findViewById(R.id.tv_house_details_suitable_number);

        // 总数量
        tvHouseDetailsQuantity = findViewById(R.id.tv_house_details_quantity);

        // 房间型号和数量
        tvHouseDetailsSpecification = findViewById(R.id.tv_house_details_specification);

        // 房屋更多详情
        TextView tvHomeHouseDetailsMoreDetails = findViewById(R.id.tv_home_house_details_more_details);
        tvHomeHouseDetailsMoreDetails.setOnClickListener(this);

        // 服务设施
        RecyclerView recyclerViewHouseDetailsFacilities = findViewById(R.id.recycler_view_house_details_facilities);
        // Four facility icons per row. The adapter draws from basicsListBeans, which is empty
        // until the first details result.
        recyclerViewHouseDetailsFacilities.setLayoutManager(new GridLayoutManager(this, 4));
        facilitiesIconAdapter = new FacilitiesIconAdapter(R.layout.home_activity_facilities_icon, basicsListBeans);
        recyclerViewHouseDetailsFacilities.setAdapter(facilitiesIconAdapter);

        // 服务设施更多
        TextView tvHomeHouseDetailsMoreFacilities = findViewById(R.id.tv_home_house_details_more_facilities);
        tvHomeHouseDetailsMoreFacilities.setOnClickListener(this);

        // 押金
        tvHouseDetailsDeposit = findViewById(R.id.tv_house_details_deposit);

        // 入住须知集合
        RecyclerView recyclerViewHouseDetailsCheckNotice = findViewById(R.id.recycler_view_house_details_check_notice);
        // Check-in notices are laid out three per row.
        recyclerViewHouseDetailsCheckNotice.setLayoutManager(new GridLayoutManager(this, 3));
        checkNoticeAdapter = new CheckNoticeAdapter(R.layout.home_item_check_notice, checkNoticeListBeans);
        recyclerViewHouseDetailsCheckNotice.setAdapter(checkNoticeAdapter);

        // 预定须知
        webViewHouseDetailsBookingNotice = findViewById(R.id.web_view_house_details_booking_notice);

        // 更多房源
        RecyclerView recyclerViewHouseDetailsRegionHouse = findViewById(R.id.recycler_view_house_details_region_house);
        adapter = new RegionHouseAdapter(R.layout.home_list_item_recommend_house, listBeans);
        recyclerViewHouseDetailsRegionHouse.setLayoutManager(new LinearLayoutManager(this));
        // A tapped nearby listing opens another instance of this screen, through onItemClick.
        adapter.setOnItemClickListener(this);
        adapter.setSize(3);

        // 得到分割线
        RecycleViewDivider divider = new RecycleViewDivider();
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.home_question_divider_shape);
        // The divider is added only when the drawable resolves; otherwise the list is shown
        // without separators.
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable);
            recyclerViewHouseDetailsRegionHouse.addItemDecoration(divider);
        }
        recyclerViewHouseDetailsRegionHouse.setAdapter(adapter);

        // 电话
        FrameLayout flHomeHouseDetailsPhone = findViewById(R.id.fl_home_house_details_phone);
        flHomeHouseDetailsPhone.setOnClickListener(this);

        // 基础价格
        tvHouseDetailsBasePrice = findViewById(R.id.tv_house_details_base_price);

        // 预订
        FrameLayout flHomeHouseDetailsReserve = findViewById(R.id.fl_home_house_details_reserve);
        flHomeHouseDetailsReserve.setOnClickListener(this);
    }

    /**
     * 底部分享弹框
     */
    private void showBottomSheetDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setContentView(R.layout.home_bottom_share_dialog);

        TextView textView = bottomSheetDialog.findViewById(R.id.tv_home_wx_share);
        if (textView != null) {
            textView.setOnClickListener(view -> {
                // The share needs the WeChat client, looked up by its package name. Without it, a
                // snackbar appears on the dialog and nothing is sent.
                if (!AppUtils.isInstalledApp("com.tencent.mm")) {
                    SnackBarBuilder.getInstance().builderShort(bottomSheetDialog, "未找到微信客户端");
                    return;
                }

                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.apartment-host.example";
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObj.userName = "MINI_PROGRAM_USER_NAME";
                // The mini-program page gets this listing's id, the signed-in user's id as
                // parentId, and the stored current city code. Both store lookups pass an empty
                // string as their default.
                miniProgramObj.path = "pages/share/share?type='app'&product=" + hotelId + "&parentId=" +
                        UserInfo.getInstance().getData("user_id", "") + "&endCode=" + ConfigInfo.getInstance().getData("current_city_code", "");

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = title;

                msg.description = "";
                // If the background download has not finished or produced null, getThumb falls
                // back to the default drawable.
                msg.thumbData = getThumb();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                // WXSceneSession sends the card to a single chat rather than to moments or
                // favorites.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                msgApi.sendReq(req);
            });
        }

        Button button = bottomSheetDialog.findViewById(R.id.btn_home_share_cancel);
        if (button != null) {
            button.setOnClickListener(view -> bottomSheetDialog.cancel());
        }

        bottomSheetDialog.show();
    }

    /**
     * 获取调起小程序图片.
     */
    private byte[] getThumb() {
        Bitmap sourceBitmap = miniProgramImage;
        // 图片尚未下载完成或已回收时使用默认图
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_house_list_default);
        }

        // The thumbnail is always scaled to 300 by 240 before encoding, whatever the size of the
        // source.
        Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, 300,
                240, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int options = 100;
        // PNG ignores the quality value, so this first pass is lossless. The options value only
        // matters for the JPEG passes below.
        bitmap.compress(Bitmap.CompressFormat.PNG, options, output);

        // 图片大于100K时循环压缩
        while (output.toByteArray().length / 1024 > 100) {
            // The loop runs while length/1024 is above 100. With integer division, 103,423 bytes
            // gives 100 and ends the loop, while 103,424 gives 101 and triggers a JPEG pass at
            // quality 95, then 90, and so on. The reset keeps each pass from appending to the
            // previous one.
            output.reset();
            options -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
        }
        // The encoded bytes are already in output, so the scaled bitmap is recycled before the
        // array is read.
        bitmap.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter = null;
        }
        if (facilitiesIconAdapter != null) {
            facilitiesIconAdapter = null;
        }
        if (checkNoticeAdapter != null) {
            checkNoticeAdapter = null;
        }
        if (houseTagAdapter != null) {
            houseTagAdapter = null;
        }
        if (webViewHouseDetailsBookingNotice != null) {
            // The WebView is blanked, its history cleared and paused before destroy. It is then
            // set to null so that the check above skips it on any later call.
            webViewHouseDetailsBookingNotice.loadDataWithBaseURL(null, "",
                    "text/html", "utf-8", null);
            webViewHouseDetailsBookingNotice.clearHistory();
            webViewHouseDetailsBookingNotice.onPause();
            webViewHouseDetailsBookingNotice.destroy();
            webViewHouseDetailsBookingNotice = null;
        }
        if (miniProgramImage != null) {
            miniProgramImage.recycle();
        }
        if (imageDownload != null) {
            // cancel(true) interrupts a Glide get that is still blocked. A cancelled AsyncTask
            // calls onCancelled instead of onPostExecute, so miniProgramImage is not reassigned
            // after the recycle above.
            imageDownload.cancel(true);
            imageDownload = null;
        }
        // The base class is torn down only after this screen's own resources are released.
        super.onDestroy();
    }

    /**
     * 房型标签适配器
     */
    private class HouseTagAdapter extends AbstractCommonRecyclerAdapter<String> {
        private HouseTagAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(RecyclerHolder holder, String item, int position) {
            TextView textView = holder.getView(R.id.tv_home_item_tag);

            // Empty strings, such as those produced by a leading comma or two commas in a row in
            // the labels, are hidden. Visibility is set back to VISIBLE on the other branch
            // because holders are reused.
            if ("".equals(item)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(item);
        }
    }

    /**
     * 房屋服务设施iconAdapter
     */
    private class FacilitiesIconAdapter extends AbstractCommonRecyclerAdapter<HouseDetailsResult.BasicsListBean> {
        private FacilitiesIconAdapter(int layoutResId, @Nullable List<HouseDetailsResult.BasicsListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseDetailsResult.BasicsListBean item, int position) {
            // Glide loads the icon into TextViewDrawableTarget, so it becomes the top compound
            // drawable and the text stays in place.
            TextView textView = holder.getView(R.id.tv_facilities_icon);

            // 加载icon
            Glide.with(HouseDetailsActivity.this).load("http://img.apartment-host.example/" + item.getImgUrl())
                    .into(new TextViewDrawableTarget(textView));

            textView.setText(item.getValue());
            // serviceItem is a comma-separated list of values. With "A,B", an item valued "C" is
            // dimmed to 0.3 and an item valued "A" shows at full opacity. Alpha is set on both
            // branches because holders are reused.
            if (!Arrays.asList(serviceItem.split(",")).contains(item.getValue())) {
                textView.setAlpha(0.3f);
            } else {
                textView.setAlpha(1f);
            }
        }
    }

    /**
     * TextView的Drawable加载Target
     */
    private class TextViewDrawableTarget extends CustomViewTarget<TextView, Drawable> {
        private TextViewDrawableTarget(@NonNull TextView view) {
            super(view);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // On failure, the default icon is placed at its intrinsic size, above the text.
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.home_facilities_default_icon, null);
            view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // setCompoundDrawables uses the drawable's bounds as given, so the loaded icon is
            // fixed at 80 by 80 pixels whatever its source size.
            resource.setBounds(0, 0, 80, 80);
            view.setCompoundDrawables(null, resource, null, null);
        }

        /**
         * Nothing happens when Glide clears the request, so the last icon stays on the TextView.
         */
        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
        }
    }

    /**
     * 入住须知Adapter
     */
    private class CheckNoticeAdapter extends AbstractCommonRecyclerAdapter<HouseDetailsResult.CheckNoticeListBean> {
        private CheckNoticeAdapter(int layoutResId, @Nullable List<HouseDetailsResult.CheckNoticeListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseDetailsResult.CheckNoticeListBean item, int position) {
            Drawable tick = ResourcesCompat.getDrawable(getResources(), R.drawable.home_tick, null);
            Drawable cross = ResourcesCompat.getDrawable(getResources(), R.drawable.home_cross, null);

            TextView textView = holder.getView(R.id.tv_check_notice);
            textView.setText(item.getValue());

            // A value listed in the comma-separated checkNotice gets a tick, normal text color and
            // no strike-through. Any other value gets a cross, gray text and strike-through. Each
            // branch explicitly masks or adds STRIKE_THRU_TEXT_FLAG because a reused holder may
            // carry the other state.
            if (Arrays.asList(checkNotice.split(",")).contains(item.getValue())) {
                textView.setCompoundDrawablesWithIntrinsicBounds(tick, null, null, null);
                textView.setTextColor(ContextCompat.getColor(HouseDetailsActivity.this, R.color.common_ff333333));
                textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(cross, null, null, null);
                textView.setTextColor(ContextCompat.getColor(HouseDetailsActivity.this, R.color.home_ffcecece));
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * 更多房源Adapter
     */
    private class RegionHouseAdapter extends AbstractCommonRecyclerAdapter<HouseListResult.ListBean> {
        private RegionHouseAdapter(int layoutResId, @Nullable List<HouseListResult.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseListResult.ListBean item, int position) {
            // 房源图片
            ImageView imageView = holder.getView(R.id.iv_home_house_default_small);

            RequestOptions options = new RequestOptions().placeholder(R.drawable.house_default_small_icon)
                    .error(R.drawable.house_default_small_icon);
            // The small default icon shows while the picture loads and stays if the load fails.
            Glide.with(HouseDetailsActivity.this).load("http://static.apartment-host.example/" + item.getProductImage()).apply(options).into(imageView);

            // title
            TextView textViewHomeRecommendTitle = holder.getView(R.id.tv_home_recommend_title);
            textViewHomeRecommendTitle.setText(item.getName());

            // base price (style change)
            TextView textView = holder.getView(R.id.vt_home_recommend_price);
            // Example: a price of 328 gives "328元/晚". The index of 元 is 3, so characters 3 to 6
            // ("元/晚") get sp_12 and characters 0 to 3 ("328") get sp_20. A null price gives "元/晚",
            // and the large span is then empty.
            String price = String.valueOf(item.getAveragePrice() == null ? "" : item.getAveragePrice());
            String perNight = price + "元/晚";
            int index = perNight.indexOf("元");
            SpannableString spannableString = new SpannableString(perNight);
            spannableString.setSpan(new TextAppearanceSpan(HouseDetailsActivity.this, R.style.sp_12), index, index + 3,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(HouseDetailsActivity.this, R.style.sp_20), 0, price.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

            // 标签
            RecyclerView recyclerView = holder.getView(R.id.recycler_view_home_tag);
            // Only a non-empty label string shows the tag row. Each bind builds a new tag adapter
            // and layout manager for that row.
            if (!"".equals(item.getLabels())) {
                recyclerView.setVisibility(View.VISIBLE);
                List<String> tagList = Arrays.asList(item.getLabels().split(","));
                RegionHouseTagAdapter adapter = new RegionHouseTagAdapter(tagList);
                recyclerView.setLayoutManager(new LinearLayoutManager(HouseDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            // 居室, 宜住人数
            TextView textViewHomeBedroomLivingRoom = holder.getView(R.id.tv_home_bedroom_living_room);
            // Example: bedroom 2, living room 1, suitable number 4 gives "2室1厅 宜居4人".
            textViewHomeBedroomLivingRoom.setText(item.getBedroom() + "室" + item.getLivingRoom() + "厅 宜居" + item.getSuitableNumber() + "人");
        }
    }

    /**
     * 标签
     */
    private class RegionHouseTagAdapter extends AbstractCommonRecyclerAdapter<String> {

        private RegionHouseTagAdapter(@Nullable List<String> data) {
            super(R.layout.home_list_item_recommend_house_tag, data);
        }

        @Override
        public void convert(RecyclerHolder holder, String item, int position) {
            // This adapter only sets the text and never changes visibility, so an empty tag keeps
            // its slot.
            TextView textView = holder.getView(R.id.tv_home_item_tag);
            textView.setText(item);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Gives the presenter RxLifecycle's transformer from bindToLifecycle, which ends a stream
        // at the lifecycle event opposite the one in which it was subscribed.
        return this.bindToLifecycle();
    }

    @Override
    public void houseDetailsResult(HouseDetailsResult result) {
        // Also ends a pull-to-refresh. The image callbacks, houseListResult and setMsg do the
        // same, so whichever answer comes first stops the spinner.
        swipeRefreshLayout.setRefreshing(false);

        this.address = result.getAddress();
        this.latitude = result.getLatitude();
        this.longitude = result.getLongitude();

        String labels = result.getLabels();
        // Labels are comma-separated. An empty string hides the row but leaves the previous tags
        // in tagList.
        if ("".equals(labels)) {
            recyclerViewHomeHouseDetailsTag.setVisibility(View.GONE);
        } else {
            recyclerViewHomeHouseDetailsTag.setVisibility(View.VISIBLE);
            tagList.clear();
            tagList.addAll(Arrays.asList(labels.split(",")));
            houseTagAdapter.notifyDataSetChanged();
        }

        // 产品名称
        this.title = result.getName();
        // title is reused as the share card title and sent to the order and map screens.
        tvHomeHouseDetailsTitle.setText(this.title);

        // 商家地址
        tvHomeHouseDetailsAddress.setText(this.address);

        // 折扣信息
        List<HouseDetailsResult.DiscountListBean> discountList = result.getDiscountList();
        // A null or empty discount list hides the whole discount block. Otherwise each description
        // is joined by discountString.
        if (discountList != null && discountList.size() > 0) {
            llHomeHouseDetailsDiscountList.setVisibility(View.VISIBLE);
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < discountList.size(); i++) {
                stringList.add(discountList.get(i).getDiscountDesc());
            }
            String discountDesc = discountString(stringList);
            tvHomeHouseDetailsDiscountDesc.setText(discountDesc);
        } else {
            llHomeHouseDetailsDiscountList.setVisibility(View.GONE);
        }

        // 房屋主题
        this.theme = result.getTheme();
        tvHouseDetailsTheme.setText(this.theme);

        // 房屋居室
        this.houseInfo = result.getHouseArea() + "m²" + "  " + result.getBedroom() + "室" + result.getLivingRoom() + "厅" +
                result.getToilet() + "卫" + result.getBalcony() + "阳台";
        // Example: area 80, bedroom 2, living room 1, toilet 1 and balcony 1 gives "80m²
        // 2室1厅1卫1阳台".
        tvHouseDetailsHouseInfo.setText(this.houseInfo);

        // 宜住人数
        this.suitableNumber = "宜住" + result.getSuitableNumber() + "人";
        // Example: 4 gives "宜住4人".
        tvHouseDetailsSuitableNumber.setText(this.suitableNumber);

        // 房间型号和数量
        List<HouseDetailsResult.TypeListBean> typeList = result.getTypeList();
        // Example: entries (A, 1.8m, 1) and (B, 1.2m, 2) give "A(1.8m)1张B(1.2m)2张", with count 3
        // giving "床铺3张". A null or empty list leaves both texts and fields as they were.
        if (typeList != null && typeList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int count = 0;
            for (int i = 0; i < typeList.size(); i++) {
                Integer quantity = typeList.get(i).getQuantity();
                count += quantity;
                stringBuilder.append(typeList.get(i).getType());
                stringBuilder.append("(");
                stringBuilder.append(typeList.get(i).getSpecification());
                stringBuilder.append(")");
                stringBuilder.append(typeList.get(i).getQuantity());
                stringBuilder.append("张");
            }

            // 总数量
            this.quantityTotal = "床铺" + count + "张";
            tvHouseDetailsQuantity.setText(this.quantityTotal);

            // 房间型号信息，这个包含（型号、规格、数量）
            this.typeAndSpecificationAndQuantityTotal = stringBuilder.toString();
            tvHouseDetailsSpecification.setText(this.typeAndSpecificationAndQuantityTotal);
        }

        // 服务设施iconAdapter
        basicsListBeans.clear();
        // The bathroom, kitchen, periphery and other lists below are not shown on this screen.
        // They are refilled only so that onClick can send them to the facilities screen.
        basicsListBeans.addAll(result.getBasicsList());
        // convert reads serviceItem, which is assigned just below. RecyclerView rebinds on a later
        // layout pass rather than inside notifyDataSetChanged, so the icons see the new value.
        facilitiesIconAdapter.notifyDataSetChanged();

        // 服务项目
        this.serviceItem = result.getServiceItem();

        // 浴室
        bathroomListBeans.clear();
        bathroomListBeans.addAll(result.getBathroomList());
        this.bathroom = result.getBathroom();

        // 厨房
        kitchenListBeans.clear();
        kitchenListBeans.addAll(result.getKitchenList());
        this.kitchen = result.getKitchenMeaures();

        // 附近
        peripheryListBeans.clear();
        peripheryListBeans.addAll(result.getPeripheryList());
        this.periphery = result.getFacility();

        // 公共
        otherListBeans.clear();
        otherListBeans.addAll(result.getOtherList());
        this.other = result.getOtherMeasures();

        // The deposit field is set in every case and goes to the order screen. For the text,
        // collection 1 shows the deposit, 0 shows String.valueOf(0.00), which is "0.0", and any
        // other value leaves the previous text.
        this.deposit = String.valueOf(result.getDeposit());
        if (result.getCollection() == 1) {
            tvHouseDetailsDeposit.setText(this.deposit);
        }
        if (result.getCollection() == 0) {
            tvHouseDetailsDeposit.setText(String.valueOf(0.00));
        }

        // 入住须知
        checkNoticeListBeans.clear();
        checkNoticeListBeans.addAll(result.getCheckNoticeList());
        // As with serviceItem, checkNotice is assigned after the notify but before the rows
        // rebind, so the tick-or-cross check uses the new value.
        checkNoticeAdapter.notifyDataSetChanged();
        this.checkNotice = result.getCheckNotice();


        // 预定须知 使用webView
        getShowWebViewContent(webViewHouseDetailsBookingNotice, result.getBookingNotice());


        // productDetail, peripheral and traffic are only sent on to the more-details screen. The
        // nearby search that follows uses the latitude and longitude stored above and the result's
        // district id.
        this.productDetail = result.getProductDetail();
        this.peripheral = result.getPeripheral();
        this.traffic = result.getTraffic();

        // 房源搜索请求
        houseListRequest(latitude, longitude, result.getDistId());

        // base price
        tvHouseDetailsBasePrice.setText(String.valueOf(result.getAveragePrice()));
    }

    /**
     * List转String
     */
    private String discountString(List<String> stringList) {
        // Example: ["a", "b", "c"] gives "a、b、c". An empty list gives "".
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < stringList.size(); i++) {
            // The last element breaks out of the loop before a separator is added, so there is
            // never a trailing 、.
            if (i == stringList.size() - 1) {
                result.append(stringList.get(i));
                break;
            }
            result.append(stringList.get(i));
            result.append("、");
        }
        return result.toString();
    }

    /**
     * 将html片段包装后加载到webView，图片宽度适配屏幕
     */
    private void getShowWebViewContent(WebView webView, String html) {
        // The fragment is placed inside a UTF-8 page whose style stretches every img to full
        // width, and about:blank is used as the base URL.
        webView.loadDataWithBaseURL("about:blank", "<html><head><meta http-equiv='Content-Type' content='text/html; " +
                        "charset=utf-8'/><style>img{width: 100%;}</style></head><body>" + html + "</body></html>",
                "text/html", "utf-8", null);
    }

    /**
     * 房源搜索请求
     */
    private void houseListRequest(String lat, String lng, String distCode) {
        // Requests the first page of 10 results around the given coordinates, with the district
        // code sent as endCode and this screen's stay dates. Every other filter is sent as an
        // empty string, and flag is sent as "1".
        Map<String, String> map = new HashMap<>(16);
        map.put("pageIndex", "1");
        map.put("pageSize", "10");
        map.put("latitude", lat);
        map.put("longitude", lng);
        map.put("distance", "");
        map.put("positionValue", "");
        map.put("ptype", "");
        map.put("sortFlag", "");
        map.put("endCode", distCode);
        map.put("name", "");
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);
        map.put("bedroom", "");
        map.put("lowPrice", "");
        map.put("highPrice", "");
        map.put("flag", "1");
        getPresenter().houseList(map);
    }

    @Override
    public void houseDetailsImageResult(HouseDetailsImageResult result) {
        swipeRefreshLayout.setRefreshing(false);
        List<ImageView> imageViewList = new ArrayList<>();
        PicPagerAdapter adapter = null;
        // Each picture gets its own ImageView page. The x-oss-process parameter asks the image
        // service for a 1080 by 763 resize.
        if (result.getImageList().size() > 0) {
            pictureCount = result.getImageList().size();
            for (int i = 0; i < result.getImageList().size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.disPlayerImageView(this, imageView,
                        "http://static.apartment-host.example/" + result.getImageList().get(i).getUrl() + "?x-oss-process=image/resize,w_1080,h_763",
                        0.3f, R.drawable.home_house_list_default);
                imageViewList.add(imageView);

                // Only the first picture is fetched a second time, as a 300 by 240 bitmap for the
                // share thumbnail.
                if (i == 0) {
                    imageDownload = new ImageDownload(this, "http://static.apartment-host.example/" + result.getImageList().get(0).getUrl() +
                            "?x-oss-process=image/resize,w_1080,h_763");
                    imageDownload.execute();
                }
            }
            adapter = new PicPagerAdapter<>(imageViewList);
            adapter.setSize(result.getImageList().size());
            viewPagerHouseDetails.setScanScroll(true);
            viewPagerHouseDetails.setCurrentItem(0);
            // Tapping a page opens the picture viewer at that index. The image list travels
            // through withObject, which relies on ARouter's SerializationService.
            adapter.setOnItemClickListener(index -> ARouter.getInstance().build("/home/PicturePageActivity")
                    .withInt("imageIndex", index)
                    .withInt("pictureCount", pictureCount)
                    .withObject("imageList", result.getImageList())
                    .navigation());
        }

        // With an empty list, the pager gets a null adapter and the counter shows "1/" followed by
        // the previous pictureCount, which is 0 before any pictures have loaded.
        tvHouseDetailsPictureCount.setText("1/" + pictureCount);
        viewPagerHouseDetails.setAdapter(adapter);
    }

    /**
     * It is static and holds the activity only weakly, so a pending download does not keep a
     * closed screen in memory.
     */
    private static class ImageDownload extends AsyncTask<Void, Void, Bitmap> {
        private WeakReference<Activity> weakAty;
        private String request;

        ImageDownload(Activity activity, String request) {
            weakAty = new WeakReference<>(activity);
            this.request = request;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Skips the download when the activity is already gone or finishing, returning null.
            if (weakAty.get() == null || weakAty.get().isFinishing()) return null;

            try {
                // submit(300, 240).get() blocks this worker thread until Glide delivers the
                // bitmap. A load failure, or an interrupt from cancel(true), is printed and yields
                // null, which getThumb treats as no image.
                return Glide.with(weakAty.get())
                        .asBitmap()
                        .load(request)
                        .submit(300, 240)
                        .get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread and writes the thumbnail of the screen that started it.
            if (weakAty.get() != null) {
                ((HouseDetailsActivity) weakAty.get()).miniProgramImage = bitmap;
            }
        }
    }

    @Override
    public void houseDetailsImageFail() {
        // Shows a single default page with swiping turned off, so the counter reads "1/1". The
        // decoded default drawable also becomes the share thumbnail.
        swipeRefreshLayout.setRefreshing(false);
        List<ImageView> imageViewList = new ArrayList<>();
        pictureCount = 1;

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.home_house_list_default);
        imageViewList.add(imageView);
        PicPagerAdapter<ImageView> adapter = new PicPagerAdapter<>(imageViewList);
        viewPagerHouseDetails.setScanScroll(false);

        tvHouseDetailsPictureCount.setText("1/" + pictureCount);
        viewPagerHouseDetails.setAdapter(adapter);

        miniProgramImage = BitmapFactory.decodeResource(getResources(), R.drawable.home_house_list_default);
    }

    @Override
    public void houseListResult(HouseListResult result) {
        // The old list is cleared before the field is pointed at the result's list. That same
        // reference goes to setListData, so onItemClick looks up positions in the list the adapter
        // was given.
        swipeRefreshLayout.setRefreshing(false);
        listBeans.clear();
        listBeans = result.getList();
        adapter.setListData(listBeans);
    }

    @Override
    public void setMsg(String msg) {
        // Error messages also stop the refresh spinner, so a failed request does not leave it
        // spinning.
        SnackBarBuilder.getInstance().builderShort(this, msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTranslucent(float translucent) {
        // Example: 0.6 gives alpha 153 with the title and gray icons. Exactly 0.5 gives alpha 127
        // and keeps the white icons.
        int alpha = (int) (255 * translucent);
        if (translucent > 0.5) {
            headToolBar.setMiddleTitle("房源详情");
            headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
            headToolBar.setRightDrawable(R.drawable.home_gray_share_icon);
        } else {
            headToolBar.setMiddleTitle("");
            headToolBar.setLeftDrawable(R.drawable.white_shadow_back_arrow_icon);
            headToolBar.setRightDrawable(R.drawable.home_white_shadow_share_icon);
        }
        headToolBar.getBackground().setAlpha(alpha);
    }

    /**
     * 拨打电话权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one used by the phone branch of onClick.
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    SnackBarBuilder.getInstance().builderShort(this, "用户拒绝授权");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        String phoneNum = "0123-45678900";
        if (TextUtils.isEmpty(phoneNum)) {
            SnackBarBuilder.getInstance().builderShort(this, "号码不能为空");
        } else {
            try {
                // ACTION_DIAL opens the dialer with the number filled in. The user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A device without a dialer gets a snackbar, and the exception is reported to the
                // crash reporter.
                SnackBarBuilder.getInstance().builderShort(this, "未找到拨号界面");
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * 页面跳转
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // 电话权限
        if (viewId == R.id.fl_home_house_details_phone) {
            // When showCheckPermissions returns false, the runtime check is skipped and callPhone
            // runs directly. Otherwise, a missing CALL_PHONE grant triggers a request with code 1,
            // handled in onRequestPermissionsResult.
            if (PermissionsUtils.showCheckPermissions()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    callPhone();
                }
            } else {
                callPhone();
            }
        }

        // 房源更多详情
        else if (viewId == R.id.tv_home_house_details_more_details) {
            // The extras are the field values from the last details result, or empty strings if
            // none has arrived yet.
            ARouter.getInstance().build("/home/MoreDetailsActivity")
                    .withString("theme", theme)
                    .withString("houseInfo", houseInfo)
                    .withString("suitableNumber", suitableNumber)
                    .withString("quantityTotal", quantityTotal)
                    .withString("typeAndSpecificationAndQuantityTotal", typeAndSpecificationAndQuantityTotal)
                    .withString("productDetail", productDetail)
                    .withString("peripheral", peripheral)
                    .withString("traffic", traffic)
                    .navigation();
        }

        // 预订
        else if (viewId == R.id.fl_home_house_details_reserve) {
            // Without a login, the user goes to the login screen instead, and the order screen is
            // not opened afterwards by this code.
            if (UserInfo.getInstance().isLogin()) {
                ARouter.getInstance().build("/home/FillInOrderActivity")
                        .withString("theme", theme)
                        .withString("houseInfo", houseInfo)
                        .withString("suitableNumber", suitableNumber)
                        .withString("quantityTotal", quantityTotal)
                        .withString("typeAndSpecificationAndQuantityTotal", typeAndSpecificationAndQuantityTotal)
                        .withString("hotelId", hotelId)
                        .withString("title", title)
                        .withString("deposit", deposit)
                        .withString("beginDate", beginDate)
                        .withString("endDate", endDate)
                        .navigation();
            } else {
                ARouter.getInstance().build("/commonlib/LoginOrRegisterActivity").navigation();
            }
        }

        // 服务设施更多
        else if (viewId == R.id.tv_home_house_details_more_facilities) {
            // The five lists go through withObject, which relies on ARouter's
            // SerializationService, each paired with its comma-separated string.
            ARouter.getInstance().build("/home/ServiceFacilitiesActivity")
                    .withObject("basicsListBeans", basicsListBeans)
                    .withString("serviceItem", serviceItem)
                    .withObject("bathroomListBeans", bathroomListBeans)
                    .withString("bathroom", bathroom)
                    .withObject("kitchenListBeans", kitchenListBeans)
                    .withString("kitchen", kitchen)
                    .withObject("peripheryListBeans", peripheryListBeans)
                    .withString("periphery", periphery)
                    .withObject("otherListBeans", otherListBeans)
                    .withString("other", other)
                    .navigation();
        }
        // 地址
        else if (viewId == R.id.tv_home_house_details_address) {
            // Opens the map with the listing's name and the address and coordinates kept from the
            // last details result.
            ARouter.getInstance().build("/commonlib/AddressMapActivity")
                    .withString("name", title)
                    .withString("address", address)
                    .withString("latitude", latitude)
                    .withString("longitude", longitude)
                    .navigation();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Opens a new instance of this screen for the chosen listing, keeping the same stay dates.
        // getHotelId is turned into the string extra that the injector reads back into hotelId.
        ARouter.getInstance().build("/home/HouseDetailsActivity")
                .withString("hotelId", String.valueOf(listBeans.get(position).getHotelId()))
                .withString("beginDate", beginDate)
                .withString("endDate", endDate)
                .navigation();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly, then the same two requests as in init are sent
        // again. The result and error callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().houseDetails(hotelId, "7", beginDate, endDate, true, true);
        getPresenter().houseDetailsImage(hotelId);
    }

    /**
     * Only page selection is used, so this callback and onPageScrollStateChanged do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 切换图片，动态修改图片数量
     */
    @Override
    public void onPageSelected(int position) {
        // position is zero-based and is added to 1 before the string concatenation starts, so the
        // third of 5 pictures shows "3/5".
        String num = position + 1 + "/" + pictureCount;
        tvHouseDetailsPictureCount.setText(num);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
