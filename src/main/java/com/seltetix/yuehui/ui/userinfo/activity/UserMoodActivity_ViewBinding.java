/*
 * Binds the toolbar, refresh layout and list of a UserMoodActivity by id, then clears them in
 * unbind. A second unbind throws, because the target is dropped after the first.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserMoodActivity_ViewBinding<T extends UserMoodActivity> implements Unbinder {
  protected T target;

  public UserMoodActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_user_mood, "field 'mToolbar'", CenterTitleToolbar.class);
    // The lookup checks against SmartRefreshLayout, so the layout must use that class under this
    // id or binding fails.
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mToolbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
