/*
 * Copies views found by id inside the given source into the fields of a VicinityFragment, and
 * later clears them. The constructor does every lookup at once and assigns each result to target.
 * unbind nulls each field the constructor set and then drops target, so it must follow the
 * constructor and may run only once. Each lookup requires the view to exist with the stated type,
 * so a layout lacking any of these ids fails at bind time, not later when the fragment touches the
 * field.
 */
package com.seltetix.yuehui.ui.main.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.seltetix.yuehui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VicinityFragmentUnbinder<T extends VicinityFragment> implements Unbinder {
  protected T target;

  /**
   * target is stored before any lookup so that unbind can reach it. The quoted field names are
   * only used in the failure message for a missing or mistyped view.
   */
  public VicinityFragmentUnbinder(T target, Finder finder, Object source) {this.target = target;

    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout_vicinity, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.filterCondition = finder.findRequiredViewAsType(source, R.id.tv_vicinity_condition, "field 'filterCondition'", TextView.class);
    target.clearIcon = finder.findRequiredViewAsType(source, R.id.close, "field 'clearIcon'", ImageView.class);
    target.filterBtn = finder.findRequiredViewAsType(source, R.id.tv_vicinity_filter, "field 'filterBtn'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_vicinity, "field 'mRecyclerView'", RecyclerView.class);
    target.mFab = finder.findRequiredViewAsType(source, R.id.fab_vicinity, "field 'mFab'", FloatingActionButton.class);
    // The four lists are built in slot order 1, 2, 3. The same index in avatars, nicknames, ages
    // and statuses therefore refers to the same slot of the layout, and code reading them should
    // use one shared index.
    target.avatars = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.iv_vicinity_avatar_1, "field 'avatars'", ImageView.class), 
        finder.findRequiredViewAsType(source, R.id.iv_vicinity_avatar_2, "field 'avatars'", ImageView.class), 
        finder.findRequiredViewAsType(source, R.id.iv_vicinity_avatar_3, "field 'avatars'", ImageView.class));
    target.nicknames = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.tv_vicinity_nickname_1, "field 'nicknames'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.tv_vicinity_nickname_2, "field 'nicknames'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.tv_vicinity_nickname_3, "field 'nicknames'", TextView.class));
    target.ages = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.tv_vicinity_age_1, "field 'ages'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.tv_vicinity_age_2, "field 'ages'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.tv_vicinity_age_3, "field 'ages'", TextView.class));
    target.statuses = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.iv_vicinity_status_1, "field 'statuses'", ImageView.class), 
        finder.findRequiredViewAsType(source, R.id.iv_vicinity_status_2, "field 'statuses'", ImageView.class), 
        finder.findRequiredViewAsType(source, R.id.iv_vicinity_status_3, "field 'statuses'", ImageView.class));
  }

  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.filterCondition = null;
    target.clearIcon = null;
    target.filterBtn = null;
    target.mRecyclerView = null;
    target.mFab = null;
    target.avatars = null;
    target.nicknames = null;
    target.ages = null;
    target.statuses = null;

    // Dropping target last is what lets the null check above catch a repeated call.
    this.target = null;
  }
}
