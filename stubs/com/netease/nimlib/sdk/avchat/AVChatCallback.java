// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.AVChatCallback): result of
// a call request, delivered on the main looper.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
