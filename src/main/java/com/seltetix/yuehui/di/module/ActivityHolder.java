/*
 * Wraps the Activity given at construction and returns it unchanged to ActivityFactory.
 */
package com.seltetix.yuehui.di.module;

import android.app.Activity;

public class ActivityHolder {

    private Activity activity;

    public ActivityHolder(final Activity activity){
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
