/*
 * Gives ButterKnife the binding for MoodAdapter's ViewHolder: it builds a MoodHolderUnbinder from
 * the target, finder and source, and returns it.
 */
package com.seltetix.yuehui.ui.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoodAdapter$ViewHolder_ViewBinder implements ViewBinder<MoodAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MoodAdapter.ViewHolder target, Object source) {
    return new MoodHolderUnbinder<>(target, finder, source);
  }
}
