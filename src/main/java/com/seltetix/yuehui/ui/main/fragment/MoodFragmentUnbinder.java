/*
 * Binds MoodFragment's tab bar and floating button by resource ID and clears them again on unbind.
 * A second unbind throws because target is already null.
 */
package com.seltetix.yuehui.ui.main.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class MoodFragmentUnbinder<T extends MoodFragment> implements Unbinder {
  protected T target;

  public MoodFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails through the finder, naming the field, if the view is missing or not of the
    // stated type.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_main_mood, "field 'mTabLayout'", TabLayout.class);
    target.mFab = finder.findRequiredViewAsType(source, R.id.fab_mood, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mFab = null;

    this.target = null;
  }
}
