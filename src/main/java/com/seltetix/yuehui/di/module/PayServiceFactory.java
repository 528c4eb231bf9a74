/*
 * Supplies a PayService by passing the Retrofit from retrofitProvider to
 * NetworkModule.createServiceE each time get() is called.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.api.PayService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class PayServiceFactory implements Factory<PayService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PayServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayService get() {
    // A null from createServiceE stops here with a NullPointerException carrying this message, so
    // injection never receives a null PayService from this factory.
    return Preconditions.checkNotNull(
        module.createServiceE(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PayService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PayServiceFactory(module, retrofitProvider);
  }
}
