// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.InvocationFuture): the pending result of
// a request; setCallback delivers it on the main looper.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
