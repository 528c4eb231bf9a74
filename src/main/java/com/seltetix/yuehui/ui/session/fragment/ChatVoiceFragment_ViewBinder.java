/*
 * Binds a ChatVoiceFragment's views by creating a ChatVoiceFragment_ViewBinding, which does the
 * lookups in its constructor and is returned as the Unbinder that later releases them.
 */
package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatVoiceFragment_ViewBinder implements ViewBinder<ChatVoiceFragment> {
  @Override
  public Unbinder bind(Finder finder, ChatVoiceFragment target, Object source) {
    return new ChatVoiceFragment_ViewBinding<>(target, finder, source);
  }
}
