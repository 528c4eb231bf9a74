/*
 * Produces a MoodService from the Retrofit that retrofitProvider yields, by way of
 * NetworkModule.createServiceD; the factory stores no service itself.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.api.MoodService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MoodServiceFactory implements Factory<MoodService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public MoodServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MoodService get() {
    // Every get() repeats the provider lookup and the module call; a null service is rejected here
    // with a NullPointerException rather than returned.
    return Preconditions.checkNotNull(module.createServiceD(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoodService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MoodServiceFactory(module, retrofitProvider);
  }
}
