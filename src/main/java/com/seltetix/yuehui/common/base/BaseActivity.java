/*
 * Base activity for MVP screens. onCreate inflates the subclass layout, binds views, lets the
 * subclass inject its presenter, attaches the presenter to this view, registers the activity with
 * App and only then calls initEventAndData. onDestroy reverses this: it detaches the presenter,
 * unbinds the views and unregisters the activity. The BaseView callbacks are answered with
 * navigation, a toast, or dialogs built from one AlertDialog.Builder kept for the activity's life.
 * A builder setting made for one dialog therefore stays set for later dialogs unless another call
 * overwrites it.
 */
package com.seltetix.yuehui.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.component.ActivityInjector;
import com.seltetix.yuehui.component.ActivityInjectorImpl;
import com.seltetix.yuehui.di.module.ActivityHolder;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.userinfo.activity.InitInfoActivity;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * <p>描述：activity基类，规范并简化一些用法</p>
 * 1.使用MVP架构开发Presenter需为其父类<br>
 * 3.混合使用fragment<p>
 */
public abstract class BaseActivity<P extends Presenter> extends SupportActivity implements BaseView {
    public void showLoading() {

    }

    /**
     * Set by the subclass's initInject, either by field injection or through
     * BaseActivityMembersInjector; it may stay null, which onCreate and onDestroy both check for.
     */
    @Inject
    protected P mPresenter;
    /**
     * Same object as this, assigned in onCreate; it and mBuilder are null until then.
     */
    protected Activity mContext;
    private Unbinder mUnbinder;
    private AlertDialog.Builder mBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in the
        // content view.
        setContentView(initLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        mBuilder = new AlertDialog.Builder(mContext);
        // Injection must precede attachView below and initEventAndData, because both read
        // mPresenter.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Registration with App happens before initEventAndData runs and is undone by popActivity
        // in onDestroy.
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

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 返回布局文件Id
     */
    @LayoutRes
    protected abstract int initLayoutId();

    /**
     * Dagger依赖注入--执行顺序应该在initEventAndData()前面
     */
    protected abstract void initInject();

    /**
     * 设置获取的数据事件
     */
    protected abstract void initEventAndData();

    /**
     * 获取Activity的注入
     */
    protected ActivityInjector getActivityComponent() {
        // Builds a new activity-level component on every call, with App's component as parent and
        // an ActivityHolder wrapping this activity as its module.
        return ActivityInjectorImpl.builder().setDataSourceComponent(App.getAppComponent()).setAppModule(getActivityModule()).build();
    }

    /**
     * 获取Activity注入模块
     */
    protected ActivityHolder getActivityModule() {
        return new ActivityHolder(this);
    }


    /**
     * 沉浸式状态栏
     */
    protected void setStatusBar(@ColorRes int colorId, boolean flat) {
        // Tints the status bar with the resolved colour; with flat true on API 23+ it also
        // requests dark status-bar content, and setSystemUiVisibility replaces any other system UI
        // flags already on the decor view.
        StatusBarUtil.setColor(mContext, ContextCompat.getColor(mContext, colorId));
        if (flat) {
            //使用黑色字体，否则字体是白色的
            if (Build.VERSION.SDK_INT >= 23)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching comes before super.onDestroy; for a BasePresenter this clears its view
        // reference and disposes its subscriptions.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
        mUnbinder.unbind();
        App.getInstance().popActivity(this);
    }

    @Override
    public void startLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    public void showLoginView() {

    }

    @Override
    public void startInitInfo() {
        startActivity(new Intent(mContext, InitInfoActivity.class));
    }

    @Override
    public void userForbidden(String msg) {
        // Shows the message as a toast, then calls App's exitApp.
        showError(msg);
        App.getInstance().exitApp();
    }

    @Override
    public void serverUpdate(String msg) {
        // A non-cancelable dialog whose only button, on the negative side, dismisses it and exits
        // the app; setPositiveButton(null, null) clears a positive button left on the shared
        // builder by an earlier dialog.
        mBuilder.setTitle("服务器升级中").setMessage(msg).setCancelable(false).setPositiveButton(null, null).setNegativeButton("确认", (di, w) -> {
            di.dismiss();
            App.getInstance().exitApp();
        }).show();
    }

    @Override
    public void noMoney(String msg) {
        // A message that already contains the fixed phrase is shown unchanged; any other message
        // is treated as the remaining amount, so "12" is shown as the fixed prefix followed by 12.
        // The positive button opens AccountActivity.
        mBuilder.setMessage(msg.contains("余额不足") ? msg : ("余额不足，您当前剩余钻石:" + msg)).setCancelable(false)
                .setPositiveButton("去充值", (di, w) -> {
                    startActivity(new Intent(mContext, AccountActivity.class));
                    di.dismiss();
                }).setNegativeButton("取消", (di, w) -> di.dismiss()).show();
    }

    @Override
    public void userMoodLimit(String msg) {
        // The VipActivity intent takes App's top activity as its context but is launched through
        // this activity.
        mBuilder.setMessage(msg).setPositiveButton("查看VIP特权", (di, w) -> {
            di.dismiss();
            startActivity(new Intent(App.getInstance().getTopActivity(), VipActivity.class));
        }).setNegativeButton("取消", (di, w) -> di.dismiss()).show();
    }

    @Override
    public void userIndentLimit(String msg) {
        // Builds the same dialog as userMoodLimit.
        mBuilder.setMessage(msg).setPositiveButton("查看VIP特权", (di, w) -> {
            di.dismiss();
            startActivity(new Intent(App.getInstance().getTopActivity(), VipActivity.class));
        }).setNegativeButton("取消", (di, w) -> di.dismiss()).show();
    }

    @Override
    public void vipMoodLimit(String msg) {

    }

    @Override
    public void vipIndentLimit(String msg) {
        // The positive button opens MyIndentActivity from App's top activity context.
        mBuilder.setMessage(msg).setPositiveButton("我的邀约", (di, w) -> {
            di.dismiss();
            startActivity(new Intent(App.getInstance().getTopActivity(), MyIndentActivity.class));
        }).setNegativeButton("取消", (di, w) -> di.dismiss()).show();
    }

    @Override
    public void showError(String msg) {
        // Errors go through ToastUtils, which shows them as a centered toast.
        ToastUtils.show(msg);
    }
}
