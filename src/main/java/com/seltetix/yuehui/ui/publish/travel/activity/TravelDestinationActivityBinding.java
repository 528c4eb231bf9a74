/*
 * Binds four views of a TravelDestinationActivity to its fields and releases them again. The
 * constructor looks up each view by id in the source through the Finder, casts it to the field's
 * type and fails if the view is absent. unbind later nulls those same fields and the stored
 * target.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class TravelDestinationActivityBinding<T extends TravelDestinationActivity> implements Unbinder {
  protected T target;

  public TravelDestinationActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_destination, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_destination, "field 'mSearchView'", SearchView.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_travel_destination, "field 'mTabLayout'", CommonTabLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_travel_destination, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSearchView = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
