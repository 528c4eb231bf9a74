/*
 * Assigns and clears MyIndentFragment's two ButterKnife view fields. The constructor looks up the
 * refresh layout and the recycler view by id, and unbind nulls both fields and drops the target.
 */
package com.seltetix.yuehui.ui.indent.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyIndentFragmentUnbinder<T extends MyIndentFragment> implements Unbinder {
  protected T target;

  public MyIndentFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups fail immediately if the layout lacks either id, so the fragment's code
    // can use both fields without null checks.
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
