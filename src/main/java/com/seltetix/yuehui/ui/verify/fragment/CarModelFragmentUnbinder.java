/*
 * Fills the logo, brand, hide text and list fields of a CarModelFragment from ids in its layout,
 * and on unbind sets all four back to null and forgets the target.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class CarModelFragmentUnbinder<T extends CarModelFragment> implements Unbinder {
  protected T target;

  public CarModelFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.logoView = finder.findRequiredViewAsType(source, R.id.iv_car_model_logo, "field 'logoView'", ImageView.class);
    target.brandView = finder.findRequiredViewAsType(source, R.id.tv_car_model_brand, "field 'brandView'", TextView.class);
    target.hideView = finder.findRequiredViewAsType(source, R.id.tv_car_model_hide, "field 'hideView'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_car_model, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets the check and the clearing work on the same object;
    // this.target is nulled last so a second unbind hits the exception.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoView = null;
    target.brandView = null;
    target.hideView = null;
    target.recyclerView = null;

    this.target = null;
  }
}
