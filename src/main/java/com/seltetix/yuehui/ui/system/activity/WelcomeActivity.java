/*
 * Splash screen: shows a LauncherFragment full screen, while requestPermissions asks for location,
 * storage and phone-state permissions. Whatever RxPermissions answers, onPermissionResult records
 * hasLoaded, opens MainActivity and finishes this activity.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.Manifest;
import android.content.Intent;
import android.view.WindowManager;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.system.fragment.LauncherFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 启动页闪屏
 */

public class WelcomeActivity extends BaseSimpleActivity {

    public void requestPermissions() {
        new RxPermissions(mContext).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(aBoolean -> this.onPermissionResult(aBoolean));
    }

    /**
     * RxPermissions emits true only when all four permissions are granted. A refusal just shows a
     * toast, and the flow still continues to MainActivity.
     */
    private void onPermissionResult(Boolean aBoolean) {
        if (!aBoolean) {
            ToastUtils.show("无法获取权限，相关功能可能出现异常");
        }
        SystemPreferences.getSharedPreferences().edit().putBoolean("hasLoaded",true).apply();
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void initEventAndData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both branches load the same LauncherFragment, so hasLoaded does not change what appears
        // here.
        if (SystemPreferences.getSharedPreferences().getBoolean("hasLoaded",false)) {
            loadRootFragment(R.id.container, LauncherFragment.newInstance());
        }else {
            loadRootFragment(R.id.container, LauncherFragment.newInstance());
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.container;
    }
}
