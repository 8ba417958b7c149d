/*
 * Shows one tab of the user's order list, filtered by the order status that the tab number
 * selects, with pull-to-refresh and load-more on scroll. Requests go through the presenter, which
 * answers through orderListResult, setNotData, setMsg or deleteOrder. The shared fields pageIndex,
 * isLoadingMoreEnabled and orders decide whether the next scroll asks for another page. The inner
 * adapter binds each order row, choosing status text, colour, buttons and a pay countdown from the
 * status code; its buttons either navigate by route or ask the presenter to delete. Requests live
 * only until the fragment pauses and start again from page 1 on resume.
 */
package com.galnevel.velrivia.orderlist.ui.fragment.orderliststatus;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.galnevel.velrivia.orderlist.R;
import com.galnevel.velrivia.orderlist.bean.OrderListResult;
import com.velrivia.commonlib.adapter.AbstractCommonRecyclerAdapter;
import com.velrivia.commonlib.adapter.RecyclerHolder;
import com.velrivia.commonlib.base.BaseLazyFragment;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class OrderListStatusFragment extends BaseLazyFragment<OrderListStatusContract.View, OrderListStatusContract.AbstractPresenter> implements OrderListStatusContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "page" argument in onCreate. Values 1 to 5 pick the status filter in
     * orderListRequest; any other value sends no request.
     */
    private int tabNumber;
    /**
     * Updated on every scroll callback, because onScrollStateChanged gets only the new state and
     * needs this position to compare with the item count.
     */
    private int lastVisibleItem = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OrderListAdapter orderListAdapter;
    private TextView tvOrderStatus;
    /**
     * Load-more gate. It is set true only after a page of 5 or more items, or after setMsg rolls
     * back a failed later page. It is cleared by a short or empty page and while a next page is in
     * flight.
     */
    private boolean isLoadingMoreEnabled = false;
    /**
     * Backs the adapter. The row click listener and deleteOrder read it by adapter position.
     */
    private List<OrderListResult.ListBean> orders = new ArrayList<>();
    /**
     * One-based page number sent to the presenter. Refresh and resume reset it to 1, and setMsg
     * steps it back after a failed later page.
     */
    private int pageIndex = 1;
    /**
     * Filled once in init with today's date, formatted by DateUtils. It is passed as the stay
     * start when rebooking.
     */
    private String beginDate;
    private String endDate;
    /**
     * Status text colours, used by the adapter's switch: index 0 for status "1", 1 for "3", 2 for
     * "12", 3 for "13" and 4 for "15".
     */
    private int[] colors = {R.color.common_fff16027, R.color.orderlist_ff0069d3, R.color.orderlist_ff01a310, R.color.common_ff333333, R.color.common_ff919191};
    /**
     * Row to remove once the presenter confirms a delete. It is set in the delete dialog's confirm
     * handler just before the request is sent.
     */
    private int deleteOrderPosition = -1;

    /**
     * The page value becomes tabNumber in onCreate, so it must be 1 to 5 for the tab to load
     * anything.
     */
    public static OrderListStatusFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        OrderListStatusFragment fragment = new OrderListStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tabNumber stays 0, and orderListRequest then never sends a request.
        if (getArguments() != null)
            tabNumber = getArguments().getInt("page");
    }

    @Override
    public int getLayoutId() {
        return R.layout.orderlist_status_fragment;
    }

    @Override
    public OrderListStatusContract.AbstractPresenter createPresenter() {
        return new OrderListStatusPresenter(activity);
    }

    @Override
    public void init(View view) {
        // The dates are computed here, before any row can be bound and offer them to the rebook
        // button.
        beginDateAndEndDate();
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout_order_list);//下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.common_ff0000ff, R.color.common_ff00ff00, R.color.common_ffffff00, R.color.common_ffff0000);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(this);

        tvOrderStatus = view.findViewById(R.id.tv_order_status);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_order_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // orders is handed to the adapter here; orderListResult later passes each new first page
        // through setListData.
        orderListAdapter = new OrderListAdapter(orders);
        recyclerView.setAdapter(orderListAdapter);


        //RecyclerView的滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: if the adapter reports 11 items and the last visible position is
                    // 10, the next page is requested. A last visible position of 9 does nothing
                    // until the user scrolls further.
                    if (isLoadingMoreEnabled) {
                        //最后一个可见的item是列表末尾时加载下一页
                        if ((lastVisibleItem + 1) == orderListAdapter.getItemCount()) {
                            pageIndex += 1;
                            // No further page is asked for until this one has answered.
                            isLoadingMoreEnabled = false;
                            // The footer shows its loading state before the request goes out, so
                            // the user sees progress while the presenter works.
                            orderListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOADING);//设置正在加载更多
                            orderListRequest();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        //子项点击事件监听
        orderListAdapter.setOnItemClickListener((parent, itemView, position) ->
        {
            // Taps are ignored while orders is empty. Otherwise the tapped order's itinerary
            // number opens its detail screen.
            if (orders.size() > 0) {
                ARouter.getInstance()
                        .build("/orderlist/OrderDetailsActivity")
                        .withString("orderNo", orders.get(position).getItinNo())
                        .navigation();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 on every resume while logged in, so it is fresh after
        // returning from the pay or cancel screens.
        if (UserInfo.getInstance().isLogin()) {
            pageIndex = 1;
            orderListRequest();
        }
    }

    /**
     * Begin is today and end is tomorrow: the calendar is moved one day forward before its time is
     * read.
     */
    private void beginDateAndEndDate() {
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        beginDate = DateUtils.dateToStringYyyyMmDd(new Date());
        endDate = DateUtils.dateToStringYyyyMmDd(calendar.getTime());
    }

    private void orderListRequest() {
        // Tab 1 sends an empty status filter, and tabs 2 to 5 send "1", "3", "12" and "13", the
        // same codes the adapter's switch labels. The user id comes from UserInfo, with an empty
        // string as the default.
        if (tabNumber == 1) {
            getPresenter().orderList(String.valueOf(pageIndex), String.valueOf(UserInfo.getInstance().getData("user_id", "")), "");
        } else if (tabNumber == 2) {
            getPresenter().orderList(String.valueOf(pageIndex), String.valueOf(UserInfo.getInstance().getData("user_id", "")), "1");
        } else if (tabNumber == 3) {
            getPresenter().orderList(String.valueOf(pageIndex), String.valueOf(UserInfo.getInstance().getData("user_id", "")), "3");
        } else if (tabNumber == 4) {
            getPresenter().orderList(String.valueOf(pageIndex), String.valueOf(UserInfo.getInstance().getData("user_id", "")), "12");
        } else if (tabNumber == 5) {
            getPresenter().orderList(String.valueOf(pageIndex), String.valueOf(UserInfo.getInstance().getData("user_id", "")), "13");
        }
    }

    @Override
    public void orderListResult(OrderListResult orderListResult) {
        // Any result hides the empty-state text and stops the refresh spinner, whether it came
        // from pull, resume or load-more.
        tvOrderStatus.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        // Page 1 replaces the list. orders is reassigned to the new result list, which the
        // click listener and deleteOrder() index into by position.
        if (pageIndex == 1) {
            orders.clear();
            orders = orderListResult.getList();
            orderListAdapter.setListData(orders);
            // Fewer than 5 items is taken as the last page. For example, 3 orders end paging and
            // show the end footer, while 5 or more leave load-more on.
            if (orders.size() < 5) {
                isLoadingMoreEnabled = false;
                orderListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
            } else {
                isLoadingMoreEnabled = true;
                orderListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
            }
        } else {
            // Later pages are appended through the adapter, and only this page's own size decides
            // whether more remain.
            orderListAdapter.addDataList(orderListResult.getList());
            if (orderListResult.getList().size() < 5) {
                isLoadingMoreEnabled = false;
                orderListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
            } else {
                isLoadingMoreEnabled = true;
                orderListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
            }
        }
    }

    @Override
    public void setNotData() {
        // An empty answer first resets the footer, and the branch below then decides what the user
        // sees.
        orderListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
        // On a later page an empty answer only ends paging. pageIndex stays advanced, so the next
        // request comes from refresh or resume, which reset it to 1.
        if (pageIndex != 1) {
            isLoadingMoreEnabled = false;
            orderListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
        } else {
            // On page 1 the list is emptied and the empty-state text is shown instead.
            isLoadingMoreEnabled = false;
            orders.clear();
            orderListAdapter.notifyDataSetChanged();
            tvOrderStatus.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void deleteOrder() {
        // Relies on deleteOrderPosition, set by the dialog confirm. The full refresh after the
        // removal rebinds later rows, so the positions their click handlers captured move down by
        // one.
        orders.remove(deleteOrderPosition);
        orderListAdapter.notifyItemRemoved(deleteOrderPosition);
        orderListAdapter.notifyDataSetChanged();
    }

    /**
     * An error shows a message, stops the refresh spinner and puts the footer back to load state
     * 2. A failed later page is taken back, so the next scroll asks for it again.
     */
    @Override
    public void setMsg(String msg) {
        SnackBarBuilder.getInstance().builderShort(activity, msg);
        swipeRefreshLayout.setRefreshing(false);
        orderListAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
        if (pageIndex > 1) {
            pageIndex--;
            isLoadingMoreEnabled = true;
        }
    }

    @Override
    public void onRefresh() {
        // Also reached from the swipe gesture. The list restarts at page 1, and orderListResult or
        // setNotData replaces it.
        swipeRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        orderListRequest();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Presenter streams end at PAUSE, so an answer that arrives after the fragment pauses is
        // dropped; onResume then asks again from page 1.
        return bindUntilEvent(FragmentEvent.PAUSE);
    }

    @Override
    public OrderListStatusContract.View createView() {
        return this;
    }


    /**
     * Binds one order per row. The status code picks the label, colours, buttons and countdown,
     * and the button clicks read the same status to choose an action.
     */
    class OrderListAdapter extends AbstractCommonRecyclerAdapter<OrderListResult.ListBean> {

        private OrderListAdapter(List<OrderListResult.ListBean> orderListStatusResults) {
            // The row layout and the footer layout are handed to the base adapter along with the
            // list.
            super(R.layout.orderlist_rv_item, R.layout.recycler_footview_layout, orderListStatusResults);
        }

        @Override
        public void convert(RecyclerHolder holder, final OrderListResult.ListBean datas, int position) {
            ImageView imageView = holder.getView(R.id.iv_order_list_default);
            // The image is sized to 309 by 240, with one drawable for both placeholder and error.
            // Its URL is a fixed prefix plus the order's remark.
            RequestOptions requestOptions = new RequestOptions()
                    .override(309, 240)
                    .placeholder(R.drawable.house_default_small_icon)
                    .error(R.drawable.house_default_small_icon);
            Glide.with(activity)
                    .load("http://images.example/" + datas.getRemark())
                    .apply(requestOptions)
                    .into(imageView);

            ((TextView) (holder.getView(R.id.tv_order_list_order_number))).setText("订单号：" + datas.getItinNo());
            TextView tvStatus = holder.getView(R.id.tv_order_list_status);
            Chronometer tvChronometer = holder.getView(R.id.tv_order_list_pay_count_down);

            // The countdown runs only for status "1" with time left. Example: 90,500 ms formats as
            // "01:30", each tick removes 1000 to give "01:29", and reaching 0 or below stops and
            // hides it.
            if ("1".equals(datas.getStatus()) && (datas.getOrderExistTime() > 0L)) {
                tvChronometer.setVisibility(View.VISIBLE);
                // Single-element arrays let the tick lambda change values it captured from this
                // scope.
                final long[] times = {datas.getOrderExistTime()};
                Date date = new Date(times[0]);
                SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
                // The remaining time is a duration, so it is formatted without the local offset.
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                final String[] timeStr = {format.format(date)};
                final String[][] timeParts = {timeStr[0].split(":")};
                tvChronometer.setText("剩" + timeParts[0][0] + "分" + timeParts[0][1] + "秒可支付");
                // Setting a new listener replaces the one a recycled view held, so each row ticks
                // only for the order it currently shows.
                tvChronometer.setOnChronometerTickListener(chronometer -> {
                    times[0] = times[0] - 1000L;
                    // The remaining time is written back to the order, so a rebind of this row
                    // resumes from the ticked value rather than the loaded one.
                    datas.setOrderExistTime(times[0]);
                    date.setTime(times[0]);
                    timeStr[0] = format.format(date);
                    String[] tickTime = timeStr[0].split(":");
                    tvChronometer.setText("剩" + tickTime[0] + "分" + tickTime[1] + "秒可支付");
                    if (times[0] <= 0) {
                        tvChronometer.stop();
                        tvChronometer.setVisibility(View.GONE);
                    }
                });
                tvChronometer.start();
            } else {
                tvChronometer.setVisibility(View.GONE);
            }


            TextView tvLeft = holder.getView(R.id.tv_order_list_left);
            TextView tvRight = holder.getView(R.id.tv_order_list_right);
            // Only an unlisted status hides it again below.
            tvRight.setVisibility(View.VISIBLE);

            // Every branch sets the countdown visibility again after the block above. For "1" it
            // repeats the same remaining-time test, so both agree.
            switch (datas.getStatus()) {
                case "1":
                    tvChronometer.setVisibility(datas.getOrderExistTime() > 0L ? View.VISIBLE : View.GONE);
                    tvStatus.setText("待支付");
                    tvStatus.setTextColor(ContextCompat.getColor(activity, colors[0]));
                    tvLeft.setVisibility(View.VISIBLE);
                    tvLeft.setText("取消订单");
                    tvRight.setText("立即支付");
                    tvRight.setTextColor(ContextCompat.getColor(activity, R.color.common_ffffffff));
                    tvRight.setBackgroundResource(R.drawable.button_selector);
                    break;
                case "3":
                    tvChronometer.setVisibility(View.GONE);
                    tvStatus.setText("待入住");
                    tvStatus.setTextColor(ContextCompat.getColor(activity, colors[1]));
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setText("取消订单");
                    tvRight.setTextColor(ContextCompat.getColor(activity, R.color.common_ff333333));
                    tvRight.setBackgroundResource(R.drawable.fff5f5f5_button_selector);
                    break;
                case "12":
                    tvChronometer.setVisibility(View.GONE);
                    tvStatus.setText("已入住");
                    tvStatus.setTextColor(ContextCompat.getColor(activity, colors[2]));
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setText("取消订单");
                    tvRight.setTextColor(ContextCompat.getColor(activity, R.color.common_ff333333));
                    tvRight.setBackgroundResource(R.drawable.fff5f5f5_button_selector);
                    break;
                case "13":
                    tvChronometer.setVisibility(View.GONE);
                    tvStatus.setText("已离店");
                    tvStatus.setTextColor(ContextCompat.getColor(activity, colors[3]));
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setText("再次预订");
                    tvRight.setTextColor(ContextCompat.getColor(activity, R.color.common_ff333333));
                    tvRight.setBackgroundResource(R.drawable.fff5f5f5_button_selector);
                    break;
                case "15":
                    tvChronometer.setVisibility(View.GONE);
                    tvStatus.setText("已取消");
                    tvStatus.setTextColor(ContextCompat.getColor(activity, colors[4]));
                    tvLeft.setVisibility(View.VISIBLE);
                    tvLeft.setText("删除订单");
                    tvRight.setText("再次预订");
                    tvRight.setTextColor(ContextCompat.getColor(activity, R.color.common_ff333333));
                    tvRight.setBackgroundResource(R.drawable.fff5f5f5_button_selector);
                    break;
                default:
                    tvChronometer.setVisibility(View.GONE);
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setVisibility(View.GONE);
                    break;
            }

            // The handler reads the status when clicked, from the bound order. Only "1" and "15"
            // act on the left button, matching the cases that make it visible.
            tvLeft.setOnClickListener(v -> {
                switch (datas.getStatus()) {
                    case "1"://取消订单
                        ARouter.getInstance().build("/orderlist/CancelOrderActivity")
                                .withString("orderNo", datas.getItinNo())
                                .withBoolean("isShowRefundIllustrate", false)
                                .navigation();
                        break;
                    case "15"://删除订单
                        // Confirming records this row's position for deleteOrder and then asks the
                        // presenter to delete by itinerary number. Cancelling only closes the
                        // dialog.
                        Dialog mDialog = new Dialog(activity, com.velrivia.commonlib.R.style.base_dialog);
                        mDialog.setContentView(R.layout.dialog_cancel_confirm_btn);
                        TextView tvMessage = mDialog.findViewById(R.id.tv_dialog_message);
                        tvMessage.setText("删除订单吗？");
                        mDialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(cancelView -> mDialog.cancel());
                        mDialog.findViewById(R.id.btn_dialog_confirm).setOnClickListener(confirmView -> {
                            deleteOrderPosition = position;
                            getPresenter().deleteOrder(datas.getItinNo(), "0");
                            mDialog.cancel();
                        });
                        mDialog.show();
                        break;
                    default:
                        break;
                }
            });

            // Status "1" opens payment with the product id. "3" and "12" open the cancel screen
            // with the refund note shown, unlike the left button's cancel for "1". "13" and "15"
            // reopen the product page with the today and tomorrow dates from init.
            tvRight.setOnClickListener(v -> {
                switch (datas.getStatus()) {
                    case "1"://支付
                        ARouter.getInstance()
                                .build("/commonlib/ChoosePayMethodActivity")
                                .withString("hotelId", String.valueOf(datas.getProductId()))
                                .withString("orderNo", datas.getItinNo())
                                .navigation();
                        break;
                    case "3"://退款金额展示页面取消订单
                        ARouter.getInstance().build("/orderlist/CancelOrderActivity")
                                .withString("orderNo", datas.getItinNo())
                                .withBoolean("isShowRefundIllustrate", true)
                                .navigation();
                        break;
                    case "12":
                        ARouter.getInstance().build("/orderlist/CancelOrderActivity")
                                .withString("orderNo", datas.getItinNo())
                                .withBoolean("isShowRefundIllustrate", true)
                                .navigation();
                        break;
                    case "13"://再次预定
                        ARouter.getInstance()
                                .build("/home/HouseDetailsActivity")
                                .withString("hotelId", String.valueOf(datas.getProductId()))
                                .withString("beginDate", beginDate)
                                .withString("endDate", endDate)
                                .navigation();
                        break;
                    case "15":
                        ARouter.getInstance()
                                .build("/home/HouseDetailsActivity")
                                .withString("hotelId", String.valueOf(datas.getProductId()))
                                .withString("beginDate", beginDate)
                                .withString("endDate", endDate)
                                .navigation();
                        break;
                    default:
                        break;
                }
            });

            ((TextView) (holder.getView(R.id.tv_order_list_title))).setText(datas.getProductName());
            ((TextView) (holder.getView(R.id.tv_order_list_name))).setText(datas.getLinkman());

            TextView tvPeople = holder.getView(R.id.tv_order_list_number_of_people);
            // Example: liveNum 12 gives a three-character string whose unit sits at index 2. The
            // unit is grey over [2,3) and the digits are orange over [0,2).
            String people = String.valueOf(datas.getLiveNum()) + "人";
            int index = people.indexOf("人");
            SpannableString mSpannableString = new SpannableString(people);
            mSpannableString.setSpan(
                    //字体颜色
                    new ForegroundColorSpan(Color.parseColor("#ff919191")),
                    //起始下标
                    index, index + 1,
                    //Flags
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            mSpannableString.setSpan(
                    //字体颜色
                    new ForegroundColorSpan(Color.parseColor("#fff16027")),
                    //起始下标
                    0, String.valueOf(datas.getLiveNum()).length(),
                    //Flags
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPeople.setText(mSpannableString);

            TextView tvLiveTotal = holder.getView(R.id.tv_order_list_live_total);
            // The night count uses the same two-colour pattern: the digits are orange and the
            // trailing unit is grey.
            String live = String.valueOf(datas.getDay()) + "晚";
            int nightIndex = live.indexOf("晚");
            SpannableString mSpannableLiveTotal = new SpannableString(live);
            mSpannableLiveTotal.setSpan(
                    //字体颜色
                    new ForegroundColorSpan(Color.parseColor("#ff919191")),
                    //起始下标
                    nightIndex, nightIndex + 1,
                    //Flags
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            mSpannableLiveTotal.setSpan(
                    //字体颜色
                    new ForegroundColorSpan(Color.parseColor("#fff16027")),
                    //起始下标
                    0, String.valueOf(datas.getDay()).length(),
                    //Flags
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvLiveTotal.setText(mSpannableLiveTotal);
            ((TextView) (holder.getView(R.id.tv_order_list_receive_time))).setText(DateUtils.timeStampToString(datas.getBeginTime()));
            ((TextView) (holder.getView(R.id.tv_order_list_back_time))).setText(DateUtils.timeStampToString(datas.getEndTime()));
            ((TextView) (holder.getView(R.id.tv_order_list_time))).setText("共" + datas.getDay() + "晚");
            ((TextView) (holder.getView(R.id.tv_order_list_hotel_discount_desc))).setText(datas.getHotelDiscountDesc());
            ((TextView) (holder.getView(R.id.tv_order_list_reserve_num))).setText(String.valueOf(datas.getReserveNum()));
            ((TextView) (holder.getView(R.id.tv_order_list_total_price))).setText(String.valueOf(datas.getTotalPrice()));
        }
    }
}
