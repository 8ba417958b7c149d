/*
 * Holds a parsed page of orders; each item carries ids, status and remark strings, guest and room
 * counts, begin and end times as longs and a total price as a double.
 */
package com.galnevel.velrivia.orderlist.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表 (order/showOrderList)
 */
public class OrderListResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        // Null list gives a new empty list each call, so adding to the returned list stores
        // nothing.
        return list == null ? new ArrayList<>() : list;
    }

    public static class ListBean {
        private String itinNo;
        private String remark;
        private String status;
        /**
         * The only field with a setter, so callers can change it in place on an item while every
         * other field stays as parsed.
         */
        private long orderExistTime;
        private String productId;
        private String productName;
        private String linkman;
        private int liveNum;
        private int day;
        /**
         * Primitive longs, so missing times read as 0 instead of null.
         */
        private long beginTime;
        private long endTime;
        private String hotelDiscountDesc;
        private int reserveNum;
        /**
         * Read as a double; a missing key gives 0.0.
         */
        private double totalPrice;

        public String getItinNo() {
            return itinNo;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public long getOrderExistTime() {
            return orderExistTime;
        }

        public void setOrderExistTime(long orderExistTime) {
            this.orderExistTime = orderExistTime;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getLinkman() {
            return linkman;
        }

        public int getLiveNum() {
            return liveNum;
        }

        public int getDay() {
            return day;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getHotelDiscountDesc() {
            return hotelDiscountDesc;
        }

        public int getReserveNum() {
            return reserveNum;
        }

        public double getTotalPrice() {
            return totalPrice;
        }
    }
}
