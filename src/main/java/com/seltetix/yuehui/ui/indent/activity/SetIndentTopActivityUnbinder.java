/*
 * Holds the activity's view references for the lifetime of the binding. The constructor looks up
 * each of seven required views by id in source and writes them into the target's fields; unbind
 * nulls those fields and drops the target.
 */
package com.seltetix.yuehui.ui.indent.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SetIndentTopActivityUnbinder<T extends SetIndentTopActivity> implements Unbinder {
  protected T target;

  public SetIndentTopActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each description string names the field in the error raised when the view is absent or of
    // the wrong type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_set_indent_top, "field 'mToolbar'", CenterTitleToolbar.class);
    target.price = finder.findRequiredViewAsType(source, R.id.tv_set_indent_top_price, "field 'price'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.tv_set_indent_top_count, "field 'count'", TextView.class);
    target.receive = finder.findRequiredViewAsType(source, R.id.tv_set_indent_top_receive, "field 'receive'", TextView.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.tv_set_indent_top_button, "field 'submit'", TextView.class);
    target.overage = finder.findRequiredViewAsType(source, R.id.tv_set_indent_top_overage, "field 'overage'", TextView.class);
    target.vip = finder.findRequiredViewAsType(source, R.id.tv_set_indent_top_vip, "field 'vip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.price = null;
    target.count = null;
    target.receive = null;
    target.submit = null;
    target.overage = null;
    target.vip = null;

    this.target = null;
  }
}
