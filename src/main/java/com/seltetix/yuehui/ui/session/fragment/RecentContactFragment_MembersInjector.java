/*
 * Gives RecentContactFragment its presenter. The Provider is stored by the constructor or by
 * create, and each injectMembers call passes the fragment and the Provider's get() value to
 * BaseFragmentMembersInjector.injectPresenter. It plugs into Dagger through the MembersInjector
 * interface.
 */
package com.seltetix.yuehui.ui.session.fragment;

import com.seltetix.yuehui.common.base.BaseFragmentMembersInjector;
import com.seltetix.yuehui.presenter.RecentContactPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Supplies RecentContactFragment with its presenter through BaseFragmentMembersInjector.
 */
public final class RecentContactFragment_MembersInjector implements MembersInjector<RecentContactFragment> {
  private final Provider<RecentContactPresenter> mPresenterProvider;

  public RecentContactFragment_MembersInjector(
      Provider<RecentContactPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecentContactFragment> create(
      Provider<RecentContactPresenter> mPresenterProvider) {
    return new RecentContactFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecentContactFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
