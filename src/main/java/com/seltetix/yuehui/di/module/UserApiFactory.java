/*
 * Provides a UserApi by handing the Retrofit that retrofitProvider returns to
 * NetworkModule.createServiceH.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserApiFactory implements Factory<UserApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public UserApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    // No UserApi is cached here, so every get() fetches a Retrofit and calls the module again; a
    // null result makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(module.createServiceH(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApi> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserApiFactory(module, retrofitProvider);
  }
}
