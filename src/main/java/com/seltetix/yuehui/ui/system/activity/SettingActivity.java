package com.seltetix.yuehui.ui.system.activity;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.config.CachePaths;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.event.LoginEvent;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import java.io.File;

/**
 * 设置：each row opens its page in SettingContentActivity; clear cache and log out act here.
 */
public class SettingActivity extends BaseSimpleActivity {

    @BindView(R.id.toolbar_setting)
    CenterTitleToolbar toolbar;
    @BindView(R.id.tv_setting_account)
    TextView account;
    @BindView(R.id.tv_setting_notification)
    TextView notification;
    @BindView(R.id.tv_setting_privacy)
    TextView privacy;
    @BindView(R.id.tv_setting_blacklist)
    TextView blacklist;
    @BindView(R.id.tv_setting_punishment)
    TextView punishment;
    @BindView(R.id.tv_setting_clean)
    TextView clean;
    @BindView(R.id.tv_setting_about)
    TextView about;
    @BindView(R.id.tv_setting_logout)
    TextView logout;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle("设置");
        toolbar.setNavigationOnClickListener(v -> finish());

        // The types are the titles SettingContentActivity switches on.
        RxView.clicks(account).subscribe(o -> SettingContentActivity.launch(mContext, "账号和安全"));
        RxView.clicks(notification).subscribe(o -> SettingContentActivity.launch(mContext, "新消息通知"));
        RxView.clicks(privacy).subscribe(o -> SettingContentActivity.launch(mContext, "隐私设置"));
        RxView.clicks(blacklist).subscribe(o -> SettingContentActivity.launch(mContext, "黑名单"));
        RxView.clicks(punishment).subscribe(o -> SettingContentActivity.launch(mContext, "处罚名单"));
        RxView.clicks(about).subscribe(o -> SettingContentActivity.launch(mContext, "关于我们"));
        RxView.clicks(clean).subscribe(o -> clearCache());
        RxView.clicks(logout).subscribe(o -> confirmLogout());
    }

    /**
     * Empties the app's cache folder (CachePaths.dataDir, which holds the network cache); the
     * folders themselves stay.
     */
    private void clearCache() {
        long freed = deleteFiles(new File(CachePaths.dataDir));
        ToastUtils.show(String.format("已清除缓存%.2fM", freed / 1024f / 1024f));
    }

    private static long deleteFiles(File dir) {
        long freed = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                freed += deleteFiles(file);
            } else {
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
        }
        return freed;
    }

    /**
     * MainActivity does the logout on a failed LoginEvent: server logout, local user cleared, IM
     * logout, drawer reset. Its server call is signed while the event is posted; the local user is
     * cleared right after, so the lists that reload on the event load logged out.
     */
    private void confirmLogout() {
        new AlertDialog.Builder(mContext)
                .setMessage("确定退出当前账号？")
                .setNegativeButton("取消", (di, w) -> di.dismiss())
                .setPositiveButton("退出", (di, w) -> {
                    di.dismiss();
                    RxBus.getInstance().post(new LoginEvent(false));
                    UserPreferences.clearUserInfo();
                    finish();
                })
                .show();
    }
}
