/*
 * Looks up the recycler view and refresh layout of an IndentContentFragment by id inside source
 * and assigns both fields at construction. unbind nulls both fields and then target. Either lookup
 * fails at once if its view is missing, and a second unbind throws IllegalStateException.
 */
package com.seltetix.yuehui.ui.main.fragment.child;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndentContentFragmentUnbinder<T extends IndentContentFragment> implements Unbinder {
  protected T target;

  public IndentContentFragmentUnbinder(T target, Finder finder, Object source) {this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  public void unbind() {
    T target = this.target;
    // A null target here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
