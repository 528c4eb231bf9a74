// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.Observer): receives the events of the
// observe* registries, on the main looper.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
