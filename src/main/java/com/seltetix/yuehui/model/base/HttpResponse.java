package com.seltetix.yuehui.model.base;

/**
 * 接口响应: the envelope of every server answer, {"code":200,"msg":"...","data":...}. Only code 200
 * is success; RxTransformers.responseTransformer turns any other code into an ApiException.
 */
public class HttpResponse<T> {
    private int    code;
    private String msg;
    private T      data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
