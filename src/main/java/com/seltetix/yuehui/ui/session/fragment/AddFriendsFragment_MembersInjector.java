/*
 * Dagger members injector that gives the fragment a presenter from its provider, assigning it
 * through the base fragment's injector. It calls get() on the provider once for each injection.
 */
package com.seltetix.yuehui.ui.session.fragment;

import com.seltetix.yuehui.common.base.BaseFragmentMembersInjector;
import com.seltetix.yuehui.presenter.FriendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFriendsFragment_MembersInjector implements MembersInjector<AddFriendsFragment> {
  private final Provider<FriendPresenter> mPresenterProvider;

  public AddFriendsFragment_MembersInjector(Provider<FriendPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddFriendsFragment> create(
      Provider<FriendPresenter> mPresenterProvider) {
    return new AddFriendsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddFriendsFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
