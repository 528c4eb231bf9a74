/*
 * Binds the two card images, their two camera icons and the submit button of a RealNameFragment,
 * and on unbind nulls those five fields and then the target.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class RealNameFragmentUnbinder<T extends RealNameFragment> implements Unbinder {
  protected T target;

  public RealNameFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The first id that cannot be found stops the constructor with an exception, so fields bound
    // after it stay unset.
    target.imageView1 = finder.findRequiredViewAsType(source, R.id.iv_id_card_1, "field 'imageView1'", ImageView.class);
    target.icon1 = finder.findRequiredViewAsType(source, R.id.iv_camera_card_1, "field 'icon1'", ImageView.class);
    target.icon2 = finder.findRequiredViewAsType(source, R.id.iv_camera_card_2, "field 'icon2'", ImageView.class);
    target.imageView2 = finder.findRequiredViewAsType(source, R.id.iv_id_card_2, "field 'imageView2'", ImageView.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.tv_real_name_submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView1 = null;
    target.icon1 = null;
    target.icon2 = null;
    target.imageView2 = null;
    target.submit = null;

    this.target = null;
  }
}
