package com.velrivia.commonlib.bean;

/**
 * 订单详情
 */
public class OrderDetailsResult {
    private String status;
    private String productName;
    private String totalPrice;

    public String getStatus() {
        return status;
    }

    public String getProductName() {
        return productName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
