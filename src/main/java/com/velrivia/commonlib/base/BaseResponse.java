package com.velrivia.commonlib.base;

/**
 * 服务器应答的外层: code "10000" 为成功, data 为交给 onNext 的内容
 */
public class BaseResponse {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
