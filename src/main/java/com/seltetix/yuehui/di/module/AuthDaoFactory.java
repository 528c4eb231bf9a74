/*
 * Supplies an AuthDao for injection. Each get() takes the database from its provider and passes it
 * to DatabaseModule.provideThirdDao, and this factory keeps no result of its own.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.database.BaseAppDatabase;
import com.seltetix.yuehui.database.dao.AuthDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthDaoFactory implements Factory<AuthDao> {
  private final DatabaseModule module;
  private final Provider<BaseAppDatabase> databaseProvider;

  public AuthDaoFactory(DatabaseModule module, Provider<BaseAppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AuthDao get() {
    // A null DAO from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideThirdDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthDao> create(DatabaseModule module,
      Provider<BaseAppDatabase> databaseProvider) {
    return new AuthDaoFactory(module, databaseProvider);
  }
}
