/*
 * Fills a ThemeAdapter.ViewHolder's checkbox field by looking up its required id in the item view
 * and casting it to AppCompatCheckBox. unbind nulls that field and drops the holder, so a second
 * call throws IllegalStateException.
 */
package com.seltetix.yuehui.ui.publish.sport.adapter;

import android.support.v7.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class ThemeViewHolderUnbinder<T extends ThemeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ThemeViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.theme = finder.findRequiredViewAsType(source, R.id.cb_theme, "field 'theme'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.theme = null;

    this.target = null;
  }
}
