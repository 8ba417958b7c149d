/*
 * Holds the amounts and point figures of an order, each kept as text except the order count. Each
 * String getter returns "" when the value was never set, so the result can go into text without a
 * null check. Any arithmetic needs parsing, though, and parsing "" with new BigDecimal or
 * Double.parseDouble throws NumberFormatException.
 */
package com.galnevel.velrivia.home.bean;

/**
 * The String fields are independent of one another. Nothing here computes payMoney or payPrice
 * from totalPrice, the discounts or the points, so the values are only as consistent as whatever
 * set them.
 */
public class OrderReserveResult {

    /**
     * "mortgageMoney":押金
     * "payMoney":付钱
     * "totalPrice":总计
     * "integralToMoneyRatio":积分兑换比例
     * "maxCanUsedIntegral": 最大可使用积分
     * "maxDeductIntegral": 最大可抵扣积分
     * curCanUsedIntegral 当前可使用积分
     */

    /**
     * 酒店优惠
     */
    private String hotelDiscount;
    /**
     * 打折
     */
    private String discount;
    /**
     * 实际支付费用
     */
    private String payPrice;
    /**
     * 最大可使用积分
     */
    private String maxCanUsedIntegral;
    /**
     * 当前可使用积分
     */
    private String curCanUsedIntegral;
    /**
     * 最大可抵扣积分值
     */
    private String maxDeductIntegral;
    /**
     * 积分兑换比例
     */
    private String integralToMoneyRatio;
    /* 押金 */
    private String mortgageMoney;
    /* 实际支付 */
    private String payMoney;
    /* 总计 */
    private String totalPrice;
    /**
     * 订单数量
     */
    private int orderNumbers;

    public String getMortgageMoney() {
        return mortgageMoney==null?"":mortgageMoney;
    }

    public void setMortgageMoney(String mortgageMoney) {
        this.mortgageMoney = mortgageMoney;
    }

    /**
     * payMoney and payPrice are separate fields with separate getters, and setting one leaves the
     * other unchanged.
     */
    public String getPayMoney() {
        return payMoney==null?"":payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getTotalPrice() {
        return totalPrice==null?"":totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getHotelDiscount() {
        return hotelDiscount==null?"":hotelDiscount;
    }

    public void setHotelDiscount(String hotelDiscount) {
        this.hotelDiscount = hotelDiscount;
    }

    public String getDiscount() {
        return discount==null?"":discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPayPrice() {
        return payPrice==null?"":payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getMaxCanUsedIntegral() {
        return maxCanUsedIntegral==null?"":maxCanUsedIntegral;
    }

    public void setMaxCanUsedIntegral(String maxCanUsedIntegral) {
        this.maxCanUsedIntegral = maxCanUsedIntegral;
    }

    public String getCurCanUsedIntegral() {
        return curCanUsedIntegral==null?"":curCanUsedIntegral;
    }

    public void setCurCanUsedIntegral(String curCanUsedIntegral) {
        this.curCanUsedIntegral = curCanUsedIntegral;
    }

    public String getMaxDeductIntegral() {
        return maxDeductIntegral==null?"":maxDeductIntegral;
    }

    public void setMaxDeductIntegral(String maxDeductIntegral) {
        this.maxDeductIntegral = maxDeductIntegral;
    }

    /**
     * Kept as text like the other point fields, so a caller that converts points to money must
     * parse this and do the conversion itself.
     */
    public String getIntegralToMoneyRatio() {
        return integralToMoneyRatio==null?"":integralToMoneyRatio;
    }

    public void setIntegralToMoneyRatio(String integralToMoneyRatio) {
        this.integralToMoneyRatio = integralToMoneyRatio;
    }


    /**
     * An int, so it reads 0 when never set, rather than "" as the String getters give.
     */
    public int getOrderNumbers() {
        return orderNumbers;
    }

    public void setOrderNumbers(int orderNumbers) {
        this.orderNumbers = orderNumbers;
    }
}
