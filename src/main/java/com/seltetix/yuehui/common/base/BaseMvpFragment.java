package com.seltetix.yuehui.common.base;

import android.app.Activity;
import android.content.Context;

/**
 * BaseFragment under other hook names: getLayoutId, injectComponent (must set mPresenter),
 * initListeners once the views are bound, onLazyLoad on the lazy init. The host, its context and
 * the presenter are also kept as activity, context and presenter.
 */
public abstract class BaseMvpFragment<P extends Presenter> extends BaseFragment<P> {
    protected Activity activity;
    protected Context context;
    protected P presenter;

    protected abstract int getLayoutId();

    protected abstract void injectComponent();

    protected abstract void initListeners();

    protected abstract void onLazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = mActivity;
        this.context = mContext;
    }

    @Override
    protected int initLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void initInject() {
        injectComponent();
        presenter = mPresenter;
    }

    @Override
    protected void initView() {
        initListeners();
    }

    @Override
    protected void initEventAndData() {
        onLazyLoad();
    }
}
