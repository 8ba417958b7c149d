/*
 * Read-only order details filled by Gson and exposed through getters only. Money amounts arrive as
 * strings and times as longs. Absent primitive fields read 0 (or 0.0), absent strings read null.
 */
package com.velrivia.commonlib.bean;

/**
 * 订单详情
 */
public class OrderDetailsResult {
    /**
     * Kept as the raw string from the response; no value is interpreted here.
     */
    private String status;
    private String productName;
    private String totalPrice;
    private String itinNo;
    private long existTime;
    private String productId;
    private String productImage;
    private long beginTime;
    private long endTime;
    private long createDate;
    /**
     * Boxed, unlike the other time fields, so a missing pay time stays null instead of becoming 0.
     */
    private Long payTime;
    /**
     * Primitive, so a missing value reads 0.
     */
    private int day;
    private String hotelDiscountDesc;
    private int reserveNum;
    private String address;
    /**
     * Latitude and longitude stay strings; any numeric use requires parsing by the caller.
     */
    private String latitude;
    private String longitude;
    private String payMoney;
    private String mortgageMoney;
    /**
     * The only money-like field held as a double; the other amounts are strings.
     */
    private double discount;
    private String hotelDiscount;
    private String integralDeductionMoney;
    private String linkman;
    private String mobile;
    private String idCard;
    private String tradeNo;

    public String getStatus() {
        return status;
    }

    public String getProductName() {
        return productName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getItinNo() {
        return itinNo;
    }

    public long getExistTime() {
        return existTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreateDate() {
        return createDate;
    }

    public Long getPayTime() {
        return payTime;
    }

    public int getDay() {
        return day;
    }

    public String getHotelDiscountDesc() {
        return hotelDiscountDesc;
    }

    public int getReserveNum() {
        return reserveNum;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getMortgageMoney() {
        return mortgageMoney;
    }

    public double getDiscount() {
        return discount;
    }

    public String getHotelDiscount() {
        return hotelDiscount;
    }

    public String getIntegralDeductionMoney() {
        return integralDeductionMoney;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
