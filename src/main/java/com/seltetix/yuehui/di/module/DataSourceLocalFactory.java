/*
 * Builds a DataSourceLocal for Dagger by pulling a UserDao, a ResourceDao and an AuthDao from
 * their providers and passing them to DataSourceModule.createDataSourceLocal. No instance is
 * cached here, so each get() call asks the three providers again and returns whatever the module
 * builds.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.database.dao.AuthDao;
import com.seltetix.yuehui.database.dao.ResourceDao;
import com.seltetix.yuehui.database.dao.UserDao;
import com.seltetix.yuehui.model.DataSourceLocal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceLocalFactory implements Factory<DataSourceLocal> {
  private final DataSourceModule module;
  private final Provider<UserDao> firstDaoProvider;
  private final Provider<ResourceDao> secondDaoProvider;
  private final Provider<AuthDao> thirdDaoProvider;

  public DataSourceLocalFactory(DataSourceModule module, Provider<UserDao> firstDaoProvider,
      Provider<ResourceDao> secondDaoProvider, Provider<AuthDao> thirdDaoProvider) {
    this.module = module;
    this.firstDaoProvider = firstDaoProvider;
    this.secondDaoProvider = secondDaoProvider;
    this.thirdDaoProvider = thirdDaoProvider;
  }

  @Override
  public DataSourceLocal get() {
    // Java evaluates the three provider calls left to right, in the same order as the parameters
    // of createDataSourceLocal, and a null result stops here with a NullPointerException.
    return Preconditions.checkNotNull(module.createDataSourceLocal(firstDaoProvider.get(), secondDaoProvider.get(), thirdDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataSourceLocal> create(DataSourceModule module,
       Provider<UserDao> firstDaoProvider, Provider<ResourceDao> secondDaoProvider, Provider<AuthDao> thirdDaoProvider) {
    return new DataSourceLocalFactory(module, firstDaoProvider, secondDaoProvider, thirdDaoProvider);
  }
}
