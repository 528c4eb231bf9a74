/*
 * Supplies a SystemService by running the Retrofit from retrofitProvider through
 * NetworkModule.createServiceG; this class holds only those two references.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.api.SystemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SystemServiceFactory implements Factory<SystemService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SystemServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SystemService get() {
    // Each call repeats the lookup and the module call; when createServiceG returns null, a
    // NullPointerException with this message is thrown here.
    return Preconditions.checkNotNull(module.createServiceG(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SystemService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SystemServiceFactory(module, retrofitProvider);
  }
}
