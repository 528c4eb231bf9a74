/*
 * Binds AboutUsFragment's version text and logo image by id when constructed. unbind releases both
 * fields and the target, and a second call throws because the target is then null.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  public AboutUsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // versionText is typed as a TextView and logo as an ImageView, so a view of another type under
    // either id fails the typed lookup.
    target.versionText = finder.findRequiredViewAsType(source, R.id.tv_about_us_version, "field 'versionText'", TextView.class);
    target.logo = finder.findRequiredViewAsType(source, R.id.iv_about_us_logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versionText = null;
    target.logo = null;

    this.target = null;
  }
}
