package com.seltetix.yuehui.ui.verify.activity;

import android.app.Activity;
import android.content.Intent;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.verify.fragment.CarInfoFragment;
import com.seltetix.yuehui.ui.verify.fragment.CarVerifyFragment;
import com.seltetix.yuehui.ui.verify.fragment.RealNameFragment;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

/**
 * 认证: one host for the verification pages, chosen by the "type" extra, which is also the title:
 * 车辆认证 (car intro), 实名认证 (ID photos), 查看车辆信息 (the car list of "userId", mine without one).
 */
public class VerifyActivity extends BaseSimpleActivity {

    public static void startWithType(Activity activity, String type) {
        startWithTypeAndUser(activity, type, null);
    }

    public static void startWithTypeAndUser(Activity activity, String type, String userId) {
        activity.startActivity(new Intent(activity, VerifyActivity.class)
                .putExtra("type", type)
                .putExtra("userId", userId));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar_verify);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        String type = getIntent().getStringExtra("type");
        toolbar.setTitle(type);
        toolbar.setNavigationOnClickListener(v -> finish());

        switch (type) {
            case "车辆认证":
                loadRootFragment(R.id.container, CarVerifyFragment.newInstance());
                break;
            case "实名认证":
                loadRootFragment(R.id.container, RealNameFragment.newInstance());
                break;
            case "查看车辆信息":
                // Without a user, my own cars (the list offers add and delete only for its owner)
                String userId = getIntent().getStringExtra("userId");
                loadRootFragment(R.id.container, CarInfoFragment.newInstance(
                        userId == null ? UserPreferences.getUserId() : userId));
                break;
            default:
                finish();
                break;
        }
    }
}
