/*
 * Holds two status strings and an int success flag with plain getters. Unlike the gift status
 * bean, there is no null guard: the strings come back null when unset, and isSuccess reads 0.
 */
package com.galnevel.velrivia.home.bean;

public class PickUpSuccessResult {

    private String receiveStatus;
    private String useStatus;
    private int isSuccess;

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }
}
