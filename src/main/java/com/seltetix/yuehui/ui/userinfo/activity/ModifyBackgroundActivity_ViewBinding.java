/*
 * Binds ModifyBackgroundActivity's toolbar and list by id when constructed. unbind nulls both
 * fields and then the target, so it can succeed only once.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class ModifyBackgroundActivity_ViewBinding<T extends ModifyBackgroundActivity> implements Unbinder {
  protected T target;

  public ModifyBackgroundActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field is typed as the app's CenterTitleToolbar, so a plain Toolbar under
    // toolbar_modify_bg would fail the typed lookup.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_modify_bg, "field 'mToolbar'", CenterTitleToolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_modify_background, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mToolbar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
