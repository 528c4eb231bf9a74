/*
 * Binds seven views of an IndentFragment into its fields by resource ID, and later clears them.
 * The constructor does all lookups at once. unbind nulls the same fields and drops the target, so
 * it can run only once per instance.
 */
package com.seltetix.yuehui.ui.main.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndentFragmentUnbinder<T extends IndentFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * findRequiredViewAsType looks each ID up in source and casts the view to the given class. The
   * quoted field name is the description the finder reports when a view is absent or of the wrong
   * type.
   */
  public IndentFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTogetherFilter = finder.findRequiredViewAsType(source, R.id.tv_together_filter, "field 'mTvTogetherFilter'", TextView.class);
    target.filterCondition = finder.findRequiredViewAsType(source, R.id.tv_indent_condition, "field 'filterCondition'", TextView.class);
    target.clear = finder.findRequiredViewAsType(source, R.id.close, "field 'clear'", ImageView.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_indent_main, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFab = finder.findRequiredViewAsType(source, R.id.fab_together, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently nulling
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTogetherFilter = null;
    target.filterCondition = null;
    target.clear = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mFab = null;

    this.target = null;
  }
}
