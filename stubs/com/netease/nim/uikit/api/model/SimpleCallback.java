// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.SimpleCallback): an asynchronous result.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
