/*
 * Order-creation result whose getters return "" instead of null, so callers can compare status and
 * read the order number without null checks.
 */
package com.galnevel.velrivia.home.bean;

/**
 * 创建订单
 */
public class CreateOrderResult {

    /**
     * "1" 下单成功
     */
    private String status;
    /**
     * 订单号
     */
    private String itinNo;

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getItinNo() {
        return itinNo == null ? "" : itinNo;
    }
}
