package com.galnevel.velrivia.orderlist.ui.fragment.orderliststatus;

import android.widget.Chronometer;

import com.galnevel.velrivia.orderlist.bean.OrderListResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Forwards chronometer ticks to the order list adapter's countdown handler.
 */
public final class OrderListAdapterTickListener implements Chronometer.OnChronometerTickListener {
    private final long[] time;
    private final OrderListResult.ListBean bean;
    private final Date date;
    private final String[] result;
    private final SimpleDateFormat format;
    private final Chronometer targetChronometer;

    public OrderListAdapterTickListener(long[] time, OrderListResult.ListBean listBean, Date date, String[] result, SimpleDateFormat simpleDateFormat, Chronometer chronometer) {
        this.time = time;
        this.bean = listBean;
        this.date = date;
        this.result = result;
        this.format = simpleDateFormat;
        this.targetChronometer = chronometer;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        OrderListStatusFragment.OrderListAdapter._lambda$convert$0(this.time, this.bean, this.date, this.result, this.format, this.targetChronometer, chronometer);
    }
}
