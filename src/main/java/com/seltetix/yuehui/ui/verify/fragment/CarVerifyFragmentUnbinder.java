/*
 * Binds the single start button of a CarVerifyFragment and releases it on unbind; calling unbind
 * twice throws an IllegalStateException because the target is nulled after the first call.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class CarVerifyFragmentUnbinder<T extends CarVerifyFragment> implements Unbinder {
  protected T target;

  public CarVerifyFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.button = finder.findRequiredViewAsType(source, R.id.tv_verify_car_start, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button = null;

    this.target = null;
  }
}
