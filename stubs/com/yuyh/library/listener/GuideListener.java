// Stand-in for GuideView (com.yuyh.library): told when the guide shows, when it goes away and
// when its highlighted target is touched.
package com.yuyh.library.listener;

import android.view.View;

public interface GuideListener {
    void onShow();

    void onDismiss();

    void onTargetClick(View view);
}
