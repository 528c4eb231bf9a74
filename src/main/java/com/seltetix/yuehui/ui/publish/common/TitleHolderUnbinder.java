/*
 * Sets a DateAdapter.TitleHolder's title text view from the required tv_date_title view in source,
 * and unbind nulls it and drops the target, so a second unbind throws IllegalStateException
 * instead of clearing again.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class TitleHolderUnbinder<T extends DateAdapter.TitleHolder> implements Unbinder {
  protected T target;

  public TitleHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.tv_date_title, "field 'title'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
