/*
 * Binds an InvitationMessageFragment's annotated views by creating an
 * InvitationMessageFragment_ViewBinding and returning it as the Unbinder that releases them later.
 */
package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvitationMessageFragment_ViewBinder implements ViewBinder<InvitationMessageFragment> {
  @Override
  public Unbinder bind(Finder finder, InvitationMessageFragment target, Object source) {
    return new InvitationMessageFragment_ViewBinding<>(target, finder, source);
  }
}
