/*
 * Binds the four views of SelectThemeActivity's layout into its fields and later clears them. The
 * constructor looks up each id in the source and casts the view to the field's type. unbind nulls
 * the same fields and drops the target, so a second unbind throws.
 */
package com.seltetix.yuehui.ui.publish.sport.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SelectThemeActivityUnbinder<T extends SelectThemeActivity> implements Unbinder {
  protected T target;

  public SelectThemeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, and the quoted string names the field in the error raised when the
    // id is absent or has another type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_select_theme, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mEtThemeCustom = finder.findRequiredViewAsType(source, R.id.et_theme_custom, "field 'mEtThemeCustom'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_select_theme, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvThemeDone = finder.findRequiredViewAsType(source, R.id.tv_theme_done, "field 'mTvThemeDone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEtThemeCustom = null;
    target.mRecyclerView = null;
    target.mTvThemeDone = null;

    this.target = null;
  }
}
