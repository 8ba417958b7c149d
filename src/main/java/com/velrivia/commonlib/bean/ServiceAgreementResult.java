package com.velrivia.commonlib.bean;

/**
 * 服务协议
 */
public class ServiceAgreementResult {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
