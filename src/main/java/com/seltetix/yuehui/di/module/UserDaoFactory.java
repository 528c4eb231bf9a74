/*
 * Supplies a UserDao by giving the BaseAppDatabase from databaseProvider to
 * DatabaseModule.provideFirstDao, with nothing stored between calls.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.database.BaseAppDatabase;
import com.seltetix.yuehui.database.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;
  private final Provider<BaseAppDatabase> databaseProvider;

  public UserDaoFactory(DatabaseModule module, Provider<BaseAppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    // The database provider is read before the module call on each get(); a null UserDao is
    // rejected by checkNotNull with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideFirstDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDao> create(DatabaseModule module,
      Provider<BaseAppDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }
}
