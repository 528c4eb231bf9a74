/*
 * Assigns the fragment's search box, list and refresh layout from the inflated source, and sets
 * them back to null on unbind. findRequiredViewAsType fails when an id is absent or the view has
 * another type, so the layout and these fields must match.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddFriendsFragment_ViewBinding<T extends AddFriendsFragment>
    implements Unbinder {
  protected T target;

  public AddFriendsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_friend, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected; target is set to null last, which marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
