/*
 * Supplies a ResourceDao by passing the BaseAppDatabase from databaseProvider to
 * DatabaseModule.provideSecondDao, keeping no DAO between calls.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.database.BaseAppDatabase;
import com.seltetix.yuehui.database.dao.ResourceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceDaoFactory implements Factory<ResourceDao> {
  private final DatabaseModule module;
  private final Provider<BaseAppDatabase> databaseProvider;

  public ResourceDaoFactory(DatabaseModule module, Provider<BaseAppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ResourceDao get() {
    // The database is obtained from its provider before the module is asked for the DAO; a null
    // DAO ends in a NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(module.provideSecondDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResourceDao> create(DatabaseModule module,
      Provider<BaseAppDatabase> databaseProvider) {
    return new ResourceDaoFactory(module, databaseProvider);
  }
}
