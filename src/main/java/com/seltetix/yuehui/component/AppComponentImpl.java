/*
 * Builds the application-wide object graph. A chain of memoized providers turns the network module
 * into one shared OkHttpClient, eight Retrofit instances and their service interfaces, which feed
 * a single DataSourceRemote. The database module yields one BaseAppDatabase whose three DAOs feed
 * a single DataSourceLocal. The Builder collects the modules, and the constructor's initialize
 * call then wires every provider once, in dependency order. Nothing is created during wiring: the
 * first remoteDataSource() or localDataSource() call pulls its whole chain into existence, and
 * later calls return the cached objects.
 */
package com.seltetix.yuehui.component;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.database.BaseAppDatabase;
import com.seltetix.yuehui.database.dao.AuthDao;
import com.seltetix.yuehui.database.dao.ResourceDao;
import com.seltetix.yuehui.database.dao.UserDao;
import com.seltetix.yuehui.di.module.AppFactory;
import com.seltetix.yuehui.di.module.AuthDaoFactory;
import com.seltetix.yuehui.di.module.DataSourceLocalFactory;
import com.seltetix.yuehui.di.module.DataSourceModule;
import com.seltetix.yuehui.di.module.DataSourceRemoteFactory;
import com.seltetix.yuehui.di.module.DatabaseFactory;
import com.seltetix.yuehui.di.module.DatabaseModule;
import com.seltetix.yuehui.di.module.IndentRetrofitFactory;
import com.seltetix.yuehui.di.module.IndentServiceFactory;
import com.seltetix.yuehui.di.module.MemberRetrofitFactory;
import com.seltetix.yuehui.di.module.MemberServiceFactory;
import com.seltetix.yuehui.di.module.MoneyRetrofitFactory;
import com.seltetix.yuehui.di.module.MoneyServiceFactory;
import com.seltetix.yuehui.di.module.MoodRetrofitFactory;
import com.seltetix.yuehui.di.module.MoodServiceFactory;
import com.seltetix.yuehui.di.module.NetworkModule;
import com.seltetix.yuehui.di.module.OkHttpClientBuilderFactory;
import com.seltetix.yuehui.di.module.OkHttpClientFactory;
import com.seltetix.yuehui.di.module.PayRetrofitFactory;
import com.seltetix.yuehui.di.module.PayServiceFactory;
import com.seltetix.yuehui.di.module.RelationRetrofitFactory;
import com.seltetix.yuehui.di.module.RelationServiceFactory;
import com.seltetix.yuehui.di.module.ResourceDaoFactory;
import com.seltetix.yuehui.di.module.RetrofitBuilderFactory;
import com.seltetix.yuehui.di.module.SystemRetrofitFactory;
import com.seltetix.yuehui.di.module.SystemServiceFactory;
import com.seltetix.yuehui.di.module.UserApiFactory;
import com.seltetix.yuehui.di.module.UserDaoFactory;
import com.seltetix.yuehui.di.module.UserRetrofitFactory;
import com.seltetix.yuehui.api.IndentService;
import com.seltetix.yuehui.api.MemberService;
import com.seltetix.yuehui.api.MoneyService;
import com.seltetix.yuehui.api.MoodService;
import com.seltetix.yuehui.api.PayService;
import com.seltetix.yuehui.api.RelationService;
import com.seltetix.yuehui.api.SystemService;
import com.seltetix.yuehui.api.UserApi;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Each provider field is wrapped by DoubleCheck, so within one component instance every binding is
 * created at most once and then reused. Two separately built components share none of these
 * objects.
 */
public final class AppComponentImpl implements AppComponent {
  private Provider<App> appProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> systemRetrofitProvider;

  private Provider<SystemService> systemServiceProvider;

  private Provider<Retrofit> userRetrofitProvider;

  private Provider<UserApi> userApiProvider;

  private Provider<Retrofit> memberRetrofitProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<Retrofit> moodRetrofitProvider;

  private Provider<MoodService> moodServiceProvider;

  private Provider<Retrofit> indentRetrofitProvider;

  private Provider<IndentService> indentServiceProvider;

  private Provider<Retrofit> relationRetrofitProvider;

  private Provider<RelationService> relationServiceProvider;

  private Provider<Retrofit> moneyRetrofitProvider;

  private Provider<MoneyService> moneyServiceProvider;

  private Provider<Retrofit> payRetrofitProvider;

  private Provider<PayService> payServiceProvider;

  private Provider<DataSourceRemote> dataSourceRemoteProvider;

  private Provider<BaseAppDatabase> databaseProvider;

  private Provider<UserDao> userDaoProvider;

  private Provider<ResourceDao> resourceDaoProvider;

  private Provider<AuthDao> authDaoProvider;

  private Provider<DataSourceLocal> dataSourceLocalProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked and
   * defaulted the modules that initialize reads.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. Each factory receives the provider fields as they are at the
   * moment of its call, so a field used above its own assignment would be passed as null. That is
   * why every dependency is assigned above its users.
   */
  private void initialize(final Builder builder) {

    this.appProvider = DoubleCheck.provider(AppFactory.create(builder.dataSourceModule));
    this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitBuilderFactory.create(builder.networkModule));
    this.okHttpClientBuilderProvider = DoubleCheck.provider(OkHttpClientBuilderFactory.create(builder.networkModule));
    // The client is derived from the memoized OkHttpClient.Builder, so a single OkHttpClient
    // exists and all eight Retrofit providers below receive that same instance.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, okHttpClientBuilderProvider));
    // Each API area gets its own Retrofit, built from the same Retrofit.Builder provider and
    // client provider. The service provider on the following line takes that area's Retrofit
    // provider as its only input besides the module.
    this.systemRetrofitProvider = DoubleCheck.provider(SystemRetrofitFactory.create(builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.systemServiceProvider = DoubleCheck.provider(SystemServiceFactory.create(builder.networkModule, systemRetrofitProvider));
    this.userRetrofitProvider = DoubleCheck.provider(UserRetrofitFactory.create(builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.userApiProvider = DoubleCheck.provider(UserApiFactory.create(builder.networkModule, userRetrofitProvider));
    this.memberRetrofitProvider = DoubleCheck.provider(MemberRetrofitFactory.create(builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.memberServiceProvider = DoubleCheck.provider(MemberServiceFactory.create(builder.networkModule, memberRetrofitProvider));
    this.moodRetrofitProvider = DoubleCheck.provider(MoodRetrofitFactory.create(builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.moodServiceProvider = DoubleCheck.provider(MoodServiceFactory.create(builder.networkModule, moodRetrofitProvider));
    this.indentRetrofitProvider = DoubleCheck.provider(IndentRetrofitFactory.create(builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.indentServiceProvider = DoubleCheck.provider(IndentServiceFactory.create(builder.networkModule, indentRetrofitProvider));
    this.relationRetrofitProvider = DoubleCheck.provider(RelationRetrofitFactory.create(builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.relationServiceProvider = DoubleCheck.provider(RelationServiceFactory.create(builder.networkModule, relationRetrofitProvider));
    this.moneyRetrofitProvider = DoubleCheck.provider(MoneyRetrofitFactory.create(builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.moneyServiceProvider = DoubleCheck.provider(MoneyServiceFactory.create(builder.networkModule, moneyRetrofitProvider));
    this.payRetrofitProvider = DoubleCheck.provider(PayRetrofitFactory.create(builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.payServiceProvider = DoubleCheck.provider(PayServiceFactory.create(builder.networkModule, payRetrofitProvider));
    // DataSourceRemote is the only consumer of the eight service providers. The first
    // remoteDataSource() call is therefore what triggers building the client builder, the client,
    // the Retrofits and the services, in that dependency order.
    this.dataSourceRemoteProvider = DoubleCheck.provider(DataSourceRemoteFactory.create(builder.dataSourceModule, systemServiceProvider, userApiProvider, memberServiceProvider, moodServiceProvider, indentServiceProvider, relationServiceProvider, moneyServiceProvider, payServiceProvider));
    // All three DAO providers receive this one database provider, so every DAO is obtained from
    // the same BaseAppDatabase instance.
    this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(builder.databaseModule));
    this.userDaoProvider = DoubleCheck.provider(UserDaoFactory.create(builder.databaseModule, databaseProvider));
    this.resourceDaoProvider = DoubleCheck.provider(ResourceDaoFactory.create(builder.databaseModule, databaseProvider));
    this.authDaoProvider = DoubleCheck.provider(AuthDaoFactory.create(builder.databaseModule, databaseProvider));
    this.dataSourceLocalProvider = DoubleCheck.provider(DataSourceLocalFactory.create(builder.dataSourceModule, userDaoProvider, resourceDaoProvider, authDaoProvider));
  }

  @Override
  public DataSourceRemote remoteDataSource() {
    // DoubleCheck guards first creation with a lock, so concurrent first calls from different
    // threads still receive the same DataSourceRemote.
    return dataSourceRemoteProvider.get();
  }

  @Override
  public DataSourceLocal localDataSource() {
    // Only this accessor reaches the database chain, so no BaseAppDatabase is created until it is
    // first called.
    return dataSourceLocalProvider.get();
  }

  /**
   * Collects the modules before construction. A Builder is obtained only through
   * AppComponentImpl.builder().
   */
  public static final class Builder {
    private DataSourceModule dataSourceModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    // The data source module is required; network and database modules fall back to defaults.
    public AppComponent build() {
      // Example: builder().setNetworkModule(m).build() without a data source module throws
      // IllegalStateException naming DataSourceModule, before any provider is wired.
      if (dataSourceModule == null) {
        throw new IllegalStateException(DataSourceModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // This Builder offers no setter for the database module, so this default is the one every
      // built component uses.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder setDataSourceModule(DataSourceModule dataSourceModule) {
      // checkNotNull throws NullPointerException on null, so a null module is rejected here at the
      // setter rather than later in build.
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      // A null argument is rejected here as well. Leaving this setter uncalled is what lets build
      // fall back to its default NetworkModule.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
