package com.seltetix.yuehui.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.app.AppState;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.system.CustomNotifyBean;
import com.seltetix.yuehui.model.bean.system.LocationBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.event.LoginEvent;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.MainPresenter;
import com.seltetix.yuehui.contract.UserInfoContract;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.adapter.MainPagerAdapter;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.session.activity.SessionActivity;
import com.seltetix.yuehui.ui.session.avchat.AVChatKit;
import com.seltetix.yuehui.ui.system.activity.SettingActivity;
import com.seltetix.yuehui.ui.system.activity.ShareActivity;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements UserInfoContract.View2 {

    @BindView(R.id.tl_main)
    TabLayout mTabLayout;
    @BindView(R.id.vp_main)
    ViewPager mViewPager;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.ll_drawer_main)
    LinearLayout mInfo;
    @BindView(R.id.iv_drawer_bg)
    ImageView bg;
    @BindView(R.id.tv_drawer_video)
    TextView mDrawerVideo;
    @BindView(R.id.tv_drawer_car)
    TextView mDrawerCar;
    @BindView(R.id.tv_drawer_identity)
    TextView mDrawerIdentity;
    @BindView(R.id.iv_drawer_avatar)
    ImageView mDrawerAvatar;
    @BindView(R.id.tv_drawer_nickname)
    TextView mDrawerNickname;
    @BindView(R.id.tv_drawer_age)
    TextView mDrawerAge;
    @BindView(R.id.tv_drawer_follow_count)
    TextView mDrawerFollowCount;
    @BindView(R.id.tv_drawer_fans_count)
    TextView mTvDrawerFansCount;
    @BindView(R.id.tv_drawer_friends_count)
    TextView mDrawerFriendsCount;
    @BindView(R.id.ll_drawer_friends)
    LinearLayout mLlDrawerFriends;
    @BindView(R.id.ll_drawer_follow)
    LinearLayout mLlDrawerFollow;
    @BindView(R.id.ll_drawer_fans)
    LinearLayout mLlDrawerFans;
    @BindView(R.id.ll_drawer_account)
    LinearLayout mLlDrawerAccount;
    @BindView(R.id.ll_drawer_appointment)
    LinearLayout mLlDrawerAppointment;
    @BindView(R.id.ll_drawer_vip)
    LinearLayout mLlDrawerVip;
    @BindView(R.id.ll_drawer_share)
    LinearLayout mLlDrawerShare;
    @BindView(R.id.tv_drawer_message)
    TextView mTvDrawerMessage;
    @BindView(R.id.tv_drawer_setting)
    TextView mTvDrawerSetting;
    @BindView(R.id.iv_main_avatar)
    ImageView mIvMainAvatar;
    @BindView(R.id.iv_main_message_unread)
    ImageView mUnread;
    @BindView(R.id.iv_main_message)
    ImageView mIvMainMessage;
    @BindView(R.id.tv_drawer_reward)
    TextView mDrawerReward;

    private UserBean userBean;
    private AMapLocationClient locationClient;

    private Observer<CustomNotification> customNotificationObserver = MainActivity::handleCustomNotification;

    private static void handleCustomNotification(CustomNotification customNotification) {
        String content = customNotification.getContent();
        Gson gson = new Gson();
        CustomNotifyBean bean = gson.fromJson(content, CustomNotifyBean.class);

        // 310: avatar requirement update, 320: VIP status update
        switch (bean.getType()) {
            case 310:
                UserPreferences.saveNeedAvatar(bean.needAvatar());
                break;
            case 320:
                UserPreferences.saveIsVip(bean.getVipType(), bean.getVipValidDate());
                break;
        }
    }

    private Observer<StatusCode> statusObserver = this::onStatusChanged;
    private void onStatusChanged(StatusCode code) {
        if (code == StatusCode.KICKOUT) {
            onLoggedOut();
            AppState.setAccount("");
            AlertDialog.Builder builder = new AlertDialog.Builder(App.getInstance().getTopActivity());
            builder.setCancelable(false);
            builder.setTitle("下线通知");
            builder.setMessage("您的账号在其他客户端登录，如果不是您本人操作，建议修改密码！");
            builder.setNegativeButton("知道了", (dialog, which) -> onKickoutAcknowledged(dialog, which));
            builder.setPositiveButton("登录", (dialog, which) -> onKickoutLoginClicked(dialog, which));
            builder.show();
        }
    }

    private void onKickoutAcknowledged(DialogInterface dialog, int which) {
        UserPreferences.clearUserInfo();
        initDrawer();
        ImageLoader.with(mContext).load(R.mipmap.ic_avatar_none).into(mDrawerAvatar);
        ImageLoader.with(mContext).load(R.mipmap.ic_avatar_none).into(mIvMainAvatar);
        dialog.dismiss();
        App.getInstance().exitApp();
    }

    private void onKickoutLoginClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    private Observer<List<RecentContact>> recentContactsObserver = this::onRecentContactsChanged;

    private void onRecentContactsChanged(List<RecentContact> recentContacts) {
        int totalUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        updateUnreadBadge(totalUnreadCount > 0);
    }

    private void updateUnreadBadge(boolean show) {
        mUnread.setVisibility(show ? View.VISIBLE : View.GONE);
        Drawable dot = ContextCompat.getDrawable(mContext, R.drawable.ic_red_dot_8dp);
        dot.setBounds(0, 0, dot.getMinimumWidth(), dot.getMinimumHeight());
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_drawer_message);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvDrawerMessage.setCompoundDrawables(drawable, null, show ? dot : null, null);
    }

    private Observer<RecentContact> recentContactDeletedObserver = this::onRecentContactChanged;

    private void onRecentContactChanged(RecentContact recentContact) {
        int totalUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        updateUnreadBadge(totalUnreadCount > 0);
    }

    @Override
    public void onLoggedOut() {
        UserPreferences.clearUserInfo();
        initDrawer();
        ImageLoader.with(mContext).load(R.mipmap.ic_avatar_none).into(mDrawerAvatar);
        ImageLoader.with(mContext).load(R.mipmap.ic_avatar_none).into(mIvMainAvatar);
        NIMClient.getService(AuthService.class).logout();
    }

    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {

        @Override
        public void onDrawerOpened(View drawerView) {
            drawerView.setClickable(true);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (UserPreferences.getBoolean("infoChange")) {
            mPresenter.loadHomePage();
        }
    }

    @Override
    public void showUserInfo(final UserBean user) {
        UserPreferences.putBoolean("infoChange", false);
        userBean = user;
        mDrawer.setEnabled(true);
        updateUnreadBadge(NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0);
        mDrawerReward.setText(user.isMale() ? "你还有" + SystemPreferences.diamond()+ "钻石未领取 >>" : "你还有一张专属VIP年卡未领取 >>");
        mDrawerReward.setVisibility(user.getIsReceive() == 0 ? View.VISIBLE : View.GONE);
        AppState.setAccount(user.getImId());
        AVChatKit.setAccount(user.getImId());
        AVChatKit.setAccount(user.getImId());
        UserPreferences.saveSex(user.getSex());
        UserPreferences.saveString("vipName", user.getVipName());
        UserPreferences.saveIsVip(user.getVipType(), user.getVipValidDate());
        ImageLoader.with(mContext).load(ImageUrls.resolveUrl(user.getBackground())).centerCrop().into(new ViewTarget<ImageView, Drawable>(bg) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                Drawable colorDrawable = new ColorDrawable(Color.parseColor("#80000000"));
                Drawable[] arrayDrawable = new Drawable[]{resource, colorDrawable};
                LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
                view.setImageDrawable(layerDrawable);
            }
        });

        ImageLoader.with(mContext).load(user.getAvatar()).circleCrop().placeholder(R.mipmap.ic_avatar_none).into(mIvMainAvatar);
        ImageLoader.with(mContext).load(user.getAvatar()).circleCrop().placeholder(R.mipmap.ic_avatar_none).into(mDrawerAvatar);
        mDrawerNickname.setText(user.getNickname());
        mDrawerAge.setText(String.valueOf(user.getAge()));
        mDrawerAge.setVisibility(View.VISIBLE);
        mDrawerFollowCount.setText(user.getConcernCount());
        mTvDrawerFansCount.setText(user.getFansCount());
        mDrawerFriendsCount.setText(user.getFriendCount());

        Drawable drawable = ContextCompat.getDrawable(mContext, "1".equals(user.getSex()) ?
                R.mipmap.ic_drawer_male : R.mipmap.ic_drawer_female);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDrawerAge.setCompoundDrawables(drawable, null, null, null);
        }
        mDrawerAge.setBackgroundResource("1".equals(user.getSex()) ?
                R.drawable.bg_drawer_age_male : R.drawable.bg_drawer_age_female);

        if (TextUtils.equals("1", user.getVideoCheckStatus())) {
            mDrawerVideo.setText("视频已认证");
            Drawable videoDrawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_video_proof);
            videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(), videoDrawable.getMinimumHeight());
            mDrawerVideo.setCompoundDrawables(videoDrawable, null, null, null);
        }
        if (TextUtils.equals("1", user.getCarCheckStatus())) {
            mDrawerCar.setText("车辆已认证");
            Drawable carDrawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_car_proof);
            carDrawable.setBounds(0, 0, carDrawable.getMinimumWidth(), carDrawable.getMinimumHeight());
            mDrawerCar.setCompoundDrawables(carDrawable, null, null, null);
            RxView.clicks(mDrawerCar).subscribe(o -> VerifyActivity.startWithType(mContext, "查看车辆信息"));
        }
        if (TextUtils.equals("1", user.getRealNameStatus())) {
            mDrawerIdentity.setText("身份已认证");
            Drawable identityDrawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_info_proof);
            identityDrawable.setBounds(0, 0, identityDrawable.getMinimumWidth(), identityDrawable.getMinimumHeight());
            mDrawerIdentity.setCompoundDrawables(identityDrawable, null, null, null);
        }
    }

    @Override
    protected void initEventAndData() {
        initLocation();
        registerObservers(true);
        mDrawer.setEnabled(UserChecks.isLoggedIn());

        RxView.clicks(mIvMainAvatar).subscribe(o -> {
            if (UserChecks.isLoggedIn()) {
                mDrawer.openDrawer(GravityCompat.START);
            } else {
                startLogin();
            }
        });

        RxView.clicks(mIvMainMessage).subscribe(o -> {
            if (!UserChecks.isLoggedIn()) {
                startLogin();
            } else {
                SessionActivity.start(mContext, SessionActivity.TYPE_MESSAGE);
            }
        });

        initDrawer();
        initViewPager();
        mPresenter.loadSystemInfo();
        mPresenter.loadOrgans();
        mPresenter.loadHomePage();

        mPresenter.addDisposable(RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(event -> {
                    if (event.isSuccess()) {
                        mPresenter.loadHomePage();
                    } else {
                        mPresenter.logout();
                    }
                }));

        updateUnreadBadge(false);

        mPresenter.addDisposable(RxBus.getInstance()
                .toObservable(Boolean.class)
                .filter((Boolean value) -> value && !TextUtils.isEmpty(UserPreferences.getUserId()))
                .subscribe(this::onLoginStateRefreshed));
    }

    private void onLoginStateRefreshed(Boolean loginChanged) {
        mPresenter.updateOnlineStatus();
    }

    private void initLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption()
                .setLocationCacheEnable(true)
                .setOnceLocation(true)
                .setGpsFirst(true)
                .setHttpTimeOut(15000)
                .setMockEnable(false)
                .setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this::onLocationUpdated);
        locationClient.startLocation();
    }

    private void onLocationUpdated(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            if (!LocationPrefs.hasLocation()) {
                mPresenter.loadLocationCity();
            }
        } else {
            Gson gson = new Gson();
            LocationBean loc = gson.fromJson(location.toJson(1).toString(), LocationBean.class);
            LocationPrefs.saveLocation(loc);
        }
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver,register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(recentContactDeletedObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactsObserver, register);
    }

    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initDrawer() {
        mDrawer.addDrawerListener(drawerListener);
        if (!UserChecks.isLoggedIn()) {
            mDrawerNickname.setText("未登录");
            mDrawerAge.setVisibility(View.INVISIBLE);
        }
        View.OnClickListener listener = view -> {
            mDrawer.closeDrawer(GravityCompat.START);
            switch (view.getId()) {
                case R.id.ll_drawer_main:
                    if (UserChecks.isLoggedIn()) {
                        UserDetailActivity.start(mContext, UserPreferences.getUserId(), "");
                    } else {
                        startLogin();
                    }
                    break;
                case R.id.tv_drawer_video:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        if (TextUtils.equals("-1", userBean.getVideoCheckStatus())) {
                            VerifyVideoActivity.start(mContext);
                        } else if (TextUtils.equals("0", userBean.getVideoCheckStatus())) {
                            showError("视频审核中，不能进行修改");
                        } else if (TextUtils.equals("1", userBean.getVideoCheckStatus())) {
                            WatchVideoActivity.start(mContext, UserPreferences.getUserId());
                        } else {
                            VerifyVideoActivity.start(mContext);
                        }
                    }
                    break;
                case R.id.tv_drawer_car:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        VerifyActivity.startWithType(mContext, "车辆认证");
                    }
                    break;
                case R.id.tv_drawer_identity:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        VerifyActivity.startWithType(mContext, "实名认证");
                    }
                    break;
                case R.id.ll_drawer_friends:
                case R.id.ll_drawer_follow:
                case R.id.ll_drawer_fans:
                    SessionActivity.start(mContext, SessionActivity.TYPE_FRIENDS);
                    break;
                case R.id.ll_drawer_account:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        startActivity(new Intent(mContext, AccountActivity.class));
                    }
                    break;
                case R.id.ll_drawer_appointment:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        startActivity(new Intent(mContext, MyIndentActivity.class));
                    }
                    break;
                case R.id.ll_drawer_vip:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        startActivity(new Intent(mContext, VipActivity.class));
                    }
                    break;
                case R.id.ll_drawer_share:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        startActivity(new Intent(mContext, ShareActivity.class));
                    }
                    break;
                case R.id.tv_drawer_message:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        SessionActivity.start(mContext, SessionActivity.TYPE_MESSAGE);
                    }
                    break;
                case R.id.tv_drawer_setting:
                    if (!UserChecks.isLoggedIn()) {
                        startLogin();
                    } else {
                        startActivity(new Intent(mContext, SettingActivity.class));
                    }
                    break;
                case R.id.tv_drawer_reward:
                    if (rewardDialog != null) {
                        rewardDialog.show();
                    } else {
                        createRewardDialog();
                        rewardDialog.show();
                    }
                    break;
            }
        };
        mInfo.setOnClickListener(listener);
        mDrawerVideo.setOnClickListener(listener);
        mDrawerCar.setOnClickListener(listener);
        mDrawerIdentity.setOnClickListener(listener);
        mLlDrawerFriends.setOnClickListener(listener);
        mLlDrawerFollow.setOnClickListener(listener);
        mLlDrawerFans.setOnClickListener(listener);
        mLlDrawerAccount.setOnClickListener(listener);
        mLlDrawerAppointment.setOnClickListener(listener);
        mLlDrawerVip.setOnClickListener(listener);
        mLlDrawerShare.setOnClickListener(listener);
        mTvDrawerMessage.setOnClickListener(listener);
        mTvDrawerSetting.setOnClickListener(listener);
        mDrawerReward.setOnClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        mDrawer.removeDrawerListener(drawerListener);
        registerObservers(false);
        locationClient.onDestroy();
        super.onDestroy();
    }

    private AlertDialog rewardDialog;

    private void createRewardDialog() {
        rewardDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward, null);
        ((ImageView)view.findViewById(R.id.iv_reward_img)).setImageResource(userBean.isMale() ? R.mipmap.ic_reward_img : R.mipmap.ic_reward_img_female);
        ((TextView)view.findViewById(R.id.tv_reward_title)).setText(userBean.isMale() ? "完善资料领礼包" : "领"+SystemPreferences.diamond()+"钻石+"+SystemPreferences.vipName());
        ((TextView)view.findViewById(R.id.tv_reward_title)).setTextSize(userBean.isMale() ? 24.0f : 22.0f);
        ((TextView)view.findViewById(R.id.tv_reward_info)).setText(userBean.isMale() ? "若资料完善度达100%，可获得"+SystemPreferences.diamond()+"钻石\n使用钻石与心仪的Ta畅聊不NG，送礼\n物，置顶自己的约会。" : "• 资料完善度达100%\n• 钻石可用于送礼予心仪的Ta\n• " + SystemPreferences.vipName()+ "，尊享超多特权");
        ((TextView)view.findViewById(R.id.tv_reward_info)).setGravity(Gravity.START);
        ((TextView)view.findViewById(R.id.tv_reward_button)).setText("马上去完善");
        RxView.clicks(view.findViewById(R.id.tv_reward_button)).subscribe(event -> {
            rewardDialog.dismiss();
            ModifyInfoActivity.start(mContext, 100);
        });
        RxView.clicks(view.findViewById(R.id.iv_reward_close)).subscribe(event -> {
            rewardDialog.dismiss();
        });
        rewardDialog.setView(view);
        if (rewardDialog.getWindow() != null) {
            rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressedSupport() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(mContext)
                    .setMessage("点击确定退出聊趣约")
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        App.getInstance().exitApp();
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                mPresenter.loadHomePage();
            }
        }
    }
}
