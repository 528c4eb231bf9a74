/*
 * Supplies a MemberService by giving the Retrofit from retrofitProvider to
 * NetworkModule.createServiceB, so the service depends on whatever Retrofit that provider is wired
 * to.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.api.MemberService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class MemberServiceFactory implements Factory<MemberService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MemberServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MemberService get() {
    // Each call fetches a Retrofit and asks the module anew; a null result throws a
    // NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.createServiceB(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemberService> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MemberServiceFactory(module, retrofitProvider);
  }
}
