/*
 * Builds a DataSourceRemote for Dagger by fetching eight API services from their providers and
 * passing them to DataSourceModule.createDataSourceRemote. The numbered field names follow the
 * parameter positions of that method: serviceProvider feeds SystemService, secondServiceProvider
 * feeds UserApi, and so on up to eighthServiceProvider for PayService. Nothing is cached, so each
 * get() call asks all eight providers again.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.api.IndentService;
import com.seltetix.yuehui.api.MemberService;
import com.seltetix.yuehui.api.MoneyService;
import com.seltetix.yuehui.api.MoodService;
import com.seltetix.yuehui.api.PayService;
import com.seltetix.yuehui.api.RelationService;
import com.seltetix.yuehui.api.SystemService;
import com.seltetix.yuehui.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceRemoteFactory implements Factory<DataSourceRemote> {
  private final DataSourceModule module;
  /**
   * Each provider field is read only in get(), in positional order; a provider whose get() throws
   * ends the call before the module is reached.
   */
  private final Provider<SystemService> serviceProvider;
  private final Provider<UserApi> secondServiceProvider;
  private final Provider<MemberService> thirdServiceProvider;
  private final Provider<MoodService> fourthServiceProvider;
  private final Provider<IndentService> fifthServiceProvider;
  private final Provider<RelationService> sixthServiceProvider;
  private final Provider<MoneyService> seventhServiceProvider;
  private final Provider<PayService> eighthServiceProvider;

  public DataSourceRemoteFactory(DataSourceModule module, Provider<SystemService> serviceProvider,
      Provider<UserApi> secondServiceProvider, Provider<MemberService> thirdServiceProvider,
      Provider<MoodService> fourthServiceProvider, Provider<IndentService> fifthServiceProvider,
      Provider<RelationService> sixthServiceProvider, Provider<MoneyService> seventhServiceProvider,
      Provider<PayService> eighthServiceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.secondServiceProvider = secondServiceProvider;
    this.thirdServiceProvider = thirdServiceProvider;
    this.fourthServiceProvider = fourthServiceProvider;
    this.fifthServiceProvider = fifthServiceProvider;
    this.sixthServiceProvider = sixthServiceProvider;
    this.seventhServiceProvider = seventhServiceProvider;
    this.eighthServiceProvider = eighthServiceProvider;
  }

  @Override
  public DataSourceRemote get() {
    // The eight provider calls run left to right before createDataSourceRemote starts, and
    // checkNotNull turns a null result into a NullPointerException with the message below, so null
    // never reaches injected code.
    return Preconditions.checkNotNull(module.createDataSourceRemote(serviceProvider.get(), secondServiceProvider.get(), thirdServiceProvider.get(), fourthServiceProvider.get(), fifthServiceProvider.get(), sixthServiceProvider.get(), seventhServiceProvider.get(), eighthServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, typed as the Factory interface so callers
   * can hold it without referring to this class.
   */
  public static Factory<DataSourceRemote> create(DataSourceModule module,
      Provider<SystemService> serviceProvider, Provider<UserApi> secondServiceProvider,
      Provider<MemberService> thirdServiceProvider, Provider<MoodService> fourthServiceProvider,
      Provider<IndentService> fifthServiceProvider, Provider<RelationService> sixthServiceProvider,
      Provider<MoneyService> seventhServiceProvider, Provider<PayService> eighthServiceProvider) {
    return new DataSourceRemoteFactory(module, serviceProvider, secondServiceProvider, thirdServiceProvider, fourthServiceProvider, fifthServiceProvider, sixthServiceProvider, seventhServiceProvider, eighthServiceProvider);
  }
}
