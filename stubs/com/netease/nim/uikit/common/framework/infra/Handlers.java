// Stand-in for NIM UIKit (com.netease.nim.uikit.common.framework.infra.Handlers): the kit's shared
// handler, on the main looper.
package com.netease.nim.uikit.common.framework.infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Handlers {
    public static Handler sharedHandler(Context context) {
        return new Handler(Looper.getMainLooper());
    }
}
