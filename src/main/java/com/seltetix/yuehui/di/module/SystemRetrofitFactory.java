/*
 * Yields a Retrofit object from NetworkModule.provideRetrofitG, which receives a Retrofit.Builder
 * and an OkHttpClient taken from their providers when get() is called.
 */
package com.seltetix.yuehui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SystemRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Retrofit.Builder> builderProvider;
  private final Provider<OkHttpClient> clientProvider;

  public SystemRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the builder provider runs before the client
    // provider; checkNotNull throws a NullPointerException with this message if the module gives
    // null.
    return Preconditions.checkNotNull(module.provideRetrofitG(builderProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new SystemRetrofitFactory(module, builderProvider, clientProvider);
  }
}
