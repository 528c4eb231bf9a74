/*
 * Turns the Retrofit from retrofitProvider into a MoneyService through
 * NetworkModule.createServiceC, holding only the module and the provider.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.api.MoneyService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class MoneyServiceFactory implements Factory<MoneyService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MoneyServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MoneyService get() {
    // retrofitProvider.get() runs before the module call on every get(); if createServiceC returns
    // null, checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.createServiceC(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoneyService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MoneyServiceFactory(module, retrofitProvider);
  }
}
