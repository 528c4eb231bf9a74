/*
 * Butter Knife entry point for ChatActivity: bind returns a binding that fills the chat screen's
 * view fields and later clears them.
 */
package com.seltetix.yuehui.ui.session.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatActivity_ViewBinder implements ViewBinder<ChatActivity> {
  @Override public Unbinder bind(Finder finder, ChatActivity target, Object source) {
    return new ChatActivity_ViewBinding<>(target, finder, source);
  }
}
