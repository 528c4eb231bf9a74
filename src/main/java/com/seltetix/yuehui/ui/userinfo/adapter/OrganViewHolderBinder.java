/*
 * Looks up the label text and selection-mark views by id and stores them on the given OrganAdapter
 * view holder, failing if either is missing. unbind nulls both and drops the holder.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class OrganViewHolderBinder<T extends OrganAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OrganViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.content = finder.findRequiredViewAsType(source, R.id.tv_travel_label_content, "field 'content'", TextView.class);
    target.selected = finder.findRequiredViewAsType(source, R.id.iv_travel_label_selected, "field 'selected'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.selected = null;

    this.target = null;
  }
}
