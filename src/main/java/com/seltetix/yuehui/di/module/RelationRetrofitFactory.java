/*
 * Supplies a Retrofit object through NetworkModule.provideRetrofitF, combining a Retrofit.Builder
 * and an OkHttpClient that the two injected providers deliver.
 */
package com.seltetix.yuehui.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RelationRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public RelationRetrofitFactory(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // On each call the builder provider is read first, then the client provider, then the module;
    // a null result is not passed on but makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRetrofitF(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new RelationRetrofitFactory(module, builderProvider, clientProvider);
  }
}
