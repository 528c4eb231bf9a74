/*
 * Binds RecentContactFragment's list and refresh container: RecentContactFragment_ViewBinder.bind
 * constructs it, the constructor writes both fields on the target, and unbind nulls them and drops
 * the target, so a binding can be unbound only once.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills the view fields from the source and clears them in unbind.
 */
public class RecentContactFragment_ViewBinding<T extends RecentContactFragment> implements Unbinder {
  protected T target;

  public RecentContactFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
