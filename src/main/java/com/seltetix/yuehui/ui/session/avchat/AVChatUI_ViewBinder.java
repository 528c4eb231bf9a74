/*
 * Implements ButterKnife's ViewBinder for AVChatUI: bind passes the target, finder and source to a
 * new AVChatUI_ViewBinding and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.session.avchat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AVChatUI_ViewBinder implements ViewBinder<com.seltetix.yuehui.ui.session.avchat.AVChatUI> {
  @Override
  public Unbinder bind(Finder finder, com.seltetix.yuehui.ui.session.avchat.AVChatUI target, Object source) {
    return new com.seltetix.yuehui.ui.session.avchat.AVChatUI_ViewBinding<>(target, finder, source);
  }
}
