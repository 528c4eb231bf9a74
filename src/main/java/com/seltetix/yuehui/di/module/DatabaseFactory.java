/*
 * Supplies the BaseAppDatabase to Dagger by calling DatabaseModule.provideDatabase on each get()
 * call; this factory keeps no instance itself, and a null result throws a NullPointerException.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.database.BaseAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Factory<BaseAppDatabase> {
  private final DatabaseModule module;

  public DatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public BaseAppDatabase get() {
    return Preconditions.checkNotNull(module.provideDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseAppDatabase> create(DatabaseModule module) {
    return new DatabaseFactory(module);
  }
}
