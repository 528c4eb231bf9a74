/*
 * Implementers receive either the typed result or an error code with its message.
 */
package com.seltetix.yuehui.ui.session.avchat.controller;

/**
 * 通话请求（呼叫、接听）的结果回调
 */
public interface AVChatControllerCallback<T> {

    void onSuccess(T t);

    void onFailed(int code, String errorMsg);
}
