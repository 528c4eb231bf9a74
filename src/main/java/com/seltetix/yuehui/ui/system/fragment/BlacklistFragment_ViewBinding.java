/*
 * Binds BlacklistFragment's refresh container and list by id at construction. unbind clears both,
 * refresh layout first, before dropping the target.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlacklistFragment_ViewBinding<T extends BlacklistFragment> implements Unbinder {
  protected T target;

  public BlacklistFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The refresh layout is looked up before the list, so if its id is absent the list field is
    // never set.
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
