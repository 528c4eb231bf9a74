package com.seltetix.yuehui.ui.session.fragment;

import com.seltetix.yuehui.common.base.BaseFragmentMembersInjector;
import com.seltetix.yuehui.presenter.RecentContactPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Supplies RecentContractFragment with its presenter through BaseFragmentMembersInjector.
 */
public final class RecentContractFragment_MembersInjector implements MembersInjector<RecentContractFragment> {
  private final Provider<RecentContactPresenter> mPresenterProvider;

  public RecentContractFragment_MembersInjector(
      Provider<RecentContactPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecentContractFragment> create(
      Provider<RecentContactPresenter> mPresenterProvider) {
    return new RecentContractFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecentContractFragment instance) {
    // Asks the provider for a presenter on every injection instead of keeping one instance.
    BaseFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
