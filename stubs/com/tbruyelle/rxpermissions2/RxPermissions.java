// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): checks the permissions and asks the
// user for those not granted (through a headless fragment of the activity), then emits one
// Boolean: true only when all of them are granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    /** The activity must be a FragmentActivity (every screen of the app is). */
    public RxPermissions(Activity activity) {
        mActivity = (FragmentActivity) activity;
    }

    /** Emits one Boolean for the permissions, asking for those not granted yet. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(new Object()).compose(ensure(permissions));
    }

    /** Turns each upstream item into one Boolean for the permissions. */
    public <T> ObservableTransformer<T, Boolean> ensure(String... permissions) {
        return upstream -> upstream.concatMap(item -> requestOnce(permissions));
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Observable<Boolean> requestOnce(String[] permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= isGranted(permission);
        }
        if (allGranted) {
            return Observable.just(true);
        }
        return requestFragment().request(permissions);
    }

    private RxPermissionsFragment requestFragment() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }
}
