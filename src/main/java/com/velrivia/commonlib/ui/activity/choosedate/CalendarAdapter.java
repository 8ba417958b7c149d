/*
 * Builds and draws a seven-column month calendar for picking a date range, from the first of the
 * current month through the month six months ahead. days() produces a flat list of DateBean rows:
 * a header per month, blank fillers so the 1st lands in its weekday column, one cell per day with
 * a price label taken in order from the supplied prices, and trailing fillers. The host appends
 * that list to data, routes cell clicks back into onItemClick, and listens through the three
 * callback interfaces. onItemClick tracks startDate and endDate, sets item states on the shared
 * beans, and calls notifyDataSetChanged so onBindViewHolder repaints them.
 */
package com.velrivia.commonlib.ui.activity.choosedate;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivia.commonlib.R;
import com.velrivia.commonlib.bean.DatePriceResult;
import com.velrivia.commonlib.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and mutable: the host appends the output of days() here. Positions in this list are
     * the adapter positions used by the grid, the click callback and the range loops below.
     */
    public ArrayList<DateBean> data = new ArrayList<>();

    /**
     * startDate and endDate point at beans inside data rather than at separate objects, so state
     * set on them shows on the next bind. Both null means nothing is picked, startDate alone means
     * half a range, and both set means a full range.
     */
    private DateBean startDate;//开始时间

    private DateBean endDate;//结束时间

    /**
     * Used only to format the two dates handed to OnDateSelected as yyyy-MM-dd strings.
     */
    private SimpleDateFormat simpleDateFormat;

    private OnDateSelected onDateSelected;

    private StartDateAndEndDateSelected startDateAndEndDateSelected;

    private RecyclerViewItemClick recyclerViewItemClick;

    /**
     * Selects the words shown on the start and end cells in onBindViewHolder; the empty default
     * matches no case, so those cells keep their price text.
     */
    private String statusFlag = "";

    /**
     * Shared by the statusFlag switches and by the on/off check on each price entry in days().
     */
    private static final String ONE = "1";

    @SuppressLint("SimpleDateFormat")
    public CalendarAdapter() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }

    void setStatusFlag(String flag) {
        this.statusFlag = flag;
    }

    /**
     * viewType is the bean's item type from getItemViewType; only ITEM_TYPE_DAY gets the day
     * layout, and every other value gets the month header layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //判断当前的类型是月还是日
        if (DateBean.ITEM_TYPE_DAY == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
            final DayViewHolder holder = new DayViewHolder(view);
            holder.itemView.setOnClickListener(v -> {
                if (null != recyclerViewItemClick) {
                    // getLayoutPosition is read at click time, so the index reported is where the
                    // holder sits now, not where it sat when it was created.
                    recyclerViewItemClick.onItemClick(holder.getLayoutPosition());
                }
            });
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
            final MonthViewHolder holder = new MonthViewHolder(view);
            holder.itemView.setOnClickListener(v -> {
                if (null != recyclerViewItemClick) {
                    recyclerViewItemClick.onItemClick(holder.getLayoutPosition());
                }
            });
            return holder;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MonthViewHolder) {
            MonthViewHolder mh = (MonthViewHolder) holder;
            mh.tvMonth.setText(data.get(position).getMonthStr());
            //除去第一个去掉分割线
            if (position == 0) {
                mh.view.setVisibility(View.GONE);
            } else {
                mh.view.setVisibility(View.VISIBLE);
            }
        } else {
            DayViewHolder dh = (DayViewHolder) holder;
            dh.tvDay.setText(data.get(position).getDay());
            dh.tvDayCheck.setText(data.get(position).getPrice());
            DateBean d = data.get(position);
            // Every branch sets the background and both text colors because holders are recycled
            // and would otherwise keep the look of an earlier cell.
            if (d.getItemState() == DateBean.ITEM_STATE_BEGIN_DATE || d.getItemState() == DateBean.ITEM_STATE_END_DATE) {
                dh.itemView.setBackgroundColor(Color.parseColor("#fff16027"));
                dh.tvDay.setTextColor(Color.parseColor("#ffffffff"));
                dh.tvDayCheck.setTextColor(Color.parseColor("#ffffffff"));
                if (d.getItemState() == DateBean.ITEM_STATE_END_DATE) {
                    // On the end cell the price text set above is replaced by a word picked by
                    // statusFlag: flags "1" and "3" show check-out, "2" shows car return, and any
                    // other flag leaves the price in place.
                    switch (statusFlag) {
                        case ONE:
                            dh.tvDayCheck.setText("离店");
                            break;
                        case "2":
                            dh.tvDayCheck.setText("还车");
                            break;
                        case "3":
                            dh.tvDayCheck.setText("离店");
                            break;
                    }
                } else {
                    // On the start cell the same flags show check-in for "1" and "3" and car
                    // pickup for "2".
                    switch (statusFlag) {
                        case ONE:
                            dh.tvDayCheck.setText("入住");
                            break;
                        case "2":
                            dh.tvDayCheck.setText("租车");
                            break;
                        case "3":
                            dh.tvDayCheck.setText("入住");
                            break;
                    }
                }
            } else if (d.getItemState() == DateBean.ITEM_STATE_SELECTED) {
                dh.itemView.setBackgroundColor(Color.parseColor("#FD9B75"));
                dh.tvDay.setTextColor(Color.parseColor("#ffffffff"));
                dh.tvDayCheck.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                dh.itemView.setBackgroundColor(Color.WHITE);
                dh.tvDay.setTextColor(Color.parseColor("#ff333333"));
                dh.tvDayCheck.setTextColor(Color.parseColor("#ff333333"));
            }
            //今天之前的日期置灰、加删除线且不可点击
            if (d.getDay() != null) {
                // Today and the cell date go through the same yyyy-MM-dd helpers before compareTo,
                // so a cell dated today is not treated as past.
                Date date = DateUtils.stringToDateYyyyMmDd(DateUtils.dateToStringYyyyMmDd(new Date()));
                Date d2 = DateUtils.stringToDateYyyyMmDd(DateUtils.dateToStringYyyyMmDd(data.get(position).getDate()));
                // For past days the gray overrides whatever state color was set above and the
                // strike-through flag is OR-ed in. The else branch clears that flag with AND NOT
                // and re-enables the view, so a recycled holder does not keep the past-day look.
                if (d2.compareTo(date) < 0) {
                    dh.tvDay.setTextColor(Color.parseColor("#ff919191"));
                    dh.tvDay.setPaintFlags(dh.tvDay.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    dh.itemView.setEnabled(false);
                } else {
                    dh.tvDay.setPaintFlags(dh.tvDay.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    dh.itemView.setEnabled(true);
                }
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The same item type also drives the activity's span lookup, where month headers fill a
        // whole row.
        return data.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MonthViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMonth;
        private View view;

        private MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
            view = itemView.findViewById(R.id.view);
        }
    }

    private class DayViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private TextView tvDayCheck;

        private DayViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvDayCheck = itemView.findViewById(R.id.tv_check_in_check_out);
        }
    }

    /**
     * Returns a new list, which the caller appends to data. Prices are used strictly in order from
     * today: the first entry goes to today, the second to tomorrow, and so on, whatever dates the
     * entries carry. Days before today get no price and do not use up an entry, and once the list
     * runs out the later days get no price. Any exception stops the build and returns the rows
     * collected so far.
     */
    List<DateBean> days(List<DatePriceResult.RoomTypesBean.RoomItemsBean.RoomItemPricesBean> datePrices) {
        //定义一个月的集合
        List<DateBean> list = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());

            Date currDate = new Date();
            calendar.setTime(currDate);
            // The end bound is six months from now; for example, today 15 March gives 15
            // September.
            calendar.add(Calendar.MONTH, 6);
            Date endDate = new Date(calendar.getTimeInMillis());

            // Formatting and reparsing with yyyy-MM-dd drops the time of day, so startD is today
            // at midnight and endD is the end day at midnight, which matches the midnight-based
            // cell dates.
            Date startD = dayFormat.parse(dayFormat.format(currDate));
            Date endD = dayFormat.parse(dayFormat.format(endDate));

            calendar.setTime(startD);
            // The outer loop starts at the 1st of this month. With the 15 March example it runs
            // March through September, seven months, because 1 September is still before 15
            // September.
            calendar.set(Calendar.DATE, 1);
            //默认从当前日期的月份的第一天开始
            Calendar tempCal = Calendar.getInstance();
            int priceIndex = 0;//数组的下标

            while (calendar.getTimeInMillis() <= endD.getTime()) {
                boolean isTodayOrLater = false;
                DateBean m = new DateBean();
                m.setDate(calendar.getTime());
                m.setMonthStr(monthFormat.format(m.getDate()));
                m.setItemType(DateBean.ITEM_TYPE_MONTH);
                list.add(m);

                // To find the last day, tempCal goes to the 1st, adds a month and then steps back
                // a day. For February 2024 that is 1 Feb, then 1 Mar, then 29 Feb. It is then
                // reset to the 1st for the day loop.
                tempCal.setTime(calendar.getTime());
                tempCal.set(Calendar.DATE, 1);
                tempCal.add(Calendar.MONTH, 1);
                tempCal.add(Calendar.DATE, -1);

                Date lastDayOfMonth = tempCal.getTime();
                tempCal.set(Calendar.DATE, 1);

                while (tempCal.getTimeInMillis() <= lastDayOfMonth.getTime()) {
                    int dayForWeek = 0;
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the first day
                    // needs DAY_OF_WEEK - 1 blanks to reach its column in a Sunday-first row. A
                    // month starting on a Wednesday (4) gets 3 blanks, and a Sunday start matches
                    // no case and gets none.
                    if (tempCal.get(Calendar.DATE) == 1) {
                        switch (tempCal.get(Calendar.DAY_OF_WEEK)) {
                            case 2:
                                dayForWeek = 1;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 3:
                                dayForWeek = 2;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 4:
                                dayForWeek = 3;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 5:
                                dayForWeek = 4;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 6:
                                dayForWeek = 5;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 7:
                                dayForWeek = 6;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                        }
                    }

                    //把区间的日期添加到集合
                    DateBean d = new DateBean();
                    d.setDate(tempCal.getTime());
                    d.setDay(String.valueOf(tempCal.get(Calendar.DATE)));

                    // This normalized copy of the cell date is compared with startD to decide
                    // whether the day is today or later and so may take a price.
                    Date d2 = DateUtils.stringToDateYyyyMmDd(DateUtils.dateToStringYyyyMmDd(d.getDate()));

                    if (d2.compareTo(startD) >= 0) {
                        isTodayOrLater = true;
                        //获取值
                        if (priceIndex < datePrices.size()) {
                            // An on/off value of "1" shows ¥ followed by the sell price. Any other
                            // value shows the no-room text, which onItemClick later searches for
                            // to set the booking status.
                            if (ONE.equals(datePrices.get(priceIndex).getOnOff())) {
                                d.setPrice("¥" + datePrices.get(priceIndex).getSellPrice());
                            } else {
                                d.setPrice("无房");
                            }
                        }
                    }

                    // Every day cell also carries its month string, the same one the header and
                    // blanks hold.
                    d.setMonthStr(m.getMonthStr());
                    list.add(d);

                    // After the last day, 7 - DAY_OF_WEEK trailing blanks complete the row. A
                    // month ending on Thursday (5) gets 2, and a Saturday end (7) needs none and
                    // matches no case.
                    if (tempCal.getTimeInMillis() == lastDayOfMonth.getTime()) {
                        switch (tempCal.get(Calendar.DAY_OF_WEEK)) {
                            case 1:
                                dayForWeek = 6;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 2:
                                dayForWeek = 5;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 3:
                                dayForWeek = 4;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 4:
                                dayForWeek = 3;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 5:
                                dayForWeek = 2;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                            case 6:
                                dayForWeek = 1;
                                addDatePlaceholder(list, dayForWeek, m.getMonthStr());
                                break;
                        }
                    }
                    // priceIndex advances only for days from today on, so past days of the current
                    // month never consume price entries.
                    tempCal.add(Calendar.DATE, 1);
                    if (isTodayOrLater) {
                        priceIndex += 1;
                    }
                }
                // calendar always stays on the 1st, so adding a month cannot skip a short month.
                calendar.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //填充空白占位日
    private void addDatePlaceholder(List<DateBean> data, int dayForWeek, String monthStr) {
        for (int i = 0; i < dayForWeek; i++) {
            DateBean d2 = new DateBean();
            d2.setMonthStr(monthStr);
            data.add(d2);
        }
    }

    /**
     * This is a three-step selection: the first tap sets the start, a later tap closes the range,
     * and a tap on a full range starts a new one at the tapped day.
     */
    void onItemClick(DateBean d) {
        // Headers and blanks return here before any state change or refresh.
        if (d.getItemType() == DateBean.ITEM_TYPE_MONTH || TextUtils.isEmpty(d.getDay())) {
            return;
        }

        if (startDate == null) {
            startDateAndEndDateSelected.isSelected(true, false);
            //没有初始日期
            startDate = d;
            startDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
        } else {
            //有初始日期没有结束日期
            if (endDate == null) {
                // This is a reference comparison, so tapping the start cell again changes nothing,
                // although the list is still refreshed at the end.
                if (startDate != d) {//将自己选中自己判断去掉
                    //点击的日期早于开始日期
                    if (d.getDate().getTime() < startDate.getDate().getTime()) {
                        //将上一个点击的日期状态改变
                        startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                        //然后将这个日期改成开始日期
                        startDate = d;
                        startDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
                        startDateAndEndDateSelected.isSelected(true, false);
                    } else {
                        // The listener is told both ends are set, which enables the confirm button
                        // in the activity, before endDate is assigned.
                        startDateAndEndDateSelected.isSelected(true, true);
                        endDate = d;
                        endDate.setItemState(DateBean.ITEM_STATE_END_DATE);
                        //设置时间保留的状态
                        setState();
                        // Status is "1" only if the start price is not the no-room text and no day
                        // strictly between start and end has it. The end day's own price is not
                        // checked, and a start day with no price at all counts as available. For
                        // example, a priced start with one no-room day in the middle gives "2".
                        String status = "2";
                        if (!"无房".equals(startDate.getPrice()) && !hasNoRoomDay()) {
                            status = "1";
                        }
                        if (null != onDateSelected) {
                            onDateSelected.selected(simpleDateFormat.format(startDate.getDate()), simpleDateFormat.format(endDate.getDate()), status);
                        }
                    }
                }
            } else {
                //有初始日期也有结束日期
                clearState();//将保留的状态清除
                endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                endDate = null;//清楚数据

                startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                //然后将这个日期改成开始日期
                startDate = d;
                startDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
                startDateAndEndDateSelected.isSelected(true, false);
            }
        }
        // Refreshes after every path except the header and blank early return, including the
        // ignored repeat tap on the start cell.
        this.notifyDataSetChanged();
    }

    //添加状态
    private void setState() {
        // Marks each real day strictly between start and end as selected, while start and end keep
        // their own states. With the start at index 10 and the end at 14, indices 11, 12 and 13
        // are marked unless they are blanks.
        if (null != endDate && null != startDate) {
            int s = data.indexOf(startDate) + 1;// +1 从下一个开始设置 ,到endDate截止
            int endIndex = data.indexOf(endDate);
            for (int i = s; i < endIndex; i++) {
                //跳过空白占位，只改日期
                DateBean d = data.get(i);
                if (!TextUtils.isEmpty(d.getDay())) {
                    d.setItemState(DateBean.ITEM_STATE_SELECTED);
                }
            }
        }
    }

    /**
     * Scans the same exclusive range as setState for the no-room price text; blanks have no price
     * and never match.
     */
    private boolean hasNoRoomDay() {
        if (null != endDate && null != startDate) {
            int startIndex = data.indexOf(startDate) + 1;// +1 从下一个开始设置 ,到endDate截止
            int endIndex = data.indexOf(endDate);
            for (int i = startIndex; i < endIndex; i++) {
                if ("无房".equals(data.get(i).getPrice())) {
                    return true;
                }
            }
        }
        return false;
    }

    //清空状态
    private void clearState() {
        // Resets every row in the open range, blanks included, without touching start or end
        // themselves.
        if (endDate != null && startDate != null) {
            int s = data.indexOf(startDate) + 1;// +1 从下一个开始设置 ,到endDate截止
            int endIndex = data.indexOf(endDate);
            for (int i = s; i < endIndex; i++) {
                data.get(i).setItemState(DateBean.ITEM_STATE_NORMAL);
            }
        }
    }

    /**
     * This is a full reset: the range rows, start and end go back to normal, and both references
     * are dropped. The listener gets (false, false), so the activity disables its confirm button.
     */
    void clearSelect() {
        if (null != endDate && null != startDate) {
            int s = data.indexOf(startDate) + 1;// +1 从下一个开始设置 ,到endDate截止
            int endIndex = data.indexOf(endDate);
            for (int i = s; i < endIndex; i++) {
                data.get(i).setItemState(DateBean.ITEM_STATE_NORMAL);
            }
        }
        if (null != startDate) {
            startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
            startDate = null;
        }
        if (null != endDate) {
            endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
            endDate = null;
        }
        startDateAndEndDateSelected.isSelected(false, false);
        this.notifyDataSetChanged();
    }


    void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    void setStartDateAndEndDateSelected(StartDateAndEndDateSelected startDateAndEndDateSelected) {
        this.startDateAndEndDateSelected = startDateAndEndDateSelected;
    }

    /**
     * The dates are yyyy-MM-dd strings and roomStatus is "1" or "2" as computed in onItemClick;
     * this fires only when a range is closed.
     */
    public interface OnDateSelected {
        void selected(String startDate, String endDate, String roomStatus);
    }

    /**
     * Called with (true, false) after a start is picked, (true, true) when a range closes, and
     * (false, false) from clearSelect.
     */
    public interface StartDateAndEndDateSelected {
        void isSelected(boolean startIsSelected, boolean endIsSelected);
    }

    /**
     * Receives the holder's layout position, which the host maps back to a bean in data.
     */
    public interface RecyclerViewItemClick {
        void onItemClick(int position);
    }
}
