/*
 * Lighter base activity with no presenter or BaseView callbacks: onCreate sets the layout, binds
 * views, registers with App and calls initEventAndData, and onDestroy unregisters and unbinds.
 */
package com.seltetix.yuehui.common.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.app.App;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * <p>描述：activity基类，规范并简化一些用法</p>
 * 混合使用fragment<p>
 */
public abstract class BaseSimpleActivity extends SupportActivity {

    protected Activity mContext;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so ButterKnife can find the views it binds.
        setContentView(initLayoutId());
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        // Registration with App precedes initEventAndData and is undone in onDestroy.
        App.getInstance().pushActivity(this);
        initEventAndData();
    }

    @Override
    public void finish() {
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        super.finish();
    }

    /**
     * 返回布局文件Id
     */
    protected abstract int initLayoutId();

    /**
     * 设置获取的数据事件
     */
    protected abstract void initEventAndData();

    /**
     * 沉浸式状态栏
     */
    protected void setStatusBar(@ColorRes int colorId, boolean flat) {
        StatusBarUtil.setColor(mContext, ContextCompat.getColor(mContext, colorId));
        // As in BaseFragment, the flat case on API 23+ also sets LAYOUT_FULLSCREEN, unlike
        // BaseActivity.
        if (Build.VERSION.SDK_INT >= 23) {
            if (flat) {//使用黑色字体，否则字体是白色的
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The order differs from BaseActivity: super.onDestroy runs before App unregistration and
        // view unbinding.
        super.onDestroy();
        App.getInstance().popActivity(this);
        mUnBinder.unbind();
    }
}
