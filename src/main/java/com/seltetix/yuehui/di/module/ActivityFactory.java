/*
 * Supplies an Activity to Dagger by asking the wrapped ActivityHolder on each get() call; if the
 * holder returns null, checkNotNull throws a NullPointerException carrying the message below.
 */
package com.seltetix.yuehui.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final ActivityHolder module;

  public ActivityFactory(ActivityHolder module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return Preconditions.checkNotNull(module.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(ActivityHolder module) {
    return new ActivityFactory(module);
  }
}
