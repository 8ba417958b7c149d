/*
 * Hosts the date-range calendar: it reads statusFlag and hotelId from the launching intent, fills
 * the adapter, lays it out seven cells per row, and returns the chosen range with its room status
 * as the activity result. With flag "3", the calendar is built only after the room price query
 * returns, so cells show prices. With any other flag, it is built at once from an empty price
 * list, so no prices appear. Adapter callbacks enable the confirm button and store mStartDate,
 * mEndDate and roomStatus, which onClick sends back.
 */
package com.velrivia.commonlib.ui.activity.choosedate;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivia.commonlib.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.bean.DatePriceResult;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChooseDateActivity extends BaseActivity implements View.OnClickListener {
    private CalendarAdapter adapter;

    private String statusFlag = "1";

    private String hotelId = "";

    private String mStartDate = "";
    private String mEndDate = "";

    /**
     * Starts empty and is replaced by the first room item's price list when the flag "3" query
     * succeeds.
     */
    private List<DatePriceResult.RoomTypesBean.RoomItemsBean.RoomItemPricesBean> datePrice = new ArrayList<>();

    private String roomStatus = "0";//1 可以预定 2 不可以预定

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_date;
    }

    @Override
    public void init() {
        if (null != getIntent()) {
            // Extras replace the field defaults, and getStringExtra gives null for a missing
            // extra.
            statusFlag = getIntent().getStringExtra("statusFlag");
            hotelId = getIntent().getStringExtra("hotelId");
        }
        adapter = new CalendarAdapter();
        if ("3".equals(statusFlag)) {
            ChooseDateModel model = new ChooseDateModel();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = new Date();
            // The query window is today through six months ahead in yyyy-MM-dd, the same span that
            // days() lays out.
            String startTime = dayFormat.format(date);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.MONTH, 6);
            String endTime = dayFormat.format(c.getTime());
            model.queryRoomTypePriceList(this, hotelId, startTime, endTime, bindToLifecycle(), new ObserverResponseListener() {
                @Override
                public void onNext(Object result) {
                    DatePriceResult priceResult = GsonUtils.removeSpaceFromJson(result, DatePriceResult.class);
                    // Only the first room type and its first room item supply prices. If either
                    // list is empty, the calendar stays empty.
                    if (priceResult.getRoomTypes().size() > 0
                            && priceResult.getRoomTypes().get(0).getRoomItems().size() > 0) {
                        datePrice.clear();
                        datePrice = priceResult.getRoomTypes()
                                .get(0).getRoomItems().get(0).getRoomItemPrices();
                        // The rows arrive after the response, so notifyDataSetChanged makes the
                        // grid show them.
                        adapter.data.addAll(adapter.days(datePrice));
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(ExceptionHandleUtils e) {
                    // On failure a short snackbar shows the message and no calendar rows are
                    // added.
                    SnackBarBuilder.getInstance().builderShort(ChooseDateActivity.this, e.message);
                }
            });
        } else {
            adapter.data.addAll(adapter.days(datePrice));
        }
        //适配
        ColorDrawable whiteColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable blackColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(this)//Init
                .statusDark(true)
                .statusDrawable(whiteColorDrawable)
                .statusDrawable2(blackColorDrawable)
                .create()
                .transparentBar();

        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle("选择日期");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        headToolBar.setLeftDrawableClickListener(view -> finish());

        RecyclerView rv = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        //设置spanSize
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (DateBean.ITEM_TYPE_MONTH == (adapter.data.get(position).getItemType())) {
                    return 7;
                } else {
                    return 1;
                }
            }
        });
        rv.setLayoutManager(layoutManager);
        // Maps the clicked layout position back to the bean and lets the adapter run its selection
        // logic.
        adapter.setRecyclerViewItemClick(position -> adapter.onItemClick(adapter.data.get(position)));

        // Set before the adapter is attached, so the first bind already uses the right start and
        // end words.
        adapter.setStatusFlag(statusFlag);
        rv.setAdapter(adapter);
        FrameLayout frameLayoutEmpty = findViewById(R.id.frame_layout_empty);
        frameLayoutEmpty.setOnClickListener(this);

        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        // The confirm button is enabled only while both ends of a range are chosen.
        adapter.setStartDateAndEndDateSelected((startIsSelected, endIsSelected) -> {
            if (startIsSelected && endIsSelected) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        });

        // Fires only when a range closes. roomStatus keeps its initial "0" until this has happened
        // at least once.
        adapter.setOnDateSelected((startDate, endDate, status) -> {
            mStartDate = startDate;
            mEndDate = endDate;
            btnConfirm.setEnabled(true);
            roomStatus = status;
        });
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the empty area clears any selection.
        if (id == R.id.frame_layout_empty) {
            adapter.clearSelect();
        } else if (id == R.id.btn_confirm) {
            Intent intent = new Intent();
            intent.putExtra("startDate", mStartDate);
            intent.putExtra("endDate", mEndDate);
            intent.putExtra("roomStatus", roomStatus);
            // Sends the stored range and roomStatus back with result code 13 and closes the
            // screen.
            setResult(13, intent);
            finish();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
