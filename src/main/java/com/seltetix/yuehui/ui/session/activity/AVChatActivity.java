/*
 * Runs the screen for one video call between the local user and one peer, for both calls made from
 * here and calls received. A static entry method puts the call data or the peer account into the
 * intent. Then initEventAndData reads it, builds the AVChatController and AVChatUI, starts ringing
 * or dialling, and registers the call, timeout, notification, phone and login observers that drive
 * hang-up and finish. Once the call is established, a presenter-driven timer counts down a balance
 * shown to the caller, and gift notifications play frame animations on both sides. Outgoing camera
 * frames pass through a lazily created beauty filter that is released when the server connection
 * drops.
 */
package com.seltetix.yuehui.ui.session.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.contract.AvChatContract;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.system.CustomNotifyBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.UserRelationPresenter;
import com.seltetix.yuehui.ui.session.adapter.IncomeGiftAdapter;
import com.seltetix.yuehui.ui.session.avchat.AVChatKit;
import com.seltetix.yuehui.ui.session.avchat.AVChatProfile;
import com.seltetix.yuehui.ui.session.avchat.AVChatUI;
import com.seltetix.yuehui.ui.session.avchat.controller.AVChatController;
import com.seltetix.yuehui.ui.session.avchat.controller.AVChatSoundPlayer;
import com.seltetix.yuehui.ui.session.avchat.controller.AVChatTimeoutObserver;
import com.seltetix.yuehui.ui.session.avchat.notification.AVChatNotification;
import com.seltetix.yuehui.ui.session.avchat.receiver.PhoneCallStateObserver;
import com.seltetix.yuehui.widget.GiftPopupWindow;
import com.seltetix.yuehui.widget.ToggleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>描述：网络通话-音视频通话界面</p>
 * 1.功能：实现网络通话，对方静音等<br>
 */
public class AVChatActivity extends BaseActivity<UserRelationPresenter> implements AVChatUI. Listener, AvChatContract.View2 {

    public static final String INTENT_ACTION_AVCHAT = "INTENT_ACTION_AVCHAT";
    /**
     * Values for the source extra; parseIntent reads call data only for FROM_BROADCASTRECEIVER and
     * a peer account only for FROM_INTERNAL.
     */
    public static final int FROM_BROADCASTRECEIVER = 0;
    public static final int FROM_INTERNAL = 1;
    public static final int FROM_NOTIFICATION = 2;
    public static final int FROM_UNKNOWN = -1;

    /**
     * Chosen once in parseIntent from KEY_IN_CALLING. Most branches below split on it: the callee
     * side gets the gift list popup, and the caller side gets the countdown and the gift sender.
     */
    private boolean mIsInComingCall 		= 	false;// is incoming call or outgoing call
    /**
     * Set true only in onCallEstablished. Back press, login loss and the peer-hung-up notification
     * use it to choose between hangUp(2) and other exits.
     */
    private boolean isCallEstablished 		= 	false;// 电话是否接通
    private  boolean isUserFinish 			= 	false; // 是否当前界面退出

    private boolean hasOnPause 				= 	false;// 音视频已暂停
    /**
     * config params
     * */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_SOURCE = "source";
    /**
     * Static gate shared by every instance: incomeCall and outCall clear it before starting the
     * activity, and onDestroy sets it again, so an instance created any other way finishes at once
     * in initEventAndData.
     */
    private static boolean needFinish = true;

    private AVChatController avChatController;
    private AVChatUI mAvChatUI;
    private AVChatData avChatData;
    private String displayName;
    private String avatarUrl;
    private AVChatNotification notifier;
    private boolean isFollow = false;
    private String receiverId;
    /**
     * Stays 0 until onCallEstablished copies the chat id from the controller's AVChatData. Gift
     * sends, startAvChat and endAvChat pass this value.
     */
    private long chatId;

    private Disposable mDisposable;

    @BindView(R.id.tv_avchat_out_overage)
    TextView outTopOverage;
    @BindView(R.id.tv_avchat_gift_submit)
    TextView sendGift;
    @BindView(R.id.tv_avchat_out_gift)
    TextView outGiftMoney;
    @BindView(R.id.tv_outgoing_overage)
    TextView outGiftOverage;
    @BindView(R.id.iv_outgoing_gift)
    ImageView outGift;
    @BindView(R.id.iv_outgoing_follow)
    ToggleImageView outFollow;
    @BindView(R.id.view_avchat_operation)
    View outOperationView;
    @BindView(R.id.iv_avchat_gift_view)
    ImageView giftAnimView;
    @BindView(R.id.view_avchat_out_normal)
    View outNormalView;
    @BindView(R.id.iv_avchat_income_gift)
    ImageView incomeGift;
    @BindView(R.id.tv_avchat_income_money)
    TextView incomeOverage;
    @BindView(R.id.iv_avchat_income_follow)
    ToggleImageView incomeFollow;
    @BindView(R.id.notificationLayout)      TextView       mNotificationLayout;
    @BindView(R.id.small_size_preview)      LinearLayout   mSmallSizePreview;
    @BindView(R.id.large_size_preview)      LinearLayout   mLargeSizePreview;
    @BindView(R.id.touch_zone)              View           mTouchZone;
    @BindView(R.id.small_size_preview_layout) FrameLayout   mSmallSizePreviewLayout;
    @BindView(R.id.smallSizePreviewCoverImg)  ImageView     mSmallSizePreviewCoverImg;
    private View root;

    private PopupWindow incomeGiftWindow;

    private IncomeGiftAdapter mIncomeAdapter;

    /**
     * Remaining balance shown to the caller; startTimer seeds it and each counted minute lowers it
     * by one unit price.
     */
    private int overage;
    //礼物弹窗
    private GiftPopupWindow mPopupWindow;


    /**
     * 用于发起网络通话被叫方接听
     */
    public static void incomeCall(Context context, AVChatData config, int source) {
        // Cleared before startActivity so the new instance passes the needFinish check instead of
        // finishing immediately.
        needFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        // NEW_TASK lets a non-activity context, such as a receiver, start the screen. SINGLE_TOP
        // reuses an instance already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_CALL_CONFIG, config);
        intent.putExtra(KEY_IN_CALLING, true);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }
    /**
     * 用于主叫方发起网络通话
     */
    public static void outCall(Context context, String receiverId,String nick,String avatar, boolean isFollow, int source) {
        // Same gate as incomeCall. No call data is passed here; the controller gets a null
        // AVChatData and the call is started from receiverId in showUI.
        needFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, receiverId);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra("nick", nick);
        intent.putExtra("avatar", avatar);
        intent.putExtra("isFollow", isFollow);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() { return R.layout.activity_avchat;}

    @Override
    public void closeSession() {
        finish();
    }

    @Override
    protected void initEventAndData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // True when this instance was not launched through incomeCall or outCall, or after an
        // earlier instance was destroyed; the screen closes before any call state is built.
        if (needFinish) {
            finish();
            return;
        }
        dismissKeyguard();//解锁
        root = getWindow().getDecorView().getRootView();
        parseIntent();
        initData();
        showUI();
        registerNetCallObserver(true);
        notifier = new AVChatNotification(mContext);
        // The notification is keyed by the peer: the caller's account from the call data when
        // receiving, or the dialled receiverId when calling.
        notifier.init(mIsInComingCall ? avChatData.getAccount() : receiverId);
        //注册用户登陆状态监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }

    /**
     * Receiving side: rings and asks for camera and microphone permissions. Granting loads the
     * caller's details, whose callback showUserInfo shows the incoming-call UI; refusing hangs up
     * with code 5. Calling side: dials receiverId right away and prepares the gift popup.
     */
    private void showUI() {
        if (mIsInComingCall) {
            //开启一个循环闹铃
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            RxPermissions rxPermissions = new RxPermissions(mContext);
            rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (granted) {
                            mPresenter.loadUserDetail(avChatData.getAccount());
                        } else {
                            showError("视频对话相关权限被拒绝，接听失败，如需使用本功能请到设置中开启相关权限");
                            avChatController.onHangUp(5);
                        }
                    });
        } else {
            mAvChatUI.doOutgoingCall(receiverId);
            //礼物弹窗
            mPopupWindow = new GiftPopupWindow(mContext);
            // chatId is whatever onCallEstablished has stored, and 0 before that.
            mPopupWindow.setOnSendClickListener(giftId -> mPresenter.sendGift(receiverId, String.valueOf(chatId), giftId));
            // The normal controls are hidden while the gift popup shows and come back when it is
            // dismissed.
            mPopupWindow.setOnDismissListener(() -> outNormalView.setVisibility(View.VISIBLE));
            RxView.clicks(outGift)
                    .subscribe(o -> {
                        outNormalView.setVisibility(View.GONE);
                        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    });
        }
    }



    private void initData() {
        avChatController = new AVChatController(AVChatActivity.this, avChatData);
        mAvChatUI = new AVChatUI(AVChatActivity.this, root, avChatData, displayName, avatarUrl, avChatController);
        mAvChatUI.setListener(this);
    }

    /**
     * FROM_NOTIFICATION and any unknown source leave both avChatData and receiverId null; only the
     * boolean and string extras are read for every source.
     */
    private void parseIntent() {
        mIsInComingCall =  getIntent().getBooleanExtra(KEY_IN_CALLING, false);
        isFollow = getIntent().getBooleanExtra("isFollow", false);
        displayName = getIntent().getStringExtra("nick");
        avatarUrl = getIntent().getStringExtra("avatar");
        switch (getIntent().getIntExtra(KEY_SOURCE, -1)) {
            case FROM_BROADCASTRECEIVER:
                avChatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
                break;
            case FROM_INTERNAL:
                // 界面内部启动
                receiverId = getIntent().getStringExtra(KEY_ACCOUNT);
                break;
            case FROM_NOTIFICATION:
                // 点击系统来点通知启动
                break;
        }
    }

    //返回键弹窗确认是否退出
    @Override
    public void onBackPressedSupport() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("离开本页面将终止视频通话，是否确定退出？");
        builder.setPositiveButton("离开", (dialog, which) -> {
            dialog.dismiss();
            if (isCallEstablished) {
                avChatController.hangUp(2);
            } else {
                if (mIsInComingCall) {
                    avChatController.hangUp(5);
                } else {
                    avChatController.hangUp(20);
                }
                finish();
            }
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.show();
    }
    /**
     * 来电话或者去电话时，需要去掉屏幕上的行为操作
     */
    private void dismissKeyguard() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    public void startTimer(int money, int second) {
        if (UserChecks.isVipUser()) {
            overage = money + Integer.valueOf(App.getInstance().getPriceRatio());
        } else {
            overage = money + Integer.valueOf(App.getInstance().getPriceLimit());
        }
        // A new gift or start notification replaces the running countdown instead of running two
        // at once.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS)
                .take(second)
                .filter((Predicate<Long>) aLong -> !mIsInComingCall && aLong % 60 == 0)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe((Consumer<Long>) aLong -> {
                    if (UserChecks.isVipUser()) {
                        overage -= Integer.valueOf(App.getInstance().getPriceRatio());
                    } else {
                        overage -= Integer.valueOf(App.getInstance().getPriceLimit());
                    }
                    if (!mIsInComingCall) {
                        mPopupWindow.setOverage(String.valueOf(overage));
                    }
                    outTopOverage.setText(String.valueOf(overage));
                    outGiftOverage.setText(String.valueOf(overage));
                }, (Consumer<Throwable>) Throwable::printStackTrace, () -> avChatController.hangUp(2));
    }

    @Override
    public void showUserInfo(UserDetailBean data) {
        mAvChatUI.showIncomingCall(avChatData);
        isFollow = data.isFollowed();
        incomeFollow.setCheckedAndToggle(isFollow);
        incomeFollow.setListener(isChecked -> {
            if (!isChecked) {
                mPresenter.unfollow(data.getImId());
            } else {
                mPresenter.follow(data.getImId());
            }
        });
        // A click flips the toggle, and the listener above turns the new state into the matching
        // presenter call.
        RxView.clicks(incomeFollow).subscribe(o -> incomeFollow.setCheckedAndToggle(!incomeFollow.isChecked()));
    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void sendGiftSuccess(String giftId, AvChatBean avChatBean) {
        startTimer(Integer.valueOf(avChatBean.getMoney()), avChatBean.getSecond());
        //播放礼物动画
        switch (giftId) {
            case "2":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_2);
                break;
            case "3":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_3);
                break;
            case "4":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_4);
                break;
            case "5":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_5);
                break;
            case "6":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_6);
                break;
            case "7":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_7);
                break;
            case "8":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_8);
                break;
            case "9":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_9);
                break;
            case "10":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_10);
                break;
            case "11":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_11);
                break;
            case "12":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_12);
                break;
            case "13":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_13);
                break;
            case "14":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_14);
                break;
            case "15":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_15);
                break;
            case "16":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_16);
                break;
            case "17":
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_17);
                break;
            default:
                giftAnimView.setBackgroundResource(R.drawable.anim_gift_1);
        }
        // Both the current text and the price must parse as integers. Example: text "30" plus
        // price "20" shows "50".
        int moneyText = Integer.valueOf(outGiftMoney.getText().toString().trim()) + Integer.valueOf(App.getInstance().findGiftById(giftId).getGiftPrice());
        outGiftMoney.setText(String.valueOf(moneyText));
        giftAnimView.setVisibility(View.VISIBLE);
        AnimationDrawable giftDraw = (AnimationDrawable) giftAnimView.getBackground();
        // Hides the animation after one full run, taking frame count times the duration of one
        // frame: 20 frames of 100 ms give 2000 ms. The disposable is handed to the presenter so it
        // is disposed with it.
        mPresenter.addDisposable(io.reactivex.Flowable.timer(giftDraw.getNumberOfFrames() * giftDraw.getDuration(1), TimeUnit.MILLISECONDS)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(aLong -> {
                    giftAnimView.setVisibility(View.INVISIBLE);
                    sendGift.setEnabled(true);
                }));
        // Stopping first makes start replay from the first frame even if a previous gift animation
        // was still running.
        giftDraw.stop();
        giftDraw.start();
    }

    /******************************** 音视频 ***********************************/

    /**
     * 初始化成功回调
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
        switch (code) {
            case 200:
                break;
            case 101:
                avChatController.showQuitToast(19);
                break;
            case 417:
                avChatController.showQuitToast(14);
                break;
            case 401:
            default:
                avChatController.showQuitToast(10);
                break;
        }
    }

    /**
     * 有用户加入回调，这里只会有一个回调
     */
    @Override
    public void onUserJoined(String account) {
        mAvChatUI.initLargeSurfaceView(account);
    }

    /**
     * 音视频离开聊天室
     */
    @Override
    public void onLeaveChannel() {}

    /**
     * 有用户断开连接的回调
     */
    @Override
    public void onUserLeave(String account, int event) {
    }

    /**
     * 双方协议版本不兼容
     */
    @Override
    public void onProtocolIncompatible(int status) {
        // Status 0 reports the local version as too low; any other status reports the peer's.
        showError(status == 0 ? "版本过低" : "对方版本过低");
    }

    /**
     * 与服务器断开连接，释放美颜资源
     */
    @Override
    public void onDisconnectServer(int code) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        synchronized (this) {
            if (mVideoEffect != null) {
                isUninitVideoEffect = true;
                mHasSetFilterType = false;
                mVideoEffect.unInit();
                mVideoEffect = null;
            }
        }

    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {
        // Only quality 3 shows a toast; the message depends on whether the report is about the
        // logged-in user's own IM id.
        if (quality == 3) {
            if (user.equals(UserPreferences.getIMId())) {
                ToastUtils.show("网络质量差");
            } else {
                ToastUtils.show("对方网络状态差");
            }
        }
    }

    /**
     * 呼叫/接听超时
     * 被叫方长时间未接听
     * 主叫方长时间无应答
     */
    Observer<Integer> timeoutObserver = integer -> {
        avChatController.hangUp(20);
        if (mIsInComingCall) {
            activeCallingNotifier();
        }
        finish();
    };

    /**
     * 通话建立 成功建立通话连接
     */
    @Override
    public void onCallEstablished() {
        // Timeout watching is turned off once connected, so an established call is not ended by
        // the dial/ring timer.
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false, mIsInComingCall);
        // A zero time base means unset, so a repeated establish event keeps the original start
        // time.
        if (avChatController.getTimeBase() == 0) {
            avChatController.setTimeBase(SystemClock.elapsedRealtime());
        }
        /**
         * a small surface for self camera
         * init surface view
        */
        mAvChatUI.initSmallSurfaceView(AVChatKit.getAccount());
        //显示ui
        mAvChatUI.showVideoInitLayout();
        mAvChatUI.onCallEstablished(mIsInComingCall);

        chatId = avChatController.getAvChatData().getChatId();
        isCallEstablished = true;
        // The receiving side builds a gift list popup: a three-column grid with 16 dp spacing,
        // focusable and dismissed by outside touches. Clicking the gift icon drops it down 8 dp
        // left of and below the icon. The calling side reports the call start, which drives the
        // countdown, and shows its follow toggle.
        if (mIsInComingCall) {
            incomeGiftWindow = new PopupWindow(mContext);
            incomeGiftWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            incomeGiftWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            incomeGiftWindow.setFocusable(true);
            incomeGiftWindow.setTouchable(true);
            incomeGiftWindow.setOutsideTouchable(true);
            incomeGiftWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_income_gift, null);
            RecyclerView giftRv = rootView.findViewById(R.id.rv_income_gift);
            mIncomeAdapter = new IncomeGiftAdapter();
            giftRv.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(16.0F), false));
            giftRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            giftRv.setAdapter(mIncomeAdapter);
            incomeGiftWindow.setContentView(rootView);
            RxView.clicks(incomeGift)
                    .subscribe(o -> PopupWindowCompat.showAsDropDown(incomeGiftWindow, incomeGift, -DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F), Gravity.START));
        } else {
            mPresenter.startAvChat(chatId, receiverId);
            outOperationView.setVisibility(View.VISIBLE);
            outFollow.setCheckedAndToggle(isFollow);
            outFollow.setListener(isChecked -> {
                if (!isChecked) {
                    mPresenter.unfollow(receiverId);
                } else {
                    mPresenter.follow(receiverId);
                }
            });
            RxView.clicks(outFollow).subscribe(o -> outFollow.setCheckedAndToggle(!outFollow.isChecked()));
        }
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {}

    @Override
    public void onVideoFpsReported(String account, int fps) {}

    @Override
    public void onFirstVideoFrameRendered(String user) {}

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {}

    @Override
    public void onAudioMixingEvent(int event) {}

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {}

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {}

    @Override
    public void onLiveEvent(int event) {}

    @Override
    public void onAudioDeviceChanged(int device) {}

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {}

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {}

    @Override
    public void onAudioRecordingCompletion(String filePath) {}

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {}

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }
    //美颜插件
    private VideoEffect mVideoEffect;
    private boolean mHasSetFilterType = false;
    private boolean isUninitVideoEffect = false;

    private int mCurWidth;
    private int mCurHeight;

    private int mDropFramesWhenConfigChanged = 0;

    @Override
    public synchronized boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (frame == null) {
            return true;
        }

        // The effect is created lazily on the first frame, but never again after
        // onDisconnectServer has released it.
        if (mVideoEffect == null && !isUninitVideoEffect) {
            // 创建美颜并初始化
            mVideoEffect = VideoEffectFactory.getVCloudEffect();
            mVideoEffect.init(mContext,true,false);
            mVideoEffect.setBeautyLevel(5);
            mVideoEffect.setFilterLevel(0.5f);
            mVideoEffect.setFilterType(VideoEffect.FilterType.nature);
        }
        if (mVideoEffect == null) {
            return true;
        }

        // A new frame size records the dimensions and arms notifyCapturerConfigChange, so output
        // is dropped for the next frames.
        if (mCurWidth != frame.width || mCurHeight != frame.height) {
            mCurWidth = frame.width;
            mCurHeight = frame.height;
            notifyCapturerConfigChange();
        }

        // Format 1 is read as YUV420 and any other value as NV21; the result is converted to RGBA
        // for the effect.
        VideoEffect.DataFormat dataFormat = frame.format == 1 ? VideoEffect.DataFormat.YUV420 : VideoEffect.DataFormat.NV21;
        byte[] rgba = mVideoEffect.filterBufferToRGBA(dataFormat, frame.data, frame.width, frame.height);
        if (!mHasSetFilterType) {
            mHasSetFilterType = true;
            mVideoEffect.setFilterType(VideoEffect.FilterType.nature);

            // 首帧不处理，直接使用原始数据
            return true;
        }

        VideoEffect.YUVData data[] = mVideoEffect.TOYUV420(rgba, VideoEffect.DataFormat.RGBA, frame.width, frame.height, frame.rotation,
                90, frame.width, frame.height, false, true);

        // Post-decrement: after the counter is set to 2, the first two frames see 2 and 1 and
        // return false, the third sees 0 and passes. The counter then keeps going below zero,
        // which still lets frames through.
        if (mDropFramesWhenConfigChanged -- > 0) {
            return false;
        }

        // 将美颜后数据写回
        System.arraycopy(data[0].data,0,frame.data,0,data[0].data.length);
        frame.width = data[0].width;
        frame.height = data[0].height;
        frame.dataLen = data[0].data.length;
        frame.rotation = 0;
        frame.format = 1;

        return true;
    }


    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onDeviceEvent(int code, String desc) { }

    /************************* 界面显示 **************************/

    /**
     * 注册/注销网络通话被叫（音视频）
     */
    private void registerNetCallObserver(boolean register) {
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, register, mIsInComingCall);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);

    }

    /**
     *  主叫方收到被叫方的响应（忙线、拒绝、同意）
     */
    Observer<AVChatCalleeAckEvent> callAckObserver = (AVChatCalleeAckEvent ackInfo) -> {
        AVChatData avChatData = avChatController.getAvChatData();
        if (avChatData != null && avChatData.getChatId() == ackInfo.getChatId()) {
            AVChatSoundPlayer.instance().stop();
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
                avChatController.onHangUp(6);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                avChatController.onHangUp(1);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                avChatController.isCallEstablish.set(true);
            }
        }
    };

    /**
     * Any local phone-call event stops the ringing and hangs up with code 6.
     */
    Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer event) {
            AVChatSoundPlayer.instance().stop();
            avChatController.onHangUp(6);
        }
    };

    /**
     * 通话中，对方发来控制指令，包括摄像头关闭/打开。音频关闭/打开
     */
    Observer<AVChatControlEvent> callControlObserver = netCallControlNotification -> handleCallControl(netCallControlNotification);

    /**
     * 通话过程中，收到对方挂断电话
     */
    Observer<AVChatCommonEvent> callHangupObserver = (AVChatCommonEvent avChatHangUpInfo) -> {
        // This assigns the field, not a local. Only a hang-up event for the matching chat reports
        // endAvChat and hangs up and closes the activity.
        avChatData = avChatController.getAvChatData();
        // Ends billing for the stored chatId, hangs up with 0 and clears the calling notification.
        // An incoming call that never connected also raises a missed-call notification.
        if (avChatData != null && avChatData.getChatId() == avChatHangUpInfo.getChatId()) {
            mPresenter.endAvChat(chatId);
            avChatController.onHangUp(0);
            cancelCallingNotifier();
            if (mIsInComingCall && !isCallEstablished) {
                activeMissCallNotifier();
            }
            finish();
        }
    };
    /**
     * The notification content is parsed as JSON into CustomNotifyBean and dispatched on its type;
     * other types are ignored.
     */
    Observer<CustomNotification> customNotificationObserver = notification -> {
        CustomNotifyBean payload = new Gson().fromJson(notification.getContent(), CustomNotifyBean.class);
        switch (payload.getType()) {
            case 110://对方已挂断
                // The peer-hung-up type only acts on an established call; before connection the
                // hang-up observer covers it.
                if (isCallEstablished) {
                    avChatController.hangUp(2);
                }
                break;

            case 120://开始计时
                startTimer((int) payload.getMoney(), payload.getSecond());
                break;

            // mIncomeAdapter is created only in onCallEstablished on the receiving side. The money
            // float is cut to its integer part, so 150.0 becomes "150". The income total is summed
            // as a float: "0" plus price "20" shows "20.0".
            case 200://对方发送了一个礼物
                mIncomeAdapter.receivedGift(payload.getGiftId());
                AvChatBean data = new AvChatBean();
                data.setMoney(String.valueOf(payload.getMoney()).split("\\.")[0]);
                data.setSecond(payload.getSecond());
                sendGiftSuccess(payload.getGiftId(), data);
                float value = Float.parseFloat(incomeOverage.getText().toString()) + Float.parseFloat(App.getInstance().findGiftById(payload.getGiftId()).getGiftPrice());
                incomeOverage.setText(String.valueOf(value));
                break;
            default:
                break;
        }
    };
    private void handleCallControl(AVChatControlEvent netCallControlNotification) {
        // Commands 4 and 3 turn the peer's video view off and on; 2 and 1 toast that the peer's
        // microphone was closed or opened.
        switch (netCallControlNotification.getControlCommand()) {
            case 4:
                mAvChatUI.peerVideoOff();
                break;
            case 3:
                mAvChatUI.peerVideoOn();
                break;
            case 2:
                ToastUtils.show("对方关闭了麦克风");
                break;
            case 1:
                ToastUtils.show("对方打开了麦克风");
                break;
            default:
                break;
        }
    }

    /**
     * 用户登陆状态观察者
     */
    Observer<StatusCode> userStatusObserver = code -> {
        if (code.wontAutoLogin()) {
            AVChatSoundPlayer.instance().stop();
            if (isCallEstablished) {
                avChatController.hangUp(2);
            } else {
                finish();
            }
        }
    };

    //激活来电通知栏
    private void activeCallingNotifier() {
        // Skipped while isUserFinish is set.
        if (notifier != null && !isUserFinish) {
            notifier.activeCallingNotification(true);
        }
    }

    private void cancelCallingNotifier() {
        if (notifier != null) {
            notifier.activeCallingNotification(false);
        }
    }

    private void activeMissCallNotifier() {
        if (notifier != null) {
            notifier.activeMissCallNotification(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (incomeGiftWindow != null && incomeGiftWindow.isShowing()) {
            incomeGiftWindow.dismiss();
        }
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mAvChatUI != null) {
            mAvChatUI.onDestroy();
        }
        // Every observer registered in initEventAndData is removed here.
        registerNetCallObserver(false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        AVChatProfile.getInstance().setAVChatting(false);
        cancelCallingNotifier();
        needFinish = true;
    }

    /**
     * Synchronized like the frame filter that reads the counter; 2 is the number of frames
     * returned as dropped after a size change.
     */
    protected synchronized void notifyCapturerConfigChange() {
        mDropFramesWhenConfigChanged = 2;
    }

}
