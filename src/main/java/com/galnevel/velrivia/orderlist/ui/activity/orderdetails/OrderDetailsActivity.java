/*
 * Shows one hotel order. init styles the status bar and header, asks the presenter for the order
 * named by the injected orderNo and the current user id, and caches every view. The presenter
 * answers through orderDetailsResult, which uses the order's status string to pick the status
 * label, colour, countdown and button actions, then fills the remaining fields. A pending order
 * with time left runs a one-second Chronometer countdown. Contact buttons go through
 * phonePermission, which may request CALL_PHONE before opening the dialer, while rebooking reuses
 * the today/tomorrow dates computed once in init.
 */
package com.galnevel.velrivia.orderlist.ui.activity.orderdetails;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.galnevel.velrivia.orderlist.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.bean.OrderDetailsResult;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.DateUtils;
import com.velrivia.commonlib.utils.PermissionsUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>Activity:订单详情</p>
 * */
@Route(path = "/orderlist/OrderDetailsActivity")
public class OrderDetailsActivity extends BaseActivity<OrderDetailsContract.View, OrderDetailsContract.AbstractPresenter> implements OrderDetailsContract.View {

    /**
     * Filled from the "orderNo" intent extra by the companion injector, which assigns the field
     * directly, so it cannot be private.
     */
    @Autowired
    public String orderNo;

    /**
     * Status text colours indexed by orderDetailsResult: 0 pending payment, 1 awaiting check-in, 2
     * checked in, 3 checked out, 4 cancelled or any unrecognised status.
     */
    private int[]colors={R.color.common_fff16027,R.color.orderlist_ff0069d3,R.color.orderlist_ff01a310,R.color.common_ff333333,R.color.common_ff919191};

    private TextView tvOrderDetailsStatus;
    private Chronometer tvOrderDetailsPayCountDown;
    private TextView tvOrderDetailsTitle;
    private ImageView ivOrderDetailsDefault;
    private TextView tvOrderDetailsReceiveTime;
    private TextView tvOrderDetailsBackTime;
    private TextView tvOrderDetailsTime;
    private TextView tvOrderDetailsHotelDiscountDesc;
    private TextView tvOrderDetailsReserveNum;
    private TextView tvOrderDetailsAddress;
    private TextView tvOrderDetailsPayMoney;
    private TextView tvOrderDetailsMortgageMoney;
    private TextView tvOrderDetailsDiscount;
    private TextView tvOrderDetailsHotelDiscount;
    private TextView tvOrderDetailsBonusPoints;
    private TextView tvOrderDetailsTotalPrice;
    private TextView tvOrderDetailsLinkMan;
    private TextView tvOrderDetailsMobile;
    private TextView tvOrderDetailsIdCard;
    private LinearLayout llOrderDetailsTradeNo;
    private TextView tvOrderDetailsOrderNumber;
    private TextView tvOrderDetailsTradeNo;
    private TextView tvOrderDetailsCreateDate;
    private LinearLayout llOrderDetailsPayTime;
    private TextView tvOrderDetailsPayTime;
    private View viewOrderDetails;
    private Button btnOrderDetailsLeft;
    private Button btnOrderDetailsMiddle;
    private Button btnOrderDetailsRight;

    /**
     * Today and tomorrow as strings, set once in init and passed as the stay range when a
     * checked-out or cancelled order is rebooked.
     */
    private String beginDate;
    private String endDate;

    @Override
    public int getLayoutId() {
        return R.layout.orderlist_activity_order_details;
    }

    @Override
    public OrderDetailsContract.AbstractPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    /**
     * Issues the single detail request and caches the view references that orderDetailsResult
     * writes to, so that method relies on the response arriving after init has returned.
     */
    @Override
    public void init() {
        //沉浸式状态栏设置
        UltimateBar ultimateBar = UltimateBar.Companion.with(this).statusDark(true).statusDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff))).statusDrawable2(new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000))).create();
        ultimateBar.transparentBar();
        //头部
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.drawable.bottom_stroke_layer_list);
        headToolBar.setMiddleTitle("订单详情");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        headToolBar.setLeftDrawableClickListener(view -> finish());
        //生成预订开始时间和结束时间
        beginDateAndEndDate();
        //获取订单详情
        getPresenter().orderDetails(orderNo,String.valueOf(UserInfo.getInstance().getData("user_id","")),true,true);
        //订单状态
        tvOrderDetailsStatus = findViewById(R.id.tv_order_details_status);
        //支付倒计时
        tvOrderDetailsPayCountDown = findViewById(R.id.tv_order_details_pay_count_down);
        //标题
        tvOrderDetailsTitle = findViewById(R.id.tv_order_details_title);
        //默认图片
        ivOrderDetailsDefault = findViewById(R.id.iv_order_details_default);
        //入住时间
        tvOrderDetailsReceiveTime = findViewById(R.id.tv_order_details_receive_time);
        //离店时间
        tvOrderDetailsBackTime = findViewById(R.id.tv_order_details_back_time);
        //时间
        tvOrderDetailsTime = findViewById(R.id.tv_order_details_time);
        //优惠描述
        tvOrderDetailsHotelDiscountDesc = findViewById(R.id.tv_order_details_hotel_discount_desc);
        //预约数量
        tvOrderDetailsReserveNum = findViewById(R.id.tv_order_details_reserve_num);
        //详细地址
        tvOrderDetailsAddress = findViewById(R.id.tv_order_details_address);
        //间夜均价
        tvOrderDetailsPayMoney = findViewById(R.id.tv_order_details_pay_money);
        //支付定金
        tvOrderDetailsMortgageMoney = findViewById(R.id.tv_order_details_mortgage_money);
        //平台优惠
        tvOrderDetailsDiscount = findViewById(R.id.tv_order_details_discount);
        //酒店优惠
        tvOrderDetailsHotelDiscount = findViewById(R.id.tv_order_details_hotel_discount);
        //积分抵扣
        tvOrderDetailsBonusPoints = findViewById(R.id.tv_order_details_bonus_points);
        //订单总额
        tvOrderDetailsTotalPrice = findViewById(R.id.tv_order_details_total_price);
        //入住人姓名
        tvOrderDetailsLinkMan = findViewById(R.id.tv_order_details_link_man);
        //手机号
        tvOrderDetailsMobile = findViewById(R.id.tv_order_details_mobile);
        //身份证
        tvOrderDetailsIdCard = findViewById(R.id.tv_order_details_id_card);
        //交易号
        llOrderDetailsTradeNo = findViewById(R.id.ll_order_details_trade_no);
        //订单号
        tvOrderDetailsOrderNumber = findViewById(R.id.tv_order_details_order_number);
        //交易号
        tvOrderDetailsTradeNo = findViewById(R.id.tv_order_details_trade_no);
        //创建日期
        tvOrderDetailsCreateDate = findViewById(R.id.tv_order_details_create_date);
        //支付时间
        llOrderDetailsPayTime = findViewById(R.id.ll_order_details_pay_time);
        //支付时间
        tvOrderDetailsPayTime = findViewById(R.id.tv_order_details_pay_time);
        //底部
        viewOrderDetails = findViewById(R.id.view_order_details);
        //底部按钮
        btnOrderDetailsLeft = findViewById(R.id.btn_order_details_left);
        btnOrderDetailsMiddle = findViewById(R.id.btn_order_details_middle);
        btnOrderDetailsRight = findViewById(R.id.btn_order_details_right);
    }

    /**
     * 生成预订开始时间和结束时间
     * */
    private void beginDateAndEndDate(){
        // Adds one calendar day with rollover, so a call on the 31st gives the 1st of the next
        // month; begin is today and end is tomorrow, both formatted by DateUtils.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        beginDate =DateUtils.dateToStringYyyyMmDd(new Date());
        endDate = DateUtils.dateToStringYyyyMmDd(calendar.getTime());
    }

    /**
     * SnackBar提示
     * */
    @Override
    public void setMsg(String msg) {
        // Called by the presenter through the contract's View to show a short snackbar on this
        // activity.
        SnackBarBuilder.getInstance().builderShort(this,msg);
    }

    /**
     * 订单详情返回结果
     * */
    @Override
    public void orderDetailsResult(OrderDetailsResult orderDetailsResult) {
        // The countdown appears only for status "1" (pending payment) with positive remaining
        // time, and every other case hides it; getExistTime is used as milliseconds, since it
        // feeds a Date and drops by 1000 per tick.
        if ("1".equals(orderDetailsResult.getStatus())) {
            if (orderDetailsResult.getExistTime()>0) {
                tvOrderDetailsPayCountDown.setVisibility(View.VISIBLE);
                // Single-element arrays let the tick lambda below change the remaining time and
                // formatted text, which plain local variables would not allow inside a lambda.
                final long[] time = {orderDetailsResult.getExistTime()};
                Date date=new Date(time[0]);
                // Renders the remaining milliseconds as minutes and seconds; for example 125000 ms
                // gives 02:05, split on the colon into 剩02分05秒可支付.
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
                // A duration, so formatted without the local offset.
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                String []dateStr={formatter.format(date)};
                String [][]splitStr={dateStr[0].split(":")};
                String text="剩"+splitStr[0][0]+"分"+splitStr[0][1]+"秒可支付";
                tvOrderDetailsPayCountDown.setText(text);
                // Runs on each Chronometer tick, about once a second after start, replacing the
                // chronometer's own elapsed-time text with the shrinking remaining time; at zero
                // or below it stops ticking and hides the view.
                tvOrderDetailsPayCountDown.setOnChronometerTickListener(chronometer -> {
                    time[0] -=1000;
                    date.setTime(time[0]);
                    dateStr[0] =formatter.format(date);
                    splitStr[0] =dateStr[0].split(":");
                    String tickText="剩"+splitStr[0][0]+"分"+splitStr[0][1]+"秒可支付";
                    tvOrderDetailsPayCountDown.setText(tickText);
                    if(time[0] <=0){
                        tvOrderDetailsPayCountDown.stop();
                        tvOrderDetailsPayCountDown.setVisibility(View.GONE);
                    }
                });
                // Starts ticking; without this call the listener never runs and the first text
                // stays frozen.
                tvOrderDetailsPayCountDown.start();
            }else {
                tvOrderDetailsPayCountDown.setVisibility(View.GONE);
            }
        }else{
            tvOrderDetailsPayCountDown.setVisibility(View.GONE);
        }
        // Chooses label, colour and bottom buttons by status: 1 pending payment, 3 awaiting
        // check-in, 12 checked in, 13 checked out, 15 cancelled; any other value is labelled
        // cancelled and leaves the buttons as laid out.
        switch (orderDetailsResult.getStatus()){
            case "1":
                tvOrderDetailsStatus.setText("待支付");
                tvOrderDetailsStatus.setTextColor(ContextCompat.getColor(this,colors[0]));
                // Repeats the visibility decided above, so this branch alone keeps the countdown
                // consistent with the remaining time.
                tvOrderDetailsPayCountDown.setVisibility(orderDetailsResult.getExistTime()>0 ? View.VISIBLE : View.GONE);
                // The trade-number and payment-time rows are hidden only for pending orders; other
                // statuses keep their layout visibility.
                llOrderDetailsTradeNo.setVisibility(View.GONE);
                llOrderDetailsPayTime.setVisibility(View.GONE);
                break;
            case "3":
                tvOrderDetailsStatus.setText("待入住");
                tvOrderDetailsStatus.setTextColor(ContextCompat.getColor(this,colors[1]));
                tvOrderDetailsPayCountDown.setVisibility(View.GONE);
                // Awaiting check-in keeps only the middle (contact) and right (cancel) buttons,
                // with the right one restyled as a white button with dark text.
                viewOrderDetails.setVisibility(View.GONE);
                btnOrderDetailsLeft.setVisibility(View.GONE);
                btnOrderDetailsMiddle.setText("联系管家");
                btnOrderDetailsRight.setText("取消订单");
                btnOrderDetailsRight.setTextColor(ContextCompat.getColor(this,R.color.common_ff333333));
                btnOrderDetailsRight.setBackgroundResource(R.color.common_ffffffff);
                break;
            case "12":
                tvOrderDetailsStatus.setText("已入住");
                tvOrderDetailsStatus.setTextColor(ContextCompat.getColor(this,colors[2]));
                tvOrderDetailsPayCountDown.setVisibility(View.GONE);
                viewOrderDetails.setVisibility(View.GONE);
                btnOrderDetailsLeft.setVisibility(View.GONE);
                btnOrderDetailsMiddle.setText("联系管家");
                btnOrderDetailsRight.setText("取消订单");
                btnOrderDetailsRight.setTextColor(ContextCompat.getColor(this,R.color.common_ff333333));
                btnOrderDetailsRight.setBackgroundResource(R.color.common_ffffffff);
                break;
            case "13":
                tvOrderDetailsStatus.setText("已离店");
                tvOrderDetailsStatus.setTextColor(ContextCompat.getColor(this,colors[3]));
                tvOrderDetailsPayCountDown.setVisibility(View.GONE);
                viewOrderDetails.setVisibility(View.GONE);
                btnOrderDetailsLeft.setVisibility(View.GONE);
                btnOrderDetailsMiddle.setText("联系管家");
                btnOrderDetailsRight.setText("再次预订");
                // Checked-out orders offer rebooking; the right button gets the selector
                // background, and its text colour is not changed here.
                btnOrderDetailsRight.setBackgroundResource(R.drawable.button_selector);
                break;
            case "15":
                tvOrderDetailsStatus.setText("已取消");
                tvOrderDetailsStatus.setTextColor(ContextCompat.getColor(this,colors[4]));
                tvOrderDetailsPayCountDown.setVisibility(View.GONE);
                viewOrderDetails.setVisibility(View.GONE);
                btnOrderDetailsLeft.setVisibility(View.GONE);
                btnOrderDetailsMiddle.setText("联系管家");
                btnOrderDetailsRight.setText("再次预订");
                btnOrderDetailsRight.setBackgroundResource(R.drawable.button_selector);
                break;
            default:
                tvOrderDetailsStatus.setText("已取消");
                tvOrderDetailsStatus.setTextColor(ContextCompat.getColor(this,colors[4]));
                tvOrderDetailsPayCountDown.setVisibility(View.GONE);
                break;

        }

        //底部按钮
        btnOrderDetailsLeft.setOnClickListener(view -> phonePermission());
        // These listeners capture this result, so they act on the status of the latest delivered
        // order, and a later result replaces them; the left button always goes to the call flow.
        // The middle button opens cancellation without the refund explanation for a pending order,
        // calls for statuses 3, 12, 13 and 15, and does nothing otherwise.
        btnOrderDetailsMiddle.setOnClickListener(view -> {
            switch (orderDetailsResult.getStatus()){
                case "1":
                    ARouter.getInstance().build("/orderlist/CancelOrderActivity").withString("orderNo", orderDetailsResult.getItinNo()).withBoolean("isShowRefundIllustrate",false).navigation();
                    break;
                case "3":
                case "12":
                case "13":
                    phonePermission();
                    break;
                case "15":
                    phonePermission();
                    break;

            }
        });
        // The right button opens payment-method choice for a pending order and cancellation with
        // the refund explanation for 3 and 12. For 13 and 15 it opens the property page with
        // hotelId from getProductId and the today/tomorrow range, and any other status does
        // nothing.
        btnOrderDetailsRight.setOnClickListener(view -> {
            switch (orderDetailsResult.getStatus()){
                case "1":
                    ARouter.getInstance().build("/commonlib/ChoosePayMethodActivity").withString("orderNo", orderDetailsResult.getItinNo()).navigation();
                    break;
                case "3":
                    ARouter.getInstance().build("/orderlist/CancelOrderActivity").withString("orderNo", orderDetailsResult.getItinNo()).withBoolean("isShowRefundIllustrate",true).navigation();
                    break;
                case "12":
                    ARouter.getInstance().build("/orderlist/CancelOrderActivity").withString("orderNo", orderDetailsResult.getItinNo()).withBoolean("isShowRefundIllustrate",true).navigation();
                    break;
                case "13":
                    ARouter.getInstance().build("/home/HouseDetailsActivity").withString("hotelId",String.valueOf(orderDetailsResult.getProductId())).withString("beginDate", beginDate).withString("endDate", endDate).navigation();
                    break;
                case "15":
                    ARouter.getInstance().build("/home/HouseDetailsActivity").withString("hotelId",String.valueOf(orderDetailsResult.getProductId())).withString("beginDate", beginDate).withString("endDate", endDate).navigation();
                    break;
            }
        });

        //房源封面
        RequestOptions options = new RequestOptions().override(309, 240).placeholder(R.drawable.house_default_small_icon).error(R.drawable.house_default_small_icon);
        // The cover image is requested at 309 by 240 pixels from the product image path appended
        // to a fixed base address; the small house icon shows while it loads and if it fails.
        Glide.with(this).load("http://static.apartment-images.example/" + orderDetailsResult.getProductImage()).apply(options).into(ivOrderDetailsDefault);
        //标题
        tvOrderDetailsTitle.setText(orderDetailsResult.getProductName());
        //入住时间
        tvOrderDetailsReceiveTime.setText(DateUtils.timeStampToString(orderDetailsResult.getBeginTime()));
        //离店时间
        tvOrderDetailsBackTime.setText(DateUtils.timeStampToString(orderDetailsResult.getEndTime()));
        //时间
        tvOrderDetailsTime.setText("共"+orderDetailsResult.getDay()+"晚");
        //优惠描述
        tvOrderDetailsHotelDiscountDesc.setText(orderDetailsResult.getHotelDiscountDesc());
        //预约数量
        tvOrderDetailsReserveNum.setText(String.valueOf(orderDetailsResult.getReserveNum()));
        //详细地址
        tvOrderDetailsAddress.setText(orderDetailsResult.getAddress());
        // Tapping the address opens the map screen with this order's product name, address and
        // latitude/longitude strings.
        tvOrderDetailsAddress.setOnClickListener(view -> ARouter.getInstance().build("/commonlib/AddressMapActivity").withString("name",orderDetailsResult.getProductName()).withString("address",orderDetailsResult.getAddress()).withString("latitude",orderDetailsResult.getLatitude()).withString("longitude",orderDetailsResult.getLongitude()).navigation());
        //间夜均价
        tvOrderDetailsPayMoney.setText(String.valueOf(orderDetailsResult.getPayMoney()));
        //支付定金
        tvOrderDetailsMortgageMoney.setText(String.valueOf(orderDetailsResult.getMortgageMoney()));
        //平台优惠
        if ("10.0".equals(String.valueOf(orderDetailsResult.getDiscount()))) {
            // A discount of 10 (valueOf gives "10.0") means full price and shows 无折扣; any other
            // value, for example 8.5, shows as 8.5折.
            tvOrderDetailsDiscount.setText("无折扣");
        }else{
            tvOrderDetailsDiscount.setText(orderDetailsResult.getDiscount()+"折");
        }
        //酒店优惠
        tvOrderDetailsHotelDiscount.setText(String.valueOf(orderDetailsResult.getHotelDiscount()));
        //积分抵扣
        tvOrderDetailsBonusPoints.setText(orderDetailsResult.getIntegralDeductionMoney());
        //订单总额
        tvOrderDetailsTotalPrice.setText(String.valueOf(orderDetailsResult.getTotalPrice()));
        //入住人姓名
        tvOrderDetailsLinkMan.setText(orderDetailsResult.getLinkman());
        //手机号
        tvOrderDetailsMobile.setText(orderDetailsResult.getMobile());
        //身份证
        tvOrderDetailsIdCard.setText(orderDetailsResult.getIdCard());
        //订单号
        tvOrderDetailsOrderNumber.setText(orderDetailsResult.getItinNo());
        //交易号
        tvOrderDetailsTradeNo.setText(orderDetailsResult.getTradeNo());
        //创建日期
        tvOrderDetailsCreateDate.setText(DateUtils.timeStampToStringHhMmSs(orderDetailsResult.getCreateDate()));
        //支付时间
        tvOrderDetailsPayTime.setText(orderDetailsResult.getPayTime()!=null?DateUtils.timeStampToStringHhMmSs(orderDetailsResult.getPayTime()):"");
    }

    /**
     * 电话动态权限申请
     * */
    private void phonePermission(){
        // The CALL_PHONE runtime check runs only when PermissionsUtils.showCheckPermissions is
        // true; otherwise the dialer opens directly. Request code 1 must match the check in
        // onRequestPermissionsResult.
        if (PermissionsUtils.showCheckPermissions()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
            }else{
                callPhone();
            }
        }else{
            callPhone();
        }
    }

    /**
     * 打电话
     */
    private void callPhone(){
        if (TextUtils.isEmpty("010-00000000")){
            SnackBarBuilder.getInstance().builderShort(this,"号码不能为空");
        }else{
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call; NEW_TASK starts the dialer in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                // Reached when no app handles ACTION_DIAL; the user sees a snackbar and the
                // exception goes to the crash reporter instead of ending the activity.
                SnackBarBuilder.getInstance().builderShort(this,"未找到拨号界面");
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * 权限申请回调方法
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the request code used in phonePermission; an empty grantResults, as when
        // the request is interrupted, counts as denied.
        if (requestCode==1){
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                callPhone();
            }else{
                SnackBarBuilder.getInstance().builderShort(this,"用户拒绝授权");
                // The dialer needs no permission, so the number is still filled in there.
                callPhone();
            }
        }
    }

    /**
     * 绑定生命周期
     * */
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Exposes RxLifecycle's activity-bound transformer through the view contract, so streams
        // that apply it end with this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public OrderDetailsContract.View createView() {
        // The presenter framework takes its view from here, and this activity is that view.
        return this;
    }
}
