/*
 * Sets a DateAdapter.WeekHolder's week text view from the required tv_date_week view in source;
 * unbind nulls that field, then the target, so the holder can be unbound only once before a second
 * call throws.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class WeekHolderUnbinder<T extends DateAdapter.WeekHolder> implements Unbinder {
  protected T target;

  public WeekHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.week = finder.findRequiredViewAsType(source, R.id.tv_date_week, "field 'week'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.week = null;

    this.target = null;
  }
}
