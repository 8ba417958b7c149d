/*
 * Describes a failed request for the UI. The constructor builds server failures with their code;
 * handleException maps network and parse exceptions to a fixed user-facing message with no code.
 */
package com.velrivia.commonlib.utils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 请求失败的说明: isErrorStatus 为 true 时是服务器答的失败 (statusCode 为其 code),
 * 否则是网络或解析失败 (statusCode 为 null); message 可直接显示给用户
 */
public class ExceptionHandleUtils {
    public boolean isErrorStatus;
    public String statusCode;
    public String message;

    public ExceptionHandleUtils(boolean isErrorStatus, String statusCode, String message) {
        this.isErrorStatus = isErrorStatus;
        this.statusCode = statusCode;
        this.message = message;
    }

    /**
     * 把网络或解析的异常转成给用户看的提示
     */
    public static ExceptionHandleUtils handleException(Throwable e) {
        String message;
        // Order matters: SocketTimeoutException and MalformedJsonException are both IOExceptions,
        // so they must be tested before the IOException branch or they would get the generic
        // network message.
        if (e instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            // Retrofit raises HttpException for a non-2xx HTTP status.
            message = "服务器异常，请稍后重试";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else {
            message = "未知错误";
        }
        // isErrorStatus false with a null statusCode marks a failure that happened before any
        // server code was read.
        return new ExceptionHandleUtils(false, null, message);
    }
}
