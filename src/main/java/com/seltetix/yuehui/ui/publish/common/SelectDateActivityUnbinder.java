/*
 * Binds a SelectDateActivity's CenterTitleToolbar and date RecyclerView from two required ids in
 * source, and unbind nulls both fields before dropping the target.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SelectDateActivityUnbinder<T extends SelectDateActivity> implements Unbinder {
  protected T target;

  public SelectDateActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_select_date, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mRvSelectDate = finder.findRequiredViewAsType(source, R.id.rv_select_date, "field 'mRvSelectDate'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and each instance can clear its bindings only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRvSelectDate = null;

    this.target = null;
  }
}
