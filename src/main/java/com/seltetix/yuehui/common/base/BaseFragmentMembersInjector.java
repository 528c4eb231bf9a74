/*
 * Writes a presenter directly into BaseFragment.mPresenter, whose protected field is visible
 * within the shared package.
 */
package com.seltetix.yuehui.common.base;

public final class BaseFragmentMembersInjector<P extends Presenter> {

    public BaseFragmentMembersInjector() {

    }

    public static <P extends Presenter> void injectPresenter(BaseFragment<P> instance, P presenter) {
        instance.mPresenter = presenter;
    }
}
