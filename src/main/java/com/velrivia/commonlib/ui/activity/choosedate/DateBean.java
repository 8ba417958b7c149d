/*
 * One calendar cell. itemType selects a month heading (monthStr) or a day cell (date, day, price),
 * and itemState marks its place in a selected range. A new bean is a day cell in the normal state.
 * The constants are package-private, so only this package's calendar code uses them.
 */
package com.velrivia.commonlib.ui.activity.choosedate;

import java.util.Date;

/**
 * 日历中的一格：月份标题、占位或某一天
 */
public class DateBean {
    static final int ITEM_TYPE_DAY = 0;
    static final int ITEM_TYPE_MONTH = 1;
    /**
     * States are plain ints with no checks; setItemState and setItemType accept any value.
     */
    static final int ITEM_STATE_NORMAL = 0;
    static final int ITEM_STATE_BEGIN_DATE = 1;
    static final int ITEM_STATE_END_DATE = 2;
    static final int ITEM_STATE_SELECTED = 3;

    private int itemType = ITEM_TYPE_DAY;
    private int itemState = ITEM_STATE_NORMAL;
    private Date date;
    private String day;
    private String monthStr;
    private String price;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
