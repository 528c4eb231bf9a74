/*
 * Creates the RelationService for the dependency graph by giving NetworkModule.createServiceF the
 * Retrofit that retrofitProvider returns.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.api.RelationService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RelationServiceFactory implements Factory<RelationService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RelationServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RelationService get() {
    // The provider and module are consulted again on every get(), with nothing kept here; a null
    // service makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createServiceF(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RelationService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RelationServiceFactory(module, retrofitProvider);
  }
}
