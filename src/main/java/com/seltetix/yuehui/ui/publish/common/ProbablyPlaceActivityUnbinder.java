/*
 * Looks up the four views a ProbablyPlaceActivity needs in source and stores them in its toolbar,
 * location, input and done fields, and unbind sets all four back to null. Every lookup is
 * required, so a source lacking one of these ids fails while the unbinder is being constructed.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class ProbablyPlaceActivityUnbinder<T extends ProbablyPlaceActivity> implements Unbinder {
  protected T target;

  public ProbablyPlaceActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_probably, "field 'mToolbar'", CenterTitleToolbar.class);
    target.location = finder.findRequiredViewAsType(source, R.id.tv_probably_location, "field 'location'", TextView.class);
    target.mInput = finder.findRequiredViewAsType(source, R.id.et_probably_input, "field 'mInput'", TextInputLayout.class);
    target.mDone = finder.findRequiredViewAsType(source, R.id.tv_probably_done, "field 'mDone'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end of unbind, so a second call throws
    // here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.location = null;
    target.mInput = null;
    target.mDone = null;

    this.target = null;
  }
}
