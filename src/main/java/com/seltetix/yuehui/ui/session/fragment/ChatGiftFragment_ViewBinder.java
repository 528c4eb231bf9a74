/*
 * Butter Knife entry point that binds the gift fragment's views by creating its ViewBinding, which
 * is also the returned Unbinder.
 */
package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatGiftFragment_ViewBinder implements ViewBinder<ChatGiftFragment> {
  @Override
  public Unbinder bind(Finder finder, ChatGiftFragment target, Object source) {
    return new ChatGiftFragment_ViewBinding<>(target, finder, source);
  }
}
