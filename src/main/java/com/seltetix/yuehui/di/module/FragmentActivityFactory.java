/*
 * Supplies a fragment's Activity to Dagger through FragmentHolder; the lookup runs on each get()
 * call, so a fragment not yet attached yields null and checkNotNull throws a NullPointerException.
 */
package com.seltetix.yuehui.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentActivityFactory implements Factory<Activity> {
  private final FragmentHolder module;

  public FragmentActivityFactory(FragmentHolder module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return Preconditions.checkNotNull(module.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(FragmentHolder module) {
    return new FragmentActivityFactory(module);
  }
}
