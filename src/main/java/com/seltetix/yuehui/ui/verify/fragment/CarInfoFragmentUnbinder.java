/*
 * Looks up the list, refresh layout and add button of a CarInfoFragment and stores them in its
 * fields, then on unbind nulls the same three fields and drops the target so a repeated unbind
 * throws.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarInfoFragmentUnbinder<T extends CarInfoFragment> implements Unbinder {
  protected T target;

  public CarInfoFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another class, so the
    // layout must hold all three ids.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.btnAdd = finder.findRequiredViewAsType(source, R.id.tv_verify_car_info_add, "field 'btnAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.btnAdd = null;

    this.target = null;
  }
}
