/*
 * Base fragment for MVP screens, with its setup split across lifecycle callbacks. onAttach keeps
 * the host context and creates the dialog builder, and onCreateView inflates the subclass layout.
 * onViewCreated then injects, attaches the presenter, binds views and calls initView, and the
 * Fragmentation library's lazy-init callback calls initEventAndData. onDestroyView detaches the
 * presenter and unbinds, so each time the view is recreated the inject, attach and bind steps run
 * again. BaseView callbacks are answered with a toast, navigation, or dialogs from one shared
 * AlertDialog.Builder, and several callbacks are empty.
 */
package com.seltetix.yuehui.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.component.FragmentComponent;
import com.seltetix.yuehui.component.FragmentComponentImpl;
import com.seltetix.yuehui.di.module.FragmentHolder;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * <p>描述：fragment基类，规范并简化一些用法</p>
 */

public abstract class BaseFragment<P extends Presenter> extends SupportFragment implements BaseView {
    public void showLoading() {

    }

    /**
     * Must be non-null once initInject returns, because onViewCreated calls attachView on it
     * without a check.
     */
    @Inject
    protected P mPresenter;
    /**
     * Same object as mContext, cast in onAttach; a host context that is not an Activity throws
     * ClassCastException there.
     */
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Root view inflated in onCreateView, kept so subclasses can reach it.
     */
    protected View mView;
    private Unbinder mUnbinder;
    private AlertDialog.Builder mBuilder;

    @Override
    public void onAttach(Context context) {
        mActivity = (Activity) context;
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        super.onAttach(context);
    }

    /**
     * 依赖注入的入口
     */
    protected FragmentComponent getFragmentComponent() {

        // The app component is the parent; getAppComponent() builds it if no activity has yet.
        return FragmentComponentImpl
                .builder()
                .setParentComponent(App.getAppComponent())
                .setFragmentHolder(getFragmentModule())
                .build();
    }

    /**
     * 获取Fragment注入模块
     */
    protected FragmentHolder getFragmentModule() {
        return new FragmentHolder(this);
    }

    /**
     * 初始化View注入或创建专用Component(建议先创建Component)，然后再调用Component.inject(this)<p>
     * 内部实现为创建专用Component则将初始化放到initEventAndData中<p>
     */
    protected abstract void initInject();

    /**
     * 返回布局文件Id
     */
    @LayoutRes
    protected abstract int initLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 沉浸式状态栏
     */
    protected void setStatusBar(@ColorRes int colorId, boolean flat) {
        // Unlike BaseActivity, the flat case also sets LAYOUT_FULLSCREEN, so the host's content is
        // laid out under the status bar.
        StatusBarUtil.setColor(mActivity, ContextCompat.getColor(mContext, colorId));
        if (Build.VERSION.SDK_INT >= 23) {
            if (flat) {//使用黑色字体，否则字体是白色的
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(initLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, after the view exists but before the presenter is attached
        // and the views are bound.
        initInject();
        mPresenter.attachView(this);
        // Binds to the view passed in, which is the mView returned from onCreateView.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Data loading runs in the library's lazy-init callback rather than in onViewCreated.
        initEventAndData();
    }

    /**
     * 设置获取的数据事件，懒加载时调用
     */
    protected abstract void initEventAndData();

    @Override
    public void onDestroyView() {
        // Detaching first lets a BasePresenter drop its view and dispose its subscriptions before
        // the view bindings are released.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void startLogin() {
        // Uses the context captured in onAttach as the Intent's context.
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    public void startInitInfo() {

    }

    @Override
    public void showLoginView() {

    }

    @Override
    public void userForbidden(String msg) {
        // Shows the message as a toast, then calls App's exitApp.
        showError(msg);
        App.getInstance().exitApp();
    }

    @Override
    public void serverUpdate(String msg) {

    }

    @Override
    public void noMoney(String msg) {

    }

    @Override
    public void userMoodLimit(String msg) {
        // Same flow as BaseActivity.userMoodLimit but with a different label on the positive
        // button.
        mBuilder.setMessage(msg).setPositiveButton("会员特权", (di, w) -> {
            di.dismiss();
            startActivity(new Intent(App.getInstance().getTopActivity(), VipActivity.class));
        }).setNegativeButton("取消", (di, w) -> di.dismiss()).show();
    }

    @Override
    public void userIndentLimit(String msg) {
        mBuilder.setMessage(msg).setPositiveButton("会员特权", (di, w) -> {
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
}
