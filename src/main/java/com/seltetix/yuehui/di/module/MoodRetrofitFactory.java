/*
 * Provides a Retrofit object by feeding a Retrofit.Builder and an OkHttpClient, each obtained on
 * demand from its provider, into NetworkModule.provideRetrofitD.
 */
package com.seltetix.yuehui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MoodRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Retrofit.Builder> builderProvider;
  private final Provider<OkHttpClient> clientProvider;

  public MoodRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are asked on every call, builder first, and the module result is returned
    // only when it is non-null; otherwise a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(module.provideRetrofitD(builderProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new MoodRetrofitFactory(module, builderProvider, clientProvider);
  }
}
