package com.seltetix.yuehui.ui.session.fragment.child;

import com.seltetix.yuehui.common.base.BaseFragmentMembersInjector;
import com.seltetix.yuehui.presenter.FriendPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsContentFragment_MembersInjector implements MembersInjector<FriendsContentFragment> {
  private final Provider<FriendPresenter2> mPresenterProvider;

  public FriendsContentFragment_MembersInjector(Provider<FriendPresenter2> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FriendsContentFragment> create(
      Provider<FriendPresenter2> mPresenterProvider) {
    return new FriendsContentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FriendsContentFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
