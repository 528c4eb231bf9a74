/*
 * Gives a ChatActivity its ChatPresenter through Dagger's MembersInjector. create wraps a
 * presenter provider, and injectMembers takes one presenter from it per call and hands it, with
 * the activity, to the base-activity injection helper.
 */
package com.seltetix.yuehui.ui.session.activity;

import com.seltetix.yuehui.common.base.BaseActivityMembersInjector;
import com.seltetix.yuehui.presenter.ChatPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<ChatPresenter> mPresenterProvider;

  public ChatActivity_MembersInjector(Provider<ChatPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<ChatPresenter> mPresenterProvider) {
    return new ChatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
