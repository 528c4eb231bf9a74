/*
 * Keeps a Fragment and looks up its Activity on each call, so the result follows the fragment's
 * current attachment.
 */
package com.seltetix.yuehui.di.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class FragmentHolder {

    private Fragment fragment;

    public FragmentHolder(final Fragment fragment){
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }
}
