/*
 * Butter Knife entry point for MessageListActivity: bind returns a binding that sets and later
 * clears its toolbar field.
 */
package com.seltetix.yuehui.ui.session.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListActivity_ViewBinder implements ViewBinder<MessageListActivity> {
  @Override public Unbinder bind(Finder finder, MessageListActivity target, Object source) {
    return new MessageListActivity_ViewBinding<>(target, finder, source);
  }
}
