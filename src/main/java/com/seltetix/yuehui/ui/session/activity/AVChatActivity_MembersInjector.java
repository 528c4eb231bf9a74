/*
 * Supplies an AVChatActivity with its UserRelationPresenter through Dagger's MembersInjector
 * contract. The static create method wraps a presenter provider, and each injectMembers call takes
 * one presenter from it and passes it, with the activity, to the shared base-activity injection
 * helper.
 */
package com.seltetix.yuehui.ui.session.activity;

import com.seltetix.yuehui.common.base.BaseActivityMembersInjector;
import com.seltetix.yuehui.presenter.UserRelationPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AVChatActivity_MembersInjector implements MembersInjector<AVChatActivity> {
  private final Provider<UserRelationPresenter> mPresenterProvider;

  public AVChatActivity_MembersInjector(Provider<UserRelationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AVChatActivity> create(Provider<UserRelationPresenter> mPresenterProvider) {
    return new AVChatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AVChatActivity instance) {
    // A separate get() happens on every call, so each injected activity receives whatever the
    // provider yields at that moment.
    BaseActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
