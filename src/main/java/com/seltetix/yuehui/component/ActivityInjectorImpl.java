/*
 * Answers every ActivityInjector call by building a new presenter for the given screen and passing
 * it, with the activity, to BaseActivityMembersInjector.injectPresenter. A Builder must be given
 * both an ActivityHolder and a DataSourceComponent before build(). Construction then keeps the
 * component and wraps the activity factory in a caching provider. Each public inject overload
 * forwards to the private injectMembers overload for the same type. That overload asks the
 * component for the remote and/or local source, turns a null into a NullPointerException, and
 * passes the sources to the presenter's constructor. Nothing is cached per screen: injecting one
 * activity twice builds and hands over a second, separate presenter.
 */
package com.seltetix.yuehui.component;

import android.app.Activity;

import com.seltetix.yuehui.common.base.BaseActivityMembersInjector;
import com.seltetix.yuehui.di.module.ActivityFactory;
import com.seltetix.yuehui.di.module.ActivityHolder;
import com.seltetix.yuehui.presenter.AvatarUploadPresenter;
import com.seltetix.yuehui.presenter.BackgroundPresenter;
import com.seltetix.yuehui.presenter.ChatPresenter;
import com.seltetix.yuehui.presenter.MovieListPresenter;
import com.seltetix.yuehui.presenter.GiftPresenter;
import com.seltetix.yuehui.presenter.IndentDetailPresenter;
import com.seltetix.yuehui.presenter.LoginPresenter;
import com.seltetix.yuehui.presenter.MainPresenter;
import com.seltetix.yuehui.presenter.MobileBindPresenter;
import com.seltetix.yuehui.presenter.MoodDetailPresenter;
import com.seltetix.yuehui.presenter.MoodListPresenter;
import com.seltetix.yuehui.presenter.MoviePresenter;
import com.seltetix.yuehui.presenter.OrganPresenter;
import com.seltetix.yuehui.presenter.ProfilePresenter;
import com.seltetix.yuehui.presenter.PublishInvitationPresenter;
import com.seltetix.yuehui.presenter.PublishMoodPresenter;
import com.seltetix.yuehui.presenter.RechargePresenter;
import com.seltetix.yuehui.presenter.RecommendPresenter;
import com.seltetix.yuehui.presenter.ReportPresenter;
import com.seltetix.yuehui.presenter.SetTopPresenter;
import com.seltetix.yuehui.presenter.SharePresenter;
import com.seltetix.yuehui.presenter.UserDetailPresenter;
import com.seltetix.yuehui.presenter.UserInfoPresenter;
import com.seltetix.yuehui.presenter.UserPresenter;
import com.seltetix.yuehui.presenter.UserRelationPresenter;
import com.seltetix.yuehui.presenter.OrganTypePresenter;
import com.seltetix.yuehui.presenter.VideoPresenter;
import com.seltetix.yuehui.presenter.WalletPresenter;
import com.seltetix.yuehui.presenter.WebUrlPresenter;
import com.seltetix.yuehui.presenter.WithdrawPresenter;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.account.activity.WithDrawActivity;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.indent.activity.SetIndentTopActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.main.activity.VicinityFilterActivity;
import com.seltetix.yuehui.ui.mood.activity.MoodDetailActivity;
import com.seltetix.yuehui.ui.mood.activity.PublishMoodActivity;
import com.seltetix.yuehui.ui.mood.activity.ShareSceneActivity;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectCinemaActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectFilmActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.PublishTravelActivity;
import com.seltetix.yuehui.ui.session.activity.AVChatActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.system.activity.BindPhoneActivity;
import com.seltetix.yuehui.ui.system.activity.RecommendActivity;
import com.seltetix.yuehui.ui.system.activity.ReportActivity;
import com.seltetix.yuehui.ui.system.activity.ShareActivity;
import com.seltetix.yuehui.ui.system.activity.WebViewActivity;
import com.seltetix.yuehui.ui.userinfo.activity.AvatarActivity;
import com.seltetix.yuehui.ui.userinfo.activity.InitInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyBackgroundActivity;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.SelectInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserMoodActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * 活动注入实现
 */
public final class ActivityInjectorImpl implements ActivityInjector {

  /**
   * Kept for the injector's lifetime and queried on every injection, so remoteDataSource() and
   * localDataSource() run again for each screen; whether they return the same objects each time is
   * up to the component.
   */
  private DataSourceComponent dataSourceComponent;

  /**
   * Set once in initialize from the builder's ActivityHolder; the DoubleCheck wrapper makes the
   * underlying factory run at most once and return the cached result on later get() calls.
   */
  private Provider<Activity> activityProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * inputs are set.
   */
  private ActivityInjectorImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Start here: call setAppModule and setDataSourceComponent on the returned builder, then
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck.provider memoizes the factory: the first get() creates the value under a lock
    // and every later get(), from any thread, returns that same object.
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.appModule));
    // The builder's values are read only here, so calling its setters again after build() leaves
    // this injector unchanged.
    this.dataSourceComponent = builder.dataSourceComponent;
  }

    /**
     * Every public overload just forwards to the private injectMembers with the same parameter
     * type, which Java selects at compile time; the activity it returns is ignored.
     */
    @Override
    public void inject(MainActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(InitInfoActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(ModifyInfoActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(UserDetailActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(PublishTravelActivity activity) {
        injectMembers(activity);
    }

    /**
     * Same presenter class as PublishTravelActivity, but this screen gets a separate object.
     */
    @Override
    public void inject(PublishIndentActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(SelectFilmActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(SelectCinemaActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(IndentDetailActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(PublishMoodActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(MoodDetailActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(AccountActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(VipActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(ChatActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(AddGiftActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(ShareSceneActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(WithDrawActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(ReportActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(SetIndentTopActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(ShareActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(AVChatActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(BindPhoneActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(ModifyBackgroundActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(WebViewActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(VicinityFilterActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(SelectInfoActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(UserMoodActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(AvatarActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(RecommendActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(WatchVideoActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(VerifyVideoActivity activity) {
        injectMembers(activity);
    }

    /**
     * Arguments are evaluated left to right, so the remote source is fetched and checked before
     * the local one. If remote is null, checkNotNull throws a NullPointerException with the
     * message shown, and localDataSource() is never called.
     */
    private MainActivity injectMembers(MainActivity instance) {
        // The presenter is fully built before injectPresenter runs, so a null source aborts the
        // call before the activity receives anything from this injection.
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new MainPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        // The activity passed in is returned as is; no copy is made.
        return instance;
    }

    /**
     * Same two-source pattern as MainActivity, with remote checked before local, feeding a
     * LoginPresenter.
     */
    private LoginActivity injectMembers(LoginActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new LoginPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * Only the remote source is requested here, so a component whose localDataSource() returns
     * null can still inject InitInfoActivity.
     */
    private InitInfoActivity injectMembers(InitInfoActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new ProfilePresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * ModifyInfoActivity gets a UserInfoPresenter built on the remote source only.
     */
    private ModifyInfoActivity injectMembers(ModifyInfoActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new UserInfoPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * UserDetailActivity needs both sources; a null from either one stops the injection.
     */
    private UserDetailActivity injectMembers(UserDetailActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new UserDetailPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * PublishTravelActivity and PublishIndentActivity both use PublishInvitationPresenter, but the
     * two screens never share one presenter object from this injector.
     */
    private PublishTravelActivity injectMembers(PublishTravelActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new PublishInvitationPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * The body matches the PublishTravelActivity case; only the activity type that selects the
     * overload differs.
     */
    private PublishIndentActivity injectMembers(PublishIndentActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new PublishInvitationPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * SelectFilmActivity gets a MovieListPresenter, while SelectCinemaActivity below gets a
     * MoviePresenter; both are built on the remote source only.
     */
    private SelectFilmActivity injectMembers(SelectFilmActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new MovieListPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * Remote-only, like the film list screen above, but with a different presenter class.
     */
    private SelectCinemaActivity injectMembers(SelectCinemaActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new MoviePresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * IndentDetailActivity is served by the remote source alone.
     */
    private IndentDetailActivity injectMembers(IndentDetailActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new IndentDetailPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * PublishMoodActivity and ShareSceneActivity both receive PublishMoodPresenter, each as its
     * own instance built on the remote source.
     */
    private PublishMoodActivity injectMembers(PublishMoodActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new PublishMoodPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * MoodDetailActivity needs both sources, remote first.
     */
    private MoodDetailActivity injectMembers(MoodDetailActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new MoodDetailPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * AccountActivity receives a RechargePresenter, and VipActivity below receives a
     * WalletPresenter; both take remote then local.
     */
    private AccountActivity injectMembers(AccountActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new RechargePresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * Two-source presenter; a null local source fails only after the remote one has been fetched
     * and checked.
     */
    private VipActivity injectMembers(VipActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new WalletPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * ChatActivity's presenter takes both sources in remote, local order.
     */
    private ChatActivity injectMembers(ChatActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new ChatPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * GiftPresenter's constructor takes the local source first, so here localDataSource() is
     * fetched and null-checked before remoteDataSource(). The argument order must follow that
     * constructor, unlike every other two-source presenter in this class.
     */
    private AddGiftActivity injectMembers(AddGiftActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new GiftPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * Second user of PublishMoodPresenter, with a separate instance from PublishMoodActivity's.
     */
    private ShareSceneActivity injectMembers(ShareSceneActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new PublishMoodPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * WithDrawActivity gets a WithdrawPresenter on the remote source only.
     */
    private WithDrawActivity injectMembers(WithDrawActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new WithdrawPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * ReportActivity is served by the remote source alone.
     */
    private ReportActivity injectMembers(ReportActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new ReportPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * SetIndentTopActivity's SetTopPresenter needs both sources, remote first.
     */
    private SetIndentTopActivity injectMembers(SetIndentTopActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new SetTopPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * ShareActivity gets a SharePresenter on the remote source only.
     */
    private ShareActivity injectMembers(ShareActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new SharePresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * AVChatActivity receives a UserRelationPresenter, built on the remote source alone.
     */
    private AVChatActivity injectMembers(AVChatActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new UserRelationPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * BindPhoneActivity gets a MobileBindPresenter on the remote source only.
     */
    private BindPhoneActivity injectMembers(BindPhoneActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new MobileBindPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * ModifyBackgroundActivity needs both sources for its BackgroundPresenter.
     */
    private ModifyBackgroundActivity injectMembers(ModifyBackgroundActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new BackgroundPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * WebViewActivity gets a WebUrlPresenter built on the remote source.
     */
    private WebViewActivity injectMembers(WebViewActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new WebUrlPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * VicinityFilterActivity's OrganTypePresenter takes remote then local.
     */
    private VicinityFilterActivity injectMembers(VicinityFilterActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new OrganTypePresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * The only screen that needs just the local source: remoteDataSource() is never called here,
     * so a null remote source does not affect this injection.
     */
    private SelectInfoActivity injectMembers(SelectInfoActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new OrganPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.localDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * UserMoodActivity gets a MoodListPresenter on the remote source only.
     */
    private UserMoodActivity injectMembers(UserMoodActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new MoodListPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * AvatarActivity's AvatarUploadPresenter uses the remote source only.
     */
    private AvatarActivity injectMembers(AvatarActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new AvatarUploadPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * RecommendActivity is served by the remote source alone.
     */
    private RecommendActivity injectMembers(RecommendActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new RecommendPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * WatchVideoActivity receives a UserPresenter built on the remote source.
     */
    private WatchVideoActivity injectMembers(WatchVideoActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new UserPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * VerifyVideoActivity gets a VideoPresenter, the last of the remote-only cases.
     */
    private VerifyVideoActivity injectMembers(VerifyVideoActivity instance) {
        BaseActivityMembersInjector.injectPresenter(
                instance,
                new VideoPresenter(
                        Preconditions.checkNotNull(
                                dataSourceComponent.remoteDataSource(),
                                "Cannot return null from a non-@Nullable component method")));
        return instance;
    }

    /**
     * Collects the two required inputs. Each setter rejects null at once with a
     * NullPointerException, and build() reports whichever input was never set.
     */
    public static final class Builder {

    /**
     * Handed to ActivityFactory.create when the injector initializes; build() fails without it.
     */
    private ActivityHolder appModule;

    /**
     * Passed by reference into the injector, which calls it again on every injection.
     */
    private DataSourceComponent dataSourceComponent;

    /**
     * Private, so builders come only from ActivityInjectorImpl.builder().
     */
    private Builder() {
    }

    /**
     * appModule is checked before dataSourceComponent, so when neither is set the error names
     * ActivityHolder. Each successful call creates a new injector from the builder's current
     * values.
     */
    public ActivityInjector build() {
      if (appModule == null) {
        // The message is the class's fully qualified name followed by " must be set".
        throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
      }
      if (dataSourceComponent == null) {
        throw new IllegalStateException(
            DataSourceComponent.class.getCanonicalName() + " must be set");
      }
      // The builder passes itself to the constructor, which reads its fields once in initialize.
      return new ActivityInjectorImpl(this);
    }

    /**
     * Returns this builder for chaining; a second call replaces the earlier value.
     */
    public Builder setAppModule(ActivityHolder appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Same contract as setAppModule: non-null only, last value wins.
     */
    public Builder setDataSourceComponent(DataSourceComponent dataSourceComponent) {
      this.dataSourceComponent = Preconditions.checkNotNull(dataSourceComponent);
      return this;
    }
  }

}
