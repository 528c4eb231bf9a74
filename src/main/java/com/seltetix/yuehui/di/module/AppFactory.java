/*
 * Supplies the App held by a DataSourceModule to Dagger, reading it from the module on every get()
 * call and rejecting a null App with a NullPointerException.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.app.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppFactory implements Factory<App> {
  private final DataSourceModule module;

  public AppFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return Preconditions.checkNotNull(module.getApp(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(DataSourceModule module) {
    return new AppFactory(module);
  }
}
