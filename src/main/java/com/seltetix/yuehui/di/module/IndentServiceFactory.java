/*
 * Supplies an IndentService for injection. Each get() takes a Retrofit from its provider and
 * passes it to NetworkModule.createServiceA, returning what that method makes.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.api.IndentService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class IndentServiceFactory implements Factory<IndentService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public IndentServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IndentService get() {
    // A null service becomes a NullPointerException with this message, so get() never returns
    // null.
    return Preconditions.checkNotNull(
        module.createServiceA(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IndentService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new IndentServiceFactory(module, retrofitProvider);
  }
}
