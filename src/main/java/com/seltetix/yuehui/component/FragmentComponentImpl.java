/*
 * Supplies presenters to fragments on demand. Each inject call builds a new presenter from the
 * data sources exposed by a parent AppComponent and hands it to
 * BaseFragmentMembersInjector.injectPresenter. The Builder must receive both a FragmentHolder and
 * the parent component; initialize then derives a memoized Activity provider from the holder and
 * keeps the parent reference. Presenters are never cached here. When the parent is an
 * AppComponentImpl, however, every presenter built through it shares that parent's single
 * DataSourceRemote and DataSourceLocal.
 */
package com.seltetix.yuehui.component;

import android.app.Activity;

import com.seltetix.yuehui.common.base.BaseFragmentMembersInjector;
import com.seltetix.yuehui.di.module.FragmentActivityFactory;
import com.seltetix.yuehui.di.module.FragmentHolder;
import com.seltetix.yuehui.presenter.AccountBindPresenter;
import com.seltetix.yuehui.presenter.BlacklistPresenter;
import com.seltetix.yuehui.presenter.CarCheckPresenter;
import com.seltetix.yuehui.presenter.CarVerifyPresenter;
import com.seltetix.yuehui.presenter.FriendPresenter;
import com.seltetix.yuehui.presenter.RelationFollowPresenter;
import com.seltetix.yuehui.presenter.ImageUploadPresenter;
import com.seltetix.yuehui.presenter.IndentListPresenter;
import com.seltetix.yuehui.presenter.MoodFeedPresenter;
import com.seltetix.yuehui.presenter.MyIndentPresenter;
import com.seltetix.yuehui.presenter.NearbyUserPresenter;
import com.seltetix.yuehui.presenter.NotificationSettingsPresenter;
import com.seltetix.yuehui.presenter.RecentContactPresenter;
import com.seltetix.yuehui.presenter.ResetPasswordPresenter;
import com.seltetix.yuehui.ui.indent.fragment.MyIndentFragment;
import com.seltetix.yuehui.ui.main.fragment.IndentFragment;
import com.seltetix.yuehui.ui.main.fragment.MoodFragment;
import com.seltetix.yuehui.ui.main.fragment.VicinityFragment;
import com.seltetix.yuehui.ui.main.fragment.child.IndentContentFragment;
import com.seltetix.yuehui.ui.main.fragment.child.MoodContentFragment;
import com.seltetix.yuehui.ui.session.fragment.AddFriendsFragment;
import com.seltetix.yuehui.ui.session.fragment.InvitationMessageFragment;
import com.seltetix.yuehui.ui.session.fragment.RecentContactFragment;
import com.seltetix.yuehui.ui.session.fragment.child.FriendsCommonFragment;
import com.seltetix.yuehui.ui.session.fragment.child.FriendsContentFragment;
import com.seltetix.yuehui.ui.system.fragment.AccountSafeFragment;
import com.seltetix.yuehui.ui.system.fragment.BlacklistFragment;
import com.seltetix.yuehui.ui.system.fragment.ModifyPasswordFragment;
import com.seltetix.yuehui.ui.system.fragment.PrivacyFragment;
import com.seltetix.yuehui.ui.verify.fragment.CarInfoFragment;
import com.seltetix.yuehui.ui.verify.fragment.RealNameFragment;
import com.seltetix.yuehui.ui.verify.fragment.UploadPaperworkFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * Wrapped by DoubleCheck, so the Activity is resolved from the holder at most once per component
   * and then reused.
   */
  private Provider<Activity> activity;

  /**
   * Each injector reads the data sources from this parent at injection time, not at build time, so
   * the parent is queried again on every inject call.
   */
  private AppComponent parentComponent;

  private FragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor, after build has verified that both builder values are
   * non-null.
   */
  private void initialize(final Builder builder) {

    this.activity = DoubleCheck.provider(FragmentActivityFactory.create(builder.fragmentHolder));

    this.parentComponent = builder.parentComponent;
  }

  @Override
  public void inject(VicinityFragment fragment) {
    // The public overloads ignore the instance the private helpers return, because each fragment
    // is updated in place.
    injectVicinityFragment(fragment);
  }

  @Override
  public void inject(IndentFragment fragment) {
    injectIndentFragment(fragment);
  }

  @Override
  public void inject(IndentContentFragment fragment) {
    injectIndentContentFragment(fragment);
  }

  @Override
  public void inject(MoodFragment fragment) {
    injectMoodFragment(fragment);
  }

  @Override
  public void inject(MoodContentFragment fragment) {
    injectMoodContentFragment(fragment);
  }

  @Override
  public void inject(RecentContactFragment fragment) {
    injectRecentContactFragment(fragment);
  }

  @Override
  public void inject(InvitationMessageFragment fragment) {
    injectInvitationMessageFragment(fragment);
  }

  @Override
  public void inject(FriendsContentFragment fragment) {
    injectFriendsContentFragment(fragment);
  }

  @Override
  public void inject(AddFriendsFragment fragment) {
    injectAddFriendsFragment(fragment);
  }

  @Override
  public void inject(FriendsCommonFragment fragment) {
    injectFriendsCommonFragment(fragment);
  }

  @Override
  public void inject(BlacklistFragment fragment) {
    injectBlacklistFragment(fragment);
  }

  @Override
  public void inject(PrivacyFragment fragment) {
    injectPrivacyFragment(fragment);
  }

  @Override
  public void inject(MyIndentFragment fragment) {
    injectMyIndentFragment(fragment);
  }

  @Override
  public void inject(CarInfoFragment fragment) {
    injectCarInfoFragment(fragment);
  }

  @Override
  public void inject(RealNameFragment fragment) {
    injectRealNameFragment(fragment);
  }

  @Override
  public void inject(UploadPaperworkFragment fragment) {
    injectUploadPaperworkFragment(fragment);
  }

  @Override
  public void inject(AccountSafeFragment fragment) {
    injectAccountSafeFragment(fragment);
  }

  @Override
  public void inject(ModifyPasswordFragment fragment) {
    injectModifyPasswordFragment(fragment);
  }

  private VicinityFragment injectVicinityFragment(VicinityFragment instance) {
    // A new NearbyUserPresenter is created on each call, so injecting the same fragment twice
    // gives it a second, distinct presenter. checkNotNull turns a null remote data source into a
    // NullPointerException carrying the given message.
    BaseFragmentMembersInjector.injectPresenter(instance, new NearbyUserPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private IndentFragment injectIndentFragment(IndentFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new IndentListPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private IndentContentFragment injectIndentContentFragment(IndentContentFragment instance) {
    // IndentFragment and IndentContentFragment receive the same presenter type, but as separate
    // instances, so they hold no presenter state in common.
    BaseFragmentMembersInjector.injectPresenter(instance, new IndentListPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private MoodFragment injectMoodFragment(MoodFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new MoodFeedPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  /**
   * Separate MoodFeedPresenter instance from the one given to MoodFragment.
   */
  private MoodContentFragment injectMoodContentFragment(MoodContentFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new MoodFeedPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private RecentContactFragment injectRecentContactFragment(RecentContactFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new RecentContactPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private InvitationMessageFragment injectInvitationMessageFragment(InvitationMessageFragment instance) {
    // RecentContactFragment and InvitationMessageFragment both receive a RecentContactPresenter,
    // again as two distinct instances built on each call.
    BaseFragmentMembersInjector.injectPresenter(instance, new RecentContactPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private FriendsContentFragment injectFriendsContentFragment(FriendsContentFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new RelationFollowPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  /**
   * Adding friends uses FriendPresenter. The two friend list fragments use RelationFollowPresenter.
   */
  private AddFriendsFragment injectAddFriendsFragment(AddFriendsFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new FriendPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private FriendsCommonFragment injectFriendsCommonFragment(FriendsCommonFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new RelationFollowPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private BlacklistFragment injectBlacklistFragment(BlacklistFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new BlacklistPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  /**
   * The privacy screen is given a NotificationSettingsPresenter, built only from the remote data
   * source.
   */
  private PrivacyFragment injectPrivacyFragment(PrivacyFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new NotificationSettingsPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private MyIndentFragment injectMyIndentFragment(MyIndentFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new MyIndentPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  /**
   * The three verification fragments each get a different presenter type: CarInfoFragment a
   * CarCheckPresenter, RealNameFragment an ImageUploadPresenter, and UploadPaperworkFragment a
   * CarVerifyPresenter.
   */
  private CarInfoFragment injectCarInfoFragment(CarInfoFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new CarCheckPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private RealNameFragment injectRealNameFragment(RealNameFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, new ImageUploadPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private UploadPaperworkFragment injectUploadPaperworkFragment(UploadPaperworkFragment instance) {
    // This is the only injector that also needs local storage. It asks the parent for both data
    // sources, remote first, and a null from either one stops injection with a
    // NullPointerException before the presenter is constructed.
    BaseFragmentMembersInjector.injectPresenter(instance, new CarVerifyPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(parentComponent.localDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private AccountSafeFragment injectAccountSafeFragment(AccountSafeFragment instance) {
    // The account screen gets an AccountBindPresenter. Like the other single-source injectors, it
    // depends only on the remote data source.
    BaseFragmentMembersInjector.injectPresenter(instance, new AccountBindPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private ModifyPasswordFragment injectModifyPasswordFragment(ModifyPasswordFragment instance) {
    // The password screen is served by ResetPasswordPresenter, built afresh on each inject call.
    BaseFragmentMembersInjector.injectPresenter(instance, new ResetPasswordPresenter(Preconditions.checkNotNull(parentComponent.remoteDataSource(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  /**
   * Collects the two required inputs. Unlike the application builder, it supplies no defaults.
   */
  public static final class Builder {
    private FragmentHolder fragmentHolder;

    private AppComponent parentComponent;

    private Builder() {
    }

    public FragmentComponent build() {
      // The holder is checked before the parent, so when both are missing the exception names
      // FragmentHolder.
      if (fragmentHolder == null) {
        throw new IllegalStateException(FragmentHolder.class.getCanonicalName() + " must be set");
      }
      if (parentComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }

    public Builder setFragmentHolder(FragmentHolder fragmentHolder) {
      // A null holder fails here with NullPointerException, so build's own check only catches a
      // setter that was never called.
      this.fragmentHolder = Preconditions.checkNotNull(fragmentHolder);
      return this;
    }

    public Builder setParentComponent(AppComponent component) {
      // The parent is stored as given and queried lazily by each injector. Its data sources are
      // therefore not requested until a fragment is actually injected.
      this.parentComponent = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
