/*
 * Shows one user's bonus-point records in a paged list, with pull-to-refresh and loading on scroll
 * to the end. init builds the views and adapter, then sends the first request.
 * bonusPointsDetailsRequest sends pageIndex, a page size of 10, the user id and type (as flag)
 * through BonusPointsModel. Its callbacks replace the list for page 1, append to it for later
 * pages, or show an empty-state text. pageIndex, isLoadingMoreEnabled and lastVisibleItem are
 * shared by the scroll listener, onRefresh and those callbacks, and the host activity must
 * implement FragmentInteraction to receive the expiry notice.
 */
package com.galnevel.velrivia.me.ui.activity.bonuspoints;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnevel.velrivia.me.R;
import com.galnevel.velrivia.me.bean.BonusPointsResult;
import com.velrivia.commonlib.adapter.AbstractCommonRecyclerAdapter;
import com.velrivia.commonlib.adapter.RecyclerHolder;
import com.velrivia.commonlib.base.BaseLazyFragment;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.DateUtils;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;
import com.velrivia.commonlib.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BonusPointsFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "type" argument in onCreate and sent as the flag parameter. A value of 1 puts
     * "+" before each amount and picks the gained-points empty text; any other value picks the
     * spent-points text. It stays 0 when no arguments were set.
     */
    private int type;

    private TextView tvMeBonusPoints;
    /**
     * Loaded once in init and shared by every row: the down arrow marks a folded row and the up
     * arrow an unfolded one.
     */
    private Drawable meArrowDown;
    private Drawable meArrowUp;

    private SwipeRefreshLayout swipeRefreshLayout;
    private BonusPointsAdapter bonusPointsAdapter;

    /**
     * Adapter position of the last visible row, updated on every scroll and checked when scrolling
     * stops.
     */
    private int lastVisibleItem = 0;

    /**
     * Gates loading the next page; it is set true only after a full page of 10 rows comes back.
     */
    private boolean isLoadingMoreEnabled = false;

    /**
     * Page numbers start at 1: page 1 replaces the list and later pages append to it.
     */
    private int pageIndex = 1;

    private FragmentInteraction listener;

    private List<BonusPointsResult.ListBean> bonusPointsList = new ArrayList<>();

    /**
     * Stores type in the arguments Bundle, so onCreate reads it back, also after the system
     * recreates the fragment.
     */
    public static BonusPointsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BonusPointsFragment fragment = new BonusPointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface FragmentInteraction {
        void bonusPointsCall(String msg);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checking the cast here lets the callbacks use listener without a null check; an activity
        // without the interface makes attaching fail with IllegalArgumentException.
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_bonus_points_fragment;
    }

    @Override
    public void init(View rootView) {
        meArrowDown = ResourcesCompat.getDrawable(getResources(), R.drawable.me_arrow_down, null);
        meArrowUp = ResourcesCompat.getDrawable(getResources(), R.drawable.me_arrow_up, null);
        tvMeBonusPoints = rootView.findViewById(R.id.tv_me_bonus_points);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout_me_bonus_points);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_ff0000ff, R.color.common_ff00ff00, R.color.common_ffffff00, R.color.common_ffff0000);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_me_bonus_points);
        bonusPointsAdapter = new BonusPointsAdapter(R.layout.me_bonus_points_item, R.layout.recycler_footview_layout, bonusPointsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider();
        Drawable divider = ContextCompat.getDrawable(activity, R.drawable.home_question_divider_shape);
        int dp_15 = (int) getResources().getDimension(R.dimen.dp_15);
        recycleViewDivider.setLeftEdge(dp_15);
        recycleViewDivider.setRightEdge(dp_15);
        // If the divider drawable is missing, the decoration is not added at all and rows show no
        // separators.
        if (divider != null) {
            recycleViewDivider.setDrawable(divider);
            recyclerView.addItemDecoration(recycleViewDivider);
        }
        recyclerView.setAdapter(bonusPointsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops, the last adapter position is in
                // view and paging is still on. For example, with 11 items a lastVisibleItem of 10
                // gives 10 + 1 == 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLoadingMoreEnabled && (lastVisibleItem + 1) == bonusPointsAdapter.getItemCount()) {
                    // pageIndex is raised before the request because the request reads it; the
                    // error callbacks step it back when the request fails.
                    pageIndex = pageIndex + 1;
                    bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOADING);
                    bonusPointsDetailsRequest();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The first page is requested as soon as the views exist, without waiting for a refresh
        // gesture.
        bonusPointsDetailsRequest();
    }

    /******************************* 获取积分列表数据 ***************************/
    private void bonusPointsDetailsRequest() {
        BonusPointsModel bonusPointsModel = new BonusPointsModel();
        Map<String, String> stringMap = new HashMap<>(16);
        stringMap.put("pageIndex", String.valueOf(pageIndex));
        // This size must match the 10 tested in onNext, where any shorter page ends paging.
        stringMap.put("pageSize", "10");
        stringMap.put("userId", String.valueOf(UserInfo.getInstance().getData("user_id", "")));
        stringMap.put("flag", String.valueOf(type));
        // bindToLifecycle() is passed as the transformer, so the request is tied to this
        // fragment's lifecycle.
        bonusPointsModel.bonusPointsDetails(activity, stringMap, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                BonusPointsResult bonusPointsResult = GsonUtils.removeSpaceFromJson(o, BonusPointsResult.class);
                // The expiry notice goes to the activity only when the summary has both a date and
                // a non-zero count. For example, a count of 50 sends "50积分将在<date>过期", with the
                // date formatted by DateUtils.
                if (bonusPointsResult.getS().getExpireDate() != null && bonusPointsResult.getS().getCount() != 0) {
                    listener.bonusPointsCall(bonusPointsResult.getS().getCount() + "积分将在" + DateUtils.timeStampToString(bonusPointsResult.getS().getExpireDate()) + "过期");
                }
                // Stops the spinner whether the request came from pull-to-refresh or from a scroll
                // load.
                swipeRefreshLayout.setRefreshing(false);
                // Page 1 hides the empty-state text and makes the returned list the adapter's
                // data. For example, 7 rows turn paging off and show LOAD_END, while exactly 10
                // rows keep it on with LOAD_COMPLETE.
                if (pageIndex == 1) {
                    tvMeBonusPoints.setVisibility(View.GONE);
                    bonusPointsList.clear();
                    bonusPointsList = bonusPointsResult.getList();
                    bonusPointsAdapter.setListData(bonusPointsList);
                    if (bonusPointsList.size() < 10) {
                        isLoadingMoreEnabled = false;
                        bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
                    } else {
                        isLoadingMoreEnabled = true;
                        bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
                    }
                } else {
                    // Later pages are appended under the same rule: a short page, such as 3 rows,
                    // ends paging until a refresh loads page 1 again.
                    bonusPointsAdapter.addDataList(bonusPointsResult.getList());
                    if (bonusPointsResult.getList().size() < 10) {
                        isLoadingMoreEnabled = false;
                        bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
                    } else {
                        isLoadingMoreEnabled = true;
                        bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandleUtils e) {
                // isErrorStatus separates errors that carry a status, which statusCode then sorts,
                // from other failures, which are handled like a status other than 10006.
                if (e.isErrorStatus) {
                    // Status 10006 shows no message. On a later page it ends paging; on page 1 it
                    // empties the list and shows the empty-state text chosen by type.
                    if ("10006".equals(e.statusCode)) {
                        // On a later page, LOAD_END below replaces this state.
                        bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
                        if (pageIndex != 1) {
                            isLoadingMoreEnabled = false;
                            bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_END);
                        } else {
                            // 无积分数据
                            bonusPointsList.clear();
                            bonusPointsAdapter.notifyDataSetChanged();
                            tvMeBonusPoints.setVisibility(View.VISIBLE);
                            if (type == 1) {
                                tvMeBonusPoints.setText("暂无积分获取");
                            } else {
                                tvMeBonusPoints.setText("暂无积分支出");
                            }
                            swipeRefreshLayout.setBackgroundResource(R.color.common_ffffffff);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Any other status shows the server message and resets the footer, so
                        // scrolling to the end can send the request again.
                        SnackBarBuilder.getInstance().builderShort(activity, e.message);
                        swipeRefreshLayout.setRefreshing(false);
                        bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
                        // A failed later page is asked for again on the next scroll.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                } else {
                    // Handled the same way as a status other than 10006, including stepping
                    // pageIndex back.
                    SnackBarBuilder.getInstance().builderShort(activity, e.message);
                    swipeRefreshLayout.setRefreshing(false);
                    bonusPointsAdapter.setLoadState(AbstractCommonRecyclerAdapter.LOAD_COMPLETE);
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /****************************** 适配器 *********************************/

    private class BonusPointsAdapter extends AbstractCommonRecyclerAdapter<BonusPointsResult.ListBean> {

        /**
         * The footer layout is passed along with the row layout; the footer shows the load state
         * set through setLoadState.
         */
        private BonusPointsAdapter(int layoutId, int footLayoutId, List<BonusPointsResult.ListBean> data) {
            super(layoutId, footLayoutId, data);
        }

        /**
         * Binds one record: the remark as title, the amount, the creation time, and either the
         * order number or an expiry date that folds out.
         */
        @Override
        public void convert(RecyclerHolder holder, BonusPointsResult.ListBean listBean, int position) {
            // 积分标题描述
            TextView tvBonusPointsTitle = holder.getView(R.id.tv_bonus_points_title);
            tvBonusPointsTitle.setText(listBean.getRemark());

            // 积分
            TextView tvBonusPoints = holder.getView(R.id.tv_bonus_points);
            String calculation = String.valueOf(listBean.getAddIntegral());
            // For example, an addIntegral of 20 shows "+20" when type is 1 and "20" otherwise, so
            // for other types any sign comes from the value itself.
            tvBonusPoints.setText(type == 1 ? "+" + calculation : calculation);

            // 积分创建日期
            TextView tvBonusPointsCreateDate = holder.getView(R.id.tv_bonus_points_create_date);
            tvBonusPointsCreateDate.setText(DateUtils.timeStampToStringHhMmSs(Long.valueOf(listBean.getCreateDate())));

            // 订单号
            TextView tvBonusPointsOrderNum = holder.getView(R.id.tv_bonus_points_order_num);

            // 下拉箭头
            CheckBox checkBoxBonusPointsArrow = holder.getView(R.id.check_box_bonus_points_arrow);
            // 积分到期时间
            TextView tvBonusPointsExpireDate = holder.getView(R.id.tv_bonus_points_expire_date);
            // A reused row starts folded, whatever the item it showed before.
            checkBoxBonusPointsArrow.setOnCheckedChangeListener(null);
            // The previous listener is detached first, so this reset does not run the toggle of
            // the item the row showed before.
            checkBoxBonusPointsArrow.setChecked(false);
            checkBoxBonusPointsArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, meArrowDown, null);
            tvBonusPointsExpireDate.setVisibility(View.GONE);
            // 是否显示订单号
            if (listBean.getOrderNo() != null) {
                tvBonusPointsOrderNum.setVisibility(View.VISIBLE);
                tvBonusPointsOrderNum.setText("订单" + listBean.getOrderNo());
                checkBoxBonusPointsArrow.setVisibility(View.GONE);
                tvBonusPointsExpireDate.setVisibility(View.GONE);
            } else {
                tvBonusPointsOrderNum.setVisibility(View.GONE);
                checkBoxBonusPointsArrow.setVisibility(View.GONE);
            }
            // 是否显示积分到期时间
            if (listBean.getExpireDate() != null) {
                tvBonusPointsOrderNum.setVisibility(View.GONE);
                checkBoxBonusPointsArrow.setVisibility(View.VISIBLE);
                // The listener captures this row's views and listBean, and formats the expiry date
                // only when the row is unfolded.
                checkBoxBonusPointsArrow.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        checkBoxBonusPointsArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, meArrowUp, null);
                        tvBonusPointsExpireDate.setVisibility(View.VISIBLE);
                        tvBonusPointsExpireDate.setText("有效期至：" + DateUtils.timeStampToString(listBean.getExpireDate()));
                    } else {
                        checkBoxBonusPointsArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, meArrowDown, null);
                        tvBonusPointsExpireDate.setVisibility(View.GONE);
                    }
                });
            } else {
                checkBoxBonusPointsArrow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Setting pageIndex back to 1 makes the success callback replace the list instead of
        // appending to it.
        swipeRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        bonusPointsDetailsRequest();
    }
}
