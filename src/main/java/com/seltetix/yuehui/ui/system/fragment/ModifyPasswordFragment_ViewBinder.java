/*
 * Butter Knife view binder that wraps the target ModifyPasswordFragment, its finder and its source
 * in a new ModifyPasswordFragment_ViewBinding, returned as the Unbinder.
 */
package com.seltetix.yuehui.ui.system.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPasswordFragment_ViewBinder implements ViewBinder<ModifyPasswordFragment> {
  @Override
  public Unbinder bind(Finder finder, ModifyPasswordFragment target, Object source) {
    return new ModifyPasswordFragment_ViewBinding<>(target, finder, source);
  }
}
