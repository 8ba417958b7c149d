/*
 * Gson target holding an agreement's title and its HTML body.
 */
package com.velrivia.commonlib.bean;

/**
 * 服务协议 (common/getRepositorByUniqueKey 的标题与 HTML 正文)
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
