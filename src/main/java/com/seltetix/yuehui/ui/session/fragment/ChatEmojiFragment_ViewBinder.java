/*
 * Butter Knife entry point that binds the emoji fragment's views by creating its ViewBinding,
 * which is also the returned Unbinder.
 */
package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatEmojiFragment_ViewBinder implements ViewBinder<ChatEmojiFragment> {
  @Override
  public Unbinder bind(Finder finder, ChatEmojiFragment target, Object source) {
    return new ChatEmojiFragment_ViewBinding<>(target, finder, source);
  }
}
