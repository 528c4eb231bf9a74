/*
 * Connects the toolbar, list and refresh layout of the film selection screen to the activity's
 * fields. The constructor binds all three, and unbind clears them.
 */
package com.seltetix.yuehui.ui.publish.film.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectFilmActivity_Unbinder<T extends SelectFilmActivity> implements Unbinder {
  protected T target;

  /**
   * Each id is required, so the lookup fails at once if the layout lacks it or has it with another
   * view type.
   */
  public SelectFilmActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_film, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because target is set to null at the end.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
