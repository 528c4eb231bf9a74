/*
 * Assigns a PublishSuccessActivity's toolbar, tip and button fields from three required views in
 * source, and unbind clears the three fields and the target, throwing if it is called a second
 * time.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class PublishSuccessActivityUnbinder<T extends PublishSuccessActivity> implements Unbinder {
  protected T target;

  public PublishSuccessActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_publish_success, "field 'toolbar'", CenterTitleToolbar.class);
    target.tip = finder.findRequiredViewAsType(source, R.id.tv_publish_success_tip, "field 'tip'", TextView.class);
    // button is looked up as a TextView, so the view behind this id must be a TextView or a
    // subclass, or binding fails.
    target.button = finder.findRequiredViewAsType(source, R.id.tv_publish_success_add, "field 'button'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tip = null;
    target.button = null;

    this.target = null;
  }
}
