/*
 * Dagger MembersInjector for FriendsCommonFragment. Each injectMembers call takes one
 * RelationFollowPresenter from the provider and passes it, along with the fragment, to
 * BaseFragmentMembersInjector.injectPresenter. create wraps a given provider in a new injector.
 * Whether each call receives a new presenter depends on that provider.
 */
package com.seltetix.yuehui.ui.session.fragment.child;

import com.seltetix.yuehui.common.base.BaseFragmentMembersInjector;
import com.seltetix.yuehui.presenter.RelationFollowPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsCommonFragment_MembersInjector implements MembersInjector<FriendsCommonFragment> {
  private final Provider<RelationFollowPresenter> mPresenterProvider;

  public FriendsCommonFragment_MembersInjector(Provider<RelationFollowPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FriendsCommonFragment> create(
      Provider<RelationFollowPresenter> mPresenterProvider) {
    return new FriendsCommonFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FriendsCommonFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
