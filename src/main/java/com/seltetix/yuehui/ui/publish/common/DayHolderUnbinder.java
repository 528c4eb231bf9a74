/*
 * Fills a DateAdapter.DayHolder's day field with the required check box found in source, and
 * unbind clears it again. A second unbind throws IllegalStateException, because the first call
 * drops the target reference.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class DayHolderUnbinder<T extends DateAdapter.DayHolder> implements Unbinder {
  protected T target;

  public DayHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.day = finder.findRequiredViewAsType(source, R.id.cb_date_day, "field 'day'", CheckBox.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.day = null;

    this.target = null;
  }
}
