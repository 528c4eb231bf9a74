/*
 * Fills and clears the icon, nickname, title and button fields of a SuccessViewHolder for
 * ButterKnife. The constructor looks up each view by id and assigns it to the target. unbind nulls
 * the fields and drops the target.
 */
package com.seltetix.yuehui.ui.indent.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class SuccessViewHolderUnbinder<T extends MyIndentAdapter.SuccessViewHolder> implements Unbinder {
  protected T target;

  public SuccessViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing view or a wrong class fails at bind time
    // instead of returning null.
    target.icon = finder.findRequiredViewAsType(source, R.id.iv_item_success_indent_type, "field 'icon'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.tv_item_success_indent_nickname, "field 'nickname'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_item_success_indent_title, "field 'title'", TextView.class);
    target.button = finder.findRequiredViewAsType(source, R.id.tv_item_success_indent_button, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: after the first call target is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.icon = null;
    target.nickname = null;
    target.title = null;
    target.button = null;

    this.target = null;
  }
}
