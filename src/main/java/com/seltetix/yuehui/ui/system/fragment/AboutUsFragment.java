/*
 * Shows an about screen: it loads the launcher icon into the logo view and writes the installed
 * app's version name into the version text. The work runs once in initEventAndData and needs logo
 * and versionText to be bound first.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;

public class AboutUsFragment extends BaseSimpleFragment {
    @BindView(R.id.iv_about_us_logo)
    ImageView logo;
    @BindView(R.id.tv_about_us_version)
    TextView versionText;

    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        ImageLoader
                .with(mContext)
                .load(R.mipmap.ic_launcher)
                .into(logo);
        PackageManager pm = mContext.getPackageManager();
        try {
            // Flag 0 asks for no extra package details, since only versionName is read. If the
            // lookup fails, the stack trace is printed and the version text keeps whatever the
            // layout gave it.
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionText.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_about_us;
    }
}
