/*
 * Binds the my-indent screen's toolbar and its CommonTabLayout tab bar into MyIndentActivity and
 * nulls both in unbind, which may run only once per binding.
 */
package com.seltetix.yuehui.ui.indent.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class MyIndentActivity_ViewBinding<T extends MyIndentActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are required; a missing id or a view of the wrong class throws
   * IllegalStateException as soon as this is constructed.
   */
  public MyIndentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_my_indent, "field 'toolbar'", CenterTitleToolbar.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.ctl_my_indent, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
