/*
 * Fills SelectPlaceActivity's title view, search view, RecyclerView and refresh layout from four
 * required ids in source, and unbind sets them and the target back to null. initEventAndData
 * dereferences all four fields, so they must be bound before it runs.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectPlaceActivityUnbinder<T extends SelectPlaceActivity> implements Unbinder {
  protected T target;

  public SelectPlaceActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in the view tree behind source with the given class; a missing or
    // differently typed view makes the lookup throw, naming the field in its message.
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.ctv_ktv, "field 'mTitleView'", CommonTitleView.class);
    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_ktv, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
