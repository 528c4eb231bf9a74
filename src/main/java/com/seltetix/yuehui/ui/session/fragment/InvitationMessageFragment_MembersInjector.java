/*
 * Supplies InvitationMessageFragment with its RecentContactPresenter. create wraps a presenter
 * Provider, and injectMembers takes one presenter from that provider and hands it to
 * BaseFragmentMembersInjector.injectPresenter for the given instance.
 */
package com.seltetix.yuehui.ui.session.fragment;

import com.seltetix.yuehui.common.base.BaseFragmentMembersInjector;
import com.seltetix.yuehui.presenter.RecentContactPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationMessageFragment_MembersInjector implements MembersInjector<InvitationMessageFragment> {
  private final Provider<RecentContactPresenter> mPresenterProvider;

  public InvitationMessageFragment_MembersInjector(Provider<RecentContactPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InvitationMessageFragment> create(
      Provider<RecentContactPresenter> mPresenterProvider) {
    return new InvitationMessageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InvitationMessageFragment instance) {
    // Calls get once per injection; whether this gives a fresh presenter or a shared one depends
    // on the provider passed in.
    BaseFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
