/*
 * Builds the Retrofit handed out through this factory by calling NetworkModule.provideRetrofitC
 * with a Retrofit.Builder and an OkHttpClient drawn from the two providers given at construction.
 */
package com.seltetix.yuehui.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MoneyRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public MoneyRetrofitFactory(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // No instance is kept between calls, so any reuse of the result depends on the providers and
    // the module; checkNotNull turns a null return into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideRetrofitC(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new MoneyRetrofitFactory(module, builderProvider, clientProvider);
  }
}
