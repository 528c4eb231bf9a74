/*
 * Hosts one settings screen chosen by the "type" extra. launch puts a label in the intent, and
 * initEventAndData shows that label as the toolbar title. It then switches on the label to load
 * the matching fragment into R.id.container, or, for one label, opens WebViewActivity instead.
 * showModifyPassword and onBackPressedSupport keep the toolbar title in step with the password
 * page: showing the page sets one title, and backing out restores the account-safety title.
 * onActivityResult also forwards results to the share SDK.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.ui.system.fragment.AboutUsFragment;
import com.seltetix.yuehui.ui.system.fragment.AccountSafeFragment;
import com.seltetix.yuehui.ui.system.fragment.BlacklistFragment;
import com.seltetix.yuehui.ui.system.fragment.ModifyPasswordFragment;
import com.seltetix.yuehui.ui.system.fragment.NotificationFragment;
import com.seltetix.yuehui.ui.system.fragment.PrivacyFragment;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.umeng.socialize.UMShareAPI;

public class SettingContentActivity extends BaseSimpleActivity {

    @BindView(R.id.toolbar_setting_content)
    CenterTitleToolbar toolbar;

    /**
     * The type string is both the toolbar title and the switch key, so it must exactly match one
     * of the labels in initEventAndData.
     */
    public static void launch(Context context, String type) {
        context.startActivity(new Intent(context, SettingContentActivity.class).putExtra("type", type));
    }

    @Override
    protected void initEventAndData() {

        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        StatusBarUtil.setColor(mContext, ContextCompat.getColor(mContext, R.color.colorPageBg));
        toolbar.setTitle(getIntent().getStringExtra("type"));
        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));

        // getStringExtra returns null when no type was put in the intent, and switching on a null
        // String throws NullPointerException. A label with no matching case loads nothing, leaving
        // only the toolbar.
        switch (getIntent().getStringExtra("type")) {
            case "关于我们":
                loadRootFragment(R.id.container, AboutUsFragment.newInstance());
                break;
            case "账号和安全":
                loadRootFragment(R.id.container, AccountSafeFragment.newInstance(), true, true);
                break;
            case "隐私设置":
                loadRootFragment(R.id.container, PrivacyFragment.newInstance());
                break;
            case "新消息通知":
                loadRootFragment(R.id.container, NotificationFragment.newInstance());
                break;
            // This case loads no fragment here. It starts WebViewActivity with type "3", which
            // that activity's presenter turns into a URL, and this activity stays behind it.
            case "处罚名单":
                WebViewActivity.launchWithType(mContext, "3");
                break;
            case "黑名单":
                loadRootFragment(R.id.container, BlacklistFragment.newInstance());
                break;
        }

    }

    private void onNavigationClicked(View view) {
        onBackPressedSupport();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_setting_content;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        if (TextUtils.equals(toolbar.getTitle(), "重置密码"))
            toolbar.setTitle("账号和安全");
    }

    /**
     * The phone number is passed on to ModifyPasswordFragment. The title set here is the one
     * onBackPressedSupport later looks for.
     */
    public void showModifyPassword(String phone) {
        toolbar.setTitle("重置密码");
        loadRootFragment(R.id.container, ModifyPasswordFragment.newInstance(phone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the share SDK so its pending callbacks can complete.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
