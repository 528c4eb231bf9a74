/*
 * Fills five view fields of a SelectInfoActivity from its layout and clears them again. The
 * constructor looks up each view by id in source and stores it on the target. unbind nulls the
 * same fields and drops the target, so a second call throws.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SelectInfoActivity_ViewBinding<T extends SelectInfoActivity> implements Unbinder {
  protected T target;

  public SelectInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the given class, fails here,
    // and the quoted string names the field in the error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_select_info, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mInputLayout = finder.findRequiredViewAsType(source, R.id.tll_select_info, "field 'mInputLayout'", TextInputLayout.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.et_select_info, "field 'mEditText'", TextInputEditText.class);
    target.mTag = finder.findRequiredViewAsType(source, R.id.tv_select_info_tag, "field 'mTag'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_select_info, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mToolbar = null;
    target.mInputLayout = null;
    target.mEditText = null;
    target.mTag = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
