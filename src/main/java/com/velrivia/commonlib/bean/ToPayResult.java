/*
 * WeChat pay request parameters, filled by Gson from the pay response.
 */
package com.velrivia.commonlib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class ToPayResult {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * "package" is a Java keyword, so this JSON key is mapped onto packageX through
     * SerializedName.
     */
    @SerializedName("package")
    private String packageX;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
