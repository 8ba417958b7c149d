/*
 * Holds three status strings, each read through a getter that returns "" when unset, so comparing
 * a getter result with a status code never meets null.
 */
package com.galnevel.velrivia.home.bean;

public class PickUpGiftStatusResult {

    /**
     * 0 显示礼包
     * 1 使用状态
     */
    private String receiveStatus;
    /**
     * 0 弹出条框
     * 1 不弹出
     */
    private String useStatus;

    /**
     * Unlike the two fields above, this one has no listed codes.
     */
    private String popup;

    public String getReceiveStatus() {
        return receiveStatus==null?"":receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getUseStatus() {
        return useStatus==null?"":useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getPopup() {
        return popup==null?"":popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }
}
