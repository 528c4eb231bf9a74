/*
 * Presenter base that holds the attached view and collects RxJava subscriptions in a
 * CompositeDisposable created on first use; detachView drops the view and disposes everything
 * collected.
 */
package com.seltetix.yuehui.common.base;

/**
 * Presenter基类，基于RxJava的生命周期管理，无须Override生命周期，
 * 并通过#addDisposable(Disposable)添加Disposable，便可在detachView()中自动取消订阅
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V view;
    protected io.reactivex.disposables.CompositeDisposable compositeDisposable;

    /**
     * Does nothing when addDisposable was never called, because only addDisposable creates the
     * composite.
     */
    private void clearDisposables() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public final void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        clearDisposables();
    }
}
