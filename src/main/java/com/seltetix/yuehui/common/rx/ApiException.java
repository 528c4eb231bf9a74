package com.seltetix.yuehui.common.rx;

/**
 * 接口业务异常: a server answer whose code is not 200, carrying that code and the server message.
 * ApiSubscriber routes it by code.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
