/*
 * Looks up the tab layout and the view pager by ID, assigns them to the fragment's fields, and
 * sets them back to null on unbind.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class FriendsFragment_ViewBinding<T extends FriendsFragment> implements Unbinder {
  protected T target;

  public FriendsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view throws an error naming the quoted
    // field.
    target.mTabFriendsMain = finder.findRequiredViewAsType(source, R.id.tab_friends_main, "field 'mTabFriendsMain'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_friends_main, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabFriendsMain = null;
    target.mViewPager = null;

    this.target = null;
  }
}
