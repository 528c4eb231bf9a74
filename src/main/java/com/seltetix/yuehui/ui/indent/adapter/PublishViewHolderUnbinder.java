/*
 * Fills and clears the four view fields of a PublishViewHolder for ButterKnife. The constructor
 * looks up each view by id in the source and assigns it to the target. unbind sets the fields back
 * to null and drops the target.
 */
package com.seltetix.yuehui.ui.indent.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class PublishViewHolderUnbinder<T extends MyIndentAdapter.PublishViewHolder> implements Unbinder {
  protected T target;

  public PublishViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The "required" lookup does not return null. A view that is missing or of the wrong type
    // fails here, and the message names the field.
    target.icon = finder.findRequiredViewAsType(source, R.id.iv_item_publish_indent_type, "field 'icon'", ImageView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.tv_item_publish_indent_type, "field 'type'", TextView.class);
    target.top = finder.findRequiredViewAsType(source, R.id.tv_item_success_indent_button, "field 'top'", TextView.class);
    target.more = finder.findRequiredViewAsType(source, R.id.iv_item_success_indent_more, "field 'more'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.icon = null;
    target.type = null;
    target.top = null;
    target.more = null;

    this.target = null;
  }
}
