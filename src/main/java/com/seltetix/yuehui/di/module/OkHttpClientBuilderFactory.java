/*
 * Dagger Factory whose get() calls NetworkModule.newOkHttpClientBuilder on each use and throws
 * NullPointerException if it returns null; OkHttpClientFactory takes it as its builder provider.
 */
package com.seltetix.yuehui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public OkHttpClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return Preconditions.checkNotNull(
        module.newOkHttpClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {
    return new OkHttpClientBuilderFactory(module);
  }
}
