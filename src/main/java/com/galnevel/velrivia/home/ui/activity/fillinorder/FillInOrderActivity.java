/*
 * Order-filling screen. init shows the booking details taken from the launch extras and at once
 * asks the presenter for a reservation quote with user, hotel, dates, day count, room count and
 * deposit. The presenter answers through orderReserveResult or orderReserveFail. These store the
 * prices, the room cap and the points data in fields, and they enable or disable the submit
 * button. A change of room count, or new dates returned by ChooseDateActivity, triggers a new
 * quote. The points checkbox recomputes the shown totals from the stored fields. Submitting checks
 * name, phone and ID length, then sends the stored quote values and the form input as a JSON
 * string to the presenter; a reply with status "1" opens the payment-method screen.
 */
package com.galnevel.velrivia.home.ui.activity.fillinorder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.bean.CreateOrderResult;
import com.galnevel.velrivia.home.bean.OrderReserveResult;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.ui.activity.choosedate.ChooseDateActivity;
import com.velrivia.commonlib.utils.DateUtils;
import com.velrivia.commonlib.utils.InputUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写订单
 */
@Route(path = "/home/FillInOrderActivity")
public class FillInOrderActivity
        extends BaseActivity<FillInOrderContract.View, FillInOrderContract.AbstractPresenter>
        implements FillInOrderContract.View, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private TextView tvFillInOrderBeginDate;
    private TextView tvFillInOrderEndDate;
    private TextView tvFillInOrderLiveTotal;
    private TextView tvFillInOrderNumber;
    private TextView tvFillInOrderRoom;
    private TextView tvFillInOrderPayMoney;
    private TextView tvFillInOrderMortgageMoney;
    private TextView tvFillInOrderDiscount;
    private TextView tvFillInOrderHotelDiscount;
    private TextView tvFillInOrderTotalPrice;
    private TextView tvFillInOrderOrderTotal;
    private Button btnFillInOrderRoomAdd;
    private Button btnCreateOrder;
    private EditText etFillInOrderName;
    private EditText etFillInOrderTel;
    private EditText etFillInOrderIdCard;
    private EditText etFillInOrderRequire;
    /**
     * Guest count. It starts at 1, and the subtract branch never takes it below 1; it is sent as
     * liveNum in the order.
     */
    private int number = 1;
    /**
     * Room count. onClick keeps it between 1 and maxRoomNum. It is sent as roomNum in each quote
     * and as reserveNum in the order.
     */
    private int roomNum = 1;
    /**
     * payPrice, payMoney, mortgageMoney, discount and hotelDiscount are copied from the last quote
     * and put unchanged into the order JSON. They stay empty strings until a quote arrives.
     */
    private String payPrice = "";
    private String payMoney = "";
    private String mortgageMoney = "";
    private String discount = "";
    private String hotelDiscount = "";
    private FrameLayout flFillInOrderBonusPoints;
    private TextView tvFillInOrderBonusPoints;
    /**
     * Server cap on deductible points, taken from getMaxDeductIntegral. It is stored only when the
     * points rows are shown.
     */
    private String bonusPoints = "";
    /**
     * Money per point, multiplied by a point count to get the deducted amount.
     */
    private String integralToMoneyRatio = "";
    /**
     * Points to deduct, sent as integralDeduction in the order. An empty string means no
     * deduction: there is no cap, no balance, or the box is checked.
     */
    private String integralDeduction = "";
    /**
     * The user's usable points balance from the quote, compared with bonusPoints to pick the
     * smaller one.
     */
    private String userIntegral = "";
    private FrameLayout flBonusPointsDeduction;
    private View viewBonusPointsDeduction;
    /**
     * 主题
     */
    @Autowired
    public String theme;
    /**
     * 房屋信息
     */
    @Autowired
    public String houseInfo;
    /**
     * 适宜人数
     */
    @Autowired
    public String suitableNumber;
    /**
     * 数量总数
     */
    @Autowired
    public String quantityTotal;
    /**
     * 户型 ＋ 规格 ＋ 数量
     */
    @Autowired
    public String typeAndSpecificationAndQuantityTotal;
    /**
     * 酒店id
     */
    @Autowired
    public String hotelId;
    /**
     * 标题
     */
    @Autowired
    public String title;
    /**
     * 押金
     */
    @Autowired
    public String deposit;
    private TextView tvFillInMaxBonusPointsDeduction;
    /**
     * True means the points deduction is applied. The checkbox works inversely: checking it sets
     * this to false. It starts true, so the first quote applies the deduction.
     */
    private boolean selectedBonusPoints = true;
    /**
     * Room total before any points deduction. The shown totals subtract the deducted amount from
     * it, and the box being checked restores it.
     */
    private String totalPrice = "";
    private CheckBox cbFillInOrderBonusPointsDeduction;
    /**
     * Upper bound for roomNum from getOrderNumbers. Until the first quote arrives it is 1, so the
     * add button cannot raise roomNum.
     */
    private int maxRoomNum = 1;
    /**
     * 起始日期
     */
    @Autowired
    public String beginDate;
    /**
     * 结束日期
     */
    @Autowired
    public String endDate;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_fill_in_order;
    }

    @Override
    public FillInOrderContract.AbstractPresenter createPresenter() {
        // The presenter receives this activity, which also serves as the contract View returned by
        // createView.
        return new FillInOrderPresenter(this);
    }

    @Override
    public FillInOrderContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        //设置状态栏颜色以及字体颜色
        initStatusBar();
        //设置标题栏
        initToolBar();
        //请求下单
        orderReserve();
        //屏蔽键盘自动获取焦点
        ScrollView scrollView = findViewById(R.id.scroll_view_fill_in_order);
        // The ScrollView takes focus before its children and must itself be focusable in touch
        // mode. Only then does it hold focus, so no EditText is focused when the screen opens.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        TextView tvFillInOrderTitle = findViewById(R.id.tv_fill_in_order_title);
        //标题
        tvFillInOrderTitle.setText(title);
        TextView tvFillInOrderHouseTheme = findViewById(R.id.tv_fill_in_order_house_theme);
        //主题
        tvFillInOrderHouseTheme.setText(theme);
        TextView tvFillInOrderHouseInfo = findViewById(R.id.tv_fill_in_order_house_info);
        //房屋信息
        tvFillInOrderHouseInfo.setText(houseInfo);
        TextView tvFillInOrderSuitableNumber = findViewById(R.id.tv_fill_in_order_suitable_number);
        //适宜人数
        tvFillInOrderSuitableNumber.setText(suitableNumber);
        TextView tvFillInOrderQuantity = findViewById(R.id.tv_fill_in_order_quantity);
        //数量
        tvFillInOrderQuantity.setText(quantityTotal);
        TextView tvFillInOrderSpecification = findViewById(R.id.tv_fill_in_order_specification);
        //户型  ＋ 规格 ＋ 数量
        tvFillInOrderSpecification.setText(typeAndSpecificationAndQuantityTotal);
        //选择日期
        FrameLayout flFillInOrderChooseDate = findViewById(R.id.fl_fill_in_order_choose_date);
        flFillInOrderChooseDate.setOnClickListener(this);
        tvFillInOrderBeginDate = findViewById(R.id.tv_fill_in_order_begin_date);
        tvFillInOrderBeginDate.setText(beginDate);
        //入住天数
        tvFillInOrderLiveTotal = findViewById(R.id.tv_fill_in_order_live_total);
        // The day count comes from the injected beginDate and endDate. Two dates three days apart
        // show "3".
        tvFillInOrderLiveTotal.setText(liveTotal(beginDate, endDate));
        tvFillInOrderEndDate = findViewById(R.id.tv_fill_in_order_end_date);
        tvFillInOrderEndDate.setText(endDate);
        //人数
        Button btnFillInOrderNumberSubtract = findViewById(R.id.btn_fill_in_order_number_subtract);
        //人数减1
        btnFillInOrderNumberSubtract.setOnClickListener(this);
        tvFillInOrderNumber = findViewById(R.id.tv_fill_in_order_number);
        // The count is shown with the unit 人 appended, for example "1人".
        tvFillInOrderNumber.setText(number+"人");
        Button btnFillInOrderNumberAdd = findViewById(R.id.btn_fill_in_order_number_add);
        //人数加1
        btnFillInOrderNumberAdd.setOnClickListener(this);
        //房间
        Button btnFillInOrderRoomSubtract = findViewById(R.id.btn_fill_in_order_room_subtract);
        //房间减1
        btnFillInOrderRoomSubtract.setOnClickListener(this);
        tvFillInOrderRoom = findViewById(R.id.tv_fill_in_order_room);
        tvFillInOrderRoom.setText(roomNum+"套");
        btnFillInOrderRoomAdd = findViewById(R.id.btn_fill_in_order_room_add);
        //房间加1
        btnFillInOrderRoomAdd.setOnClickListener(this);
        //姓名
        etFillInOrderName = findViewById(R.id.et_fill_in_order_name);
        //手机号
        etFillInOrderTel = findViewById(R.id.et_fill_in_order_tel);
        //身份证号
        etFillInOrderIdCard = findViewById(R.id.et_fill_in_order_id_card);
        etFillInOrderRequire = findViewById(R.id.et_fill_in_order_require);
        TextView tvFillInOrderTag = findViewById(R.id.tv_fill_in_order_tag);
        // Only onTextChanged acts.
        etFillInOrderRequire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the full text length rather than the count argument, so the label
                // shows the total number of characters, for example "12/250". The watcher does not
                // itself stop input at 250.
                int length = etFillInOrderRequire.getText().length();
                //动态设置备注标签数
                tvFillInOrderTag.setText(length+"/250");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //积分抵扣布局
        flBonusPointsDeduction = findViewById(R.id.fl_bonus_points_deduction);
        //分割线
        viewBonusPointsDeduction = findViewById(R.id.view_bonus_points_deduction);
        //积分抵扣
        cbFillInOrderBonusPointsDeduction = findViewById(R.id.cb_fill_in_order_bonus_points_deduction);
        // The activity is the listener, so onCheckedChanged handles every toggle.
        cbFillInOrderBonusPointsDeduction.setOnCheckedChangeListener(this);
        //最大积分抵扣金额
        tvFillInMaxBonusPointsDeduction = findViewById(R.id.tv_fill_in_max_bonus_points_deduction);
        //支付金额
        tvFillInOrderPayMoney = findViewById(R.id.tv_fill_in_order_pay_money);
        //抵押金额
        tvFillInOrderMortgageMoney = findViewById(R.id.tv_fill_in_order_mortgage_money);
        //折扣
        tvFillInOrderDiscount = findViewById(R.id.tv_fill_in_order_discount);
        //酒店折扣
        tvFillInOrderHotelDiscount = findViewById(R.id.tv_fill_in_order_hotel_discount);
        //积分抵扣布局
        flFillInOrderBonusPoints = findViewById(R.id.fl_fill_in_order_bonus_points);
        //积分抵扣金额
        tvFillInOrderBonusPoints = findViewById(R.id.tv_fill_in_order_bonus_points);
        //总房费
        tvFillInOrderTotalPrice = findViewById(R.id.tv_fill_in_order_total_price);
        //订单总价
        tvFillInOrderOrderTotal = findViewById(R.id.tv_fill_in_order_order_total);
        //创建订单
        btnCreateOrder = findViewById(R.id.btn_create_order);
        //监听点击事件
        btnCreateOrder.setOnClickListener(this);
    }

    /**
     * 设置状态栏颜色以及字体颜色
     */
    private void initStatusBar() {
        //获取颜色
        ColorDrawable whiteStatusBar = new ColorDrawable(ContextCompat.getColor(this,R.color.common_ffffffff));
        ColorDrawable blackStatusBar = new ColorDrawable(ContextCompat.getColor(this,R.color.common_ff000000));
        UltimateBar.Companion.with(this).statusDark(true).statusDrawable(whiteStatusBar)
                .statusDrawable2(blackStatusBar).create().drawableBar();
    }

    /**
     * 设置标题栏
     */
    private void initToolBar() {
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.drawable.bottom_stroke_layer_list);
        headToolBar.setMiddleTitle("填写订单");
        int color = ContextCompat.getColor(this, R.color.common_ff333333);
        headToolBar.setMiddleTitleColor(color);
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // The soft keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        headToolBar.setLeftDrawableClickListener(v -> {
            InputUtils.hideSoftInput(FillInOrderActivity.this);
            finish();
        });
    }

    /**
     * 请求下单
     */
    private void orderReserve() {
        // The user id comes from the shared UserInfo store, with "" if none is stored. The cast
        // expects the stored value to be a String.
        String userId = (String) UserInfo.getInstance().getData("user_id", "");
        Map<String, String> map = new HashMap<>(16);
        //用户id
        map.put("userId", userId);
        //酒店id
        map.put("hotelId", hotelId);
        //开始日期
        map.put("beginDate", beginDate);
        //结束日期
        map.put("endDate", endDate);
        //总天数
        map.put("day", liveTotal(beginDate, endDate));
        //房间数
        map.put("roomNum", String.valueOf(roomNum));
        //押金
        map.put("deposit", deposit);
        // The map reads roomNum, beginDate and endDate at call time. Every change to them must
        // therefore be followed by this call for the quote to match. The reply comes back through
        // orderReserveResult or orderReserveFail.
        getPresenter().orderReserve(map, true, true);
    }

    /**
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 总天数
     */
    private String liveTotal(String beginDate, String endDate) {
        // Computes endDate minus beginDate in milliseconds. Both strings
        // must parse as year-month-day dates.
        Date end = DateUtils.stringToDateYyyyMmDd(endDate);
        // The date strings are parsed by DateUtils.stringToDateYyyyMmDd.
        long endTime = end.getTime();
        Date begin = DateUtils.stringToDateYyyyMmDd(beginDate);
        long beginTime = begin.getTime();
        // If end is before begin, the difference is negative and the day count comes out negative.
        long stayTime = endTime - beginTime;
        //计算天数
        return String.valueOf(stayTime / (24 * 60 * 60 * 1000));
    }

    /**
     * @param orderReserveResult 请求下单回调
     */
    @Override
    public void orderReserveResult(OrderReserveResult orderReserveResult) {
        // This cap decides whether the room add button may still increment roomNum.
        maxRoomNum = orderReserveResult.getOrderNumbers();
        // Submit is enabled here again after an earlier orderReserveFail or createOrderFail
        // disabled it; no other method re-enables it.
        btnCreateOrder.setEnabled(true);
        payMoney = orderReserveResult.getPayMoney();
        tvFillInOrderPayMoney.setText(payMoney);
        mortgageMoney = orderReserveResult.getMortgageMoney();
        tvFillInOrderMortgageMoney.setText(mortgageMoney);
        discount = orderReserveResult.getDiscount();
        // Discounts are in tenths (折). "10" means full price and shows 无折扣; any other value, such
        // as "8.5", shows "8.5折".
        if ("10".equals(discount)) {
            tvFillInOrderDiscount.setText("无折扣");
        } else {
            tvFillInOrderDiscount.setText(discount+"折");
        }
        hotelDiscount = orderReserveResult.getHotelDiscount();
        tvFillInOrderHotelDiscount.setText(hotelDiscount);
        totalPrice = orderReserveResult.getTotalPrice();
        payPrice = orderReserveResult.getPayPrice();
        tvFillInOrderTotalPrice.setText(totalPrice);
        // Both totals first show the undeducted totalPrice. The branches below overwrite them when
        // a deduction applies.
        tvFillInOrderOrderTotal.setText(totalPrice);
        // A cap of "0" hides all three points rows and clears integralDeduction.
        if ("0".equals(orderReserveResult.getMaxDeductIntegral())) {
            flBonusPointsDeduction.setVisibility(View.GONE);
            viewBonusPointsDeduction.setVisibility(View.GONE);
            flFillInOrderBonusPoints.setVisibility(View.GONE);
            integralDeduction = "";
        } else {
            // The balance is read only when a cap exists.
            userIntegral = orderReserveResult.getCurCanUsedIntegral();
            // A zero balance hides the points rows and clears integralDeduction as well.
            if ("0".equals(userIntegral)) {
                flBonusPointsDeduction.setVisibility(View.GONE);
                viewBonusPointsDeduction.setVisibility(View.GONE);
                flFillInOrderBonusPoints.setVisibility(View.GONE);
                integralDeduction = "";
                // This return skips the rest of the method, so bonusPoints and
                // integralToMoneyRatio keep the values from an earlier quote.
                return;
            }
            flBonusPointsDeduction.setVisibility(View.VISIBLE);
            viewBonusPointsDeduction.setVisibility(View.VISIBLE);
            flFillInOrderBonusPoints.setVisibility(View.VISIBLE);
            bonusPoints = orderReserveResult.getMaxDeductIntegral();
            integralToMoneyRatio = orderReserveResult.getIntegralToMoneyRatio();
            // With the box checked, the totals keep the undeducted price set above, and
            // integralDeduction is left as onCheckedChanged set it ("").
            if (selectedBonusPoints) {
                // The deduction is the smaller of cap and balance. With cap "500", balance "300"
                // and ratio "0.01", 300 points are deducted: 300 × 0.01 = 3.0, shown as "3.0", and
                // a totalPrice of "100" becomes "97.0". Integer.valueOf throws
                // NumberFormatException on any non-integer string.
                if (Integer.valueOf(bonusPoints) >= Integer.valueOf(userIntegral)) {
                    integralDeduction = userIntegral;
                    tvFillInMaxBonusPointsDeduction.setText("可使用"+userIntegral+"积分抵扣"
                            +multiply(Double.valueOf(userIntegral), Double.valueOf(integralToMoneyRatio))+"元");
                    tvFillInOrderBonusPoints.setText(String.valueOf(multiply(Double.valueOf(userIntegral), Double.valueOf(integralToMoneyRatio))));
                    tvFillInOrderTotalPrice.setText(String.valueOf(sub(Double.valueOf(totalPrice), multiply(Double.valueOf(userIntegral), Double.valueOf(integralToMoneyRatio)))));
                    tvFillInOrderOrderTotal.setText(String.valueOf(sub(Double.valueOf(totalPrice), multiply(Double.valueOf(userIntegral), Double.valueOf(integralToMoneyRatio)))));
                } else {
                    // The cap is below the balance. With cap "200", balance "300" and ratio
                    // "0.01", 200 points are used: 2.0 is deducted and "100" becomes "98.0".
                    integralDeduction = bonusPoints;
                    tvFillInMaxBonusPointsDeduction.setText("可使用"+bonusPoints+"积分抵扣"
                            +multiply(Double.valueOf(bonusPoints), Double.valueOf(integralToMoneyRatio))+"元");
                    tvFillInOrderBonusPoints.setText(String.valueOf(multiply(Double.valueOf(bonusPoints), Double.valueOf(integralToMoneyRatio))));
                    tvFillInOrderTotalPrice.setText(String.valueOf(sub(Double.valueOf(totalPrice), multiply(Double.valueOf(bonusPoints), Double.valueOf(integralToMoneyRatio)))));
                    tvFillInOrderOrderTotal.setText(String.valueOf(sub(Double.valueOf(totalPrice), multiply(Double.valueOf(bonusPoints), Double.valueOf(integralToMoneyRatio)))));
                }
            }
        }
    }

    /**
     * @param message 错误信息
     */
    @Override
    public void orderReserveFail(String message) {
        // Submit stays disabled until a later successful quote, for example after new dates are
        // chosen, calls orderReserveResult.
        btnCreateOrder.setEnabled(false);
        btnCreateOrder.setText("无房可定"+"\n"+"请重新选择日期");
        SnackBarBuilder.getInstance().builderShort(this, message);
    }

    /**
     * @param createOrderResult 创建订单回调
     */
    @Override
    public void createOrderResult(CreateOrderResult createOrderResult) {
        //下单成功
        if ("1".equals(createOrderResult.getStatus())) {
            // Only status "1" navigates, passing the returned itinerary number as orderNo. Any
            // other status does nothing here, and this screen stays open either way.
            ARouter.getInstance().build("/commonlib/ChoosePayMethodActivity")
                    .withString("orderNo", createOrderResult.getItinNo())
                    .navigation();
        }
    }

    /**
     * @param message 错误信息
     */
    @Override
    public void createOrderFail(String message) {
        // Submit is disabled and a dialog with a fixed text is shown. Only the next
        // orderReserveResult enables submit again.
        btnCreateOrder.setEnabled(false);
        Dialog dialog = new Dialog(this, R.style.base_dialog);
        dialog.setContentView(R.layout.dialog_alone_confirm_btn);
        TextView tvDialogAloneConfirmMessage = dialog.findViewById(R.id.tv_dialog_alone_confirm_message);
        tvDialogAloneConfirmMessage.setText("房间已被预订"+"\n"+"请重新选择日期下单");
        tvDialogAloneConfirmMessage.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        tvDialogAloneConfirmMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
        // Adds 15 px between lines, with the line-height multiplier left at 1.0.
        tvDialogAloneConfirmMessage.setLineSpacing(15, 1.0f);
        Button btnDialogAloneConfirm = dialog.findViewById(R.id.btn_dialog_alone_confirm);
        btnDialogAloneConfirm.setOnClickListener(v->dialog.dismiss());
        dialog.show();
    }

    @Override
    public void setMsg(String message) {
        SnackBarBuilder.getInstance().builderShort(this, message);
    }

    /**
     * @param v1 参数1
     * @param v2 参数2
     * @return 积
     */
    private Double multiply(Double v1, Double v2) {
        // BigDecimal.valueOf goes through Double.toString, so the decimal values are multiplied
        // exactly before converting back: 0.1 × 3.0 gives 0.3, not 0.30000000000000004. A null
        // argument throws NullPointerException on unboxing.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * @param v1 参数1
     * @param v2 参数2
     * @return 差
     */
    private Double sub(Double v1, Double v2) {
        // Same decimal route as multiply: 1.0 − 0.9 gives 0.1 rather than 0.09999999999999998.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_fill_in_order_choose_date) {
            //选择日期
            Intent intent = new Intent(FillInOrderActivity.this, ChooseDateActivity.class);
            // ChooseDateActivity receives status flag "3" and the hotel id. Its reply is read in
            // onActivityResult under request code 12.
            intent.putExtra("statusFlag", "3");
            intent.putExtra("hotelId", hotelId);
            startActivityForResult(intent, 12);
        } else if (id == R.id.btn_fill_in_order_number_subtract) {
            //人数减1
            if (number >= 2) {
                number -= 1;
                tvFillInOrderNumber.setText(number+"人");
            }
        } else if (id == R.id.btn_fill_in_order_number_add) {
            //人数加1
            number += 1;
            tvFillInOrderNumber.setText(number+"人");
        } else if (id == R.id.btn_fill_in_order_room_subtract) {
            //房间减1
            if (roomNum >= 2) {
                roomNum -= 1;
                tvFillInOrderRoom.setText(roomNum+"套");
                orderReserve();
                btnFillInOrderRoomAdd.setTextColor(ContextCompat.getColor(FillInOrderActivity.this, R.color.common_ffffffff));
                btnFillInOrderRoomAdd.setBackgroundResource(R.drawable.button_selector);
            }
        } else if (id == R.id.btn_fill_in_order_room_add) {
            //房间加1
            if (maxRoomNum > roomNum) {
                roomNum += 1;
                tvFillInOrderRoom.setText(roomNum+"套");
                orderReserve();
            }
            // This check runs on every tap, even without an increment. With maxRoomNum 3, a tap at
            // 2 raises roomNum to 3 and greys out the button.
            if (maxRoomNum == roomNum) {
                btnFillInOrderRoomAdd.setTextColor(ContextCompat.getColor(FillInOrderActivity.this, R.color.common_ff919191));
                btnFillInOrderRoomAdd.setBackgroundResource(R.drawable.fff5f5f5_button_selector);
            } else {
                btnFillInOrderRoomAdd.setTextColor(ContextCompat.getColor(FillInOrderActivity.this, R.color.common_ffffffff));
                btnFillInOrderRoomAdd.setBackgroundResource(R.drawable.button_selector);
            }
        } else if (id == R.id.btn_create_order) {
            //创建订单
            //入住人姓名
            String name = etFillInOrderName.getText().toString().trim();
            //手机号
            String tel = etFillInOrderTel.getText().toString().trim();
            //身份证号
            String idCard = etFillInOrderIdCard.getText().toString().trim();
            // Checks run in order, and the first failure shows its message and stops the submit.
            if (TextUtils.isEmpty(name)) {
                SnackBarBuilder.getInstance().builderShort(this, "请输入入住人姓名");
                return;
            }
            if (TextUtils.isEmpty(tel)) {
                SnackBarBuilder.getInstance().builderShort(this, "请输入手机号");
                return;
            }
            // The trimmed phone must be exactly 11 characters; its characters are not checked to
            // be digits.
            if (tel.length() != 11) {
                SnackBarBuilder.getInstance().builderShort(this, "请输入正确手机号");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                SnackBarBuilder.getInstance().builderShort(this, "请输入身份证");
                return;
            }
            // The trimmed ID number must be exactly 18 characters; its content is not checked.
            if (idCard.length() != 18) {
                SnackBarBuilder.getInstance().builderShort(this, "请输入正确身份证");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                //下单来源id
                jsonObject.put("sourceId", "7");
                //用户id
                jsonObject.put("userId", String.valueOf(UserInfo.getInstance().getData("user_id", "")));
                //入住人姓名
                jsonObject.put("linkman", name);
                //手机号
                jsonObject.put("mobile", tel);
                //酒店Id
                jsonObject.put("productId", hotelId);
                //订单开始日期
                jsonObject.put("beginTime", beginDate);
                //订单结束日期
                jsonObject.put("endTime", endDate);
                //身份证号
                jsonObject.put("idCard", idCard);
                //购买天数
                jsonObject.put("day", liveTotal(beginDate, endDate));
                //备注
                jsonObject.put("remark", etFillInOrderRequire.getText().toString().trim());
                //入住人数
                jsonObject.put("liveNum", String.valueOf(number));
                //预定房间个数
                jsonObject.put("reserveNum", String.valueOf(roomNum));
                //需支付金额
                jsonObject.put("payMoney", payMoney);
                //抵押金额
                jsonObject.put("mortgageMoney", mortgageMoney);
                //打折
                jsonObject.put("discount", discount);
                //酒店打折
                jsonObject.put("hotelDiscount", hotelDiscount);
                //总房费
                jsonObject.put("totalPrice", totalPrice);
                //实际支付金额
                jsonObject.put("payPrice", payPrice);
                //抵扣积分
                jsonObject.put("integralDeduction", integralDeduction);
            } catch (JSONException e) {
                // A JSONException is only printed. The object built so far is still sent below.
                e.printStackTrace();
            }
            // The result comes back through createOrderResult or createOrderFail.
            getPresenter().createOrder(jsonObject.toString(), true, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 12, result code 13 and non-null data apply a new date range. Any other
        // return leaves the dates unchanged.
        if (requestCode == 12 && resultCode == 13 && data != null) {
            String startDate = data.getStringExtra("startDate");
            // The fields are overwritten so that the next quote, the day count and the order all
            // use the new range.
            beginDate = startDate;
            tvFillInOrderBeginDate.setText(beginDate);
            // This local endDate hides the field, which is why the field is set through
            // this.endDate.
            String endDate = data.getStringExtra("endDate");
            this.endDate = endDate;
            tvFillInOrderEndDate.setText(this.endDate);
            String roomStatus = data.getStringExtra("roomStatus");
            // roomStatus "2" only changes the button label. Whether the button is enabled is
            // decided by the reply to the quote requested below.
            if ("2".equals(roomStatus)) {
                btnCreateOrder.setText("无房可定"+"\n"+"请重新选择日期");
            } else {
                btnCreateOrder.setText("提交订单");
            }
            tvFillInOrderLiveTotal.setText(liveTotal(this.beginDate, this.endDate));
            orderReserve();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Returns RxLifecycle's bindToLifecycle transformer so the presenter can end its streams
        // at the matching lifecycle event of this activity.
        return bindToLifecycle();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Drawable integralIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.integral_icon, null);
        Drawable select = ResourcesCompat.getDrawable(getResources(), R.drawable.home_cb_normal, null);
        Drawable selected = ResourcesCompat.getDrawable(getResources(), R.drawable.home_cb_pressed, null);
        // Checked means deduction off: the shown deduction becomes "0", the totals go back to
        // totalPrice, and the normal checkbox icon is shown.
        if (isChecked) {
            selectedBonusPoints = false;
            cbFillInOrderBonusPointsDeduction.setCompoundDrawablesWithIntrinsicBounds(integralIcon, null, select, null);
            integralDeduction = "";
            tvFillInOrderBonusPoints.setText("0");
            tvFillInOrderTotalPrice.setText(totalPrice);
            tvFillInOrderOrderTotal.setText(totalPrice);
        } else {
            selectedBonusPoints = true;
            cbFillInOrderBonusPointsDeduction.setCompoundDrawablesWithIntrinsicBounds(integralIcon, null, selected, null);
            // Unchecked turns the deduction back on with the same rule as orderReserveResult: the
            // smaller of cap and balance. It uses the cap, balance and ratio stored by the last
            // quote that showed the points rows. With cap "500", balance "300" and ratio "0.01",
            // the shown total drops by 3.0.
            if (Integer.valueOf(bonusPoints) >= Integer.valueOf(userIntegral)) {
                integralDeduction = userIntegral;
                tvFillInMaxBonusPointsDeduction.setText("可使用"+userIntegral+"积分抵扣"
                        +multiply(Double.valueOf(userIntegral), Double.valueOf(integralToMoneyRatio))+"元");
                tvFillInOrderBonusPoints.setText(String.valueOf(multiply(Double.valueOf(userIntegral), Double.valueOf(integralToMoneyRatio))));
                tvFillInOrderTotalPrice.setText(String.valueOf(sub(Double.valueOf(totalPrice), multiply(Double.valueOf(userIntegral), Double.valueOf(integralToMoneyRatio)))));
                tvFillInOrderOrderTotal.setText(String.valueOf(sub(Double.valueOf(totalPrice), multiply(Double.valueOf(userIntegral), Double.valueOf(integralToMoneyRatio)))));
            } else {
                // The cap is below the balance, so only bonusPoints points are deducted, at the
                // same ratio.
                integralDeduction = bonusPoints;
                tvFillInMaxBonusPointsDeduction.setText("可使用"+bonusPoints+"积分抵扣"
                        +multiply(Double.valueOf(bonusPoints), Double.valueOf(integralToMoneyRatio))+"元");
                tvFillInOrderBonusPoints.setText(String.valueOf(multiply(Double.valueOf(bonusPoints), Double.valueOf(integralToMoneyRatio))));
                tvFillInOrderTotalPrice.setText(String.valueOf(sub(Double.valueOf(totalPrice), multiply(Double.valueOf(bonusPoints), Double.valueOf(integralToMoneyRatio)))));
                tvFillInOrderOrderTotal.setText(String.valueOf(sub(Double.valueOf(totalPrice), multiply(Double.valueOf(bonusPoints), Double.valueOf(integralToMoneyRatio)))));
            }
        }
    }
}
