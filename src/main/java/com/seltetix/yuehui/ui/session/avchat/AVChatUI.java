/*
 * Runs the video call screen: it shows the incoming or outgoing call panel, wires its buttons to
 * AVChatController, and places video renderers in a full-size background area and a small
 * draggable window. Either showIncomingCall or doOutgoingCall has to run first, because they look
 * up the preview layouts and bind the buttons that the other methods use. largeAccount and
 * smallAccount record which account each window shows, and a tap on the small window swaps them.
 * isPeerVideoOff, isLocalVideoOff and localPreviewInSmallSize decide which window gets a cover
 * when a camera is off. Every hang-up, refusal or failed call ends in Listener.closeSession, so
 * setListener must be called before any of these.
 */
package com.seltetix.yuehui.ui.session.avchat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.Transformation;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.AppState;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.ui.session.avchat.controller.AVChatController;
import com.seltetix.yuehui.ui.session.avchat.controller.AVChatControllerCallback;
import com.seltetix.yuehui.ui.session.avchat.controller.AVChatSoundPlayer;
import com.seltetix.yuehui.widget.ToggleImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import io.reactivex.Flowable;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AVChatUI {

    private View root; // 根布局
    private Context context;

    /**
     * 所需权限
     **/
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Replaced by showIncomingCall and by a successful outgoing call, and returned by
     * getAvChatData.
     */
    private AVChatData avChatData;
    private String account; // 对方的account
    private String displayName;
    private String avatar;
    private boolean isIncomeCall; // 是否来电
    private AVChatController avChatController;

    /**
     * 初始化控制
     **/
    private boolean surfaceInit = false;
    private boolean videoInit = false;
    private boolean shouldEnableToggle = false;

    /**
     * 通话控制
     **/
    private boolean localPreviewInSmallSize = true; // 本地摄像头预览图像是否是小图

    /**
     * Both renderers are created once in the constructor and only moved between layouts or
     * re-attached to accounts afterwards.
     */
    private AVChatSurfaceViewRenderer smallRender;// 小surface
    private AVChatSurfaceViewRenderer largeRender; // 大surface

    /**
     * Read by switchAndSetLayout to put the right covers back after the windows are swapped.
     */
    private boolean isPeerVideoOff = false; // 对方是否关闭了视频
    private boolean isLocalVideoOff = false; // 本地是否关闭了视频
    /**
     * Set only after the controller reports success for an outgoing call or for an accept.
     */
    public boolean canSwitchCamera = false; // 是否可以点击摄像头切换按钮

    // 静音有关
    @BindView(R.id.iv_outgoing_close_mic)
    ToggleImageView outMic;

    // 切换摄像头有关
    @BindView(R.id.iv_avchat_out_switch)
    ImageView outSwitchCamera;
    @BindView(R.id.iv_avchat_income_switch)
    ImageView incomeSwitchCamera;

    /**
     * 被叫方
     **/
    @BindView(R.id.view_incoming)
    View incomeCallView;  // 接听/拒绝按钮

    @BindView(R.id.iv_avchat_income_accept)
    ImageView incomeAccept;    // 接听按钮

    @BindView(R.id.iv_avchat_income_reject)
    ImageView incomeReject;   // 拒绝按钮

    @BindView(R.id.iv_avchat_income_hangup)
    ImageView incomeHangup;   // 接通后的挂断按钮

    @BindView(R.id.iv_avchat_income_bg)
    ImageView incomeBg;

    @BindView(R.id.iv_avchat_income_avatar)
    ImageView incomeAvatar;

    @BindView(R.id.tv_avchat_income_nickname)
    TextView incomeNickname;

    @BindView(R.id.chronometer_avchat_income_time)
    Chronometer incomeTime;

    @BindView(R.id.iv_avchat_income_gift)
    ImageView incomeGift;      // 礼物入口

    @BindView(R.id.tv_avchat_income_money)
    TextView incomeMoney;      // 金额

    @BindView(R.id.view_incoming_success)
    View incomeSuccessView; // 接通后的view

    /**
     * 主叫方
     **/
    @BindView(R.id.chronometer_avchat_out_time)
    Chronometer outTime;

    @BindView(R.id.view_outgoing)
    View outCallView; // 呼叫界面

    @BindView(R.id.view_avchat_out_top)
    View outCallTop;

    @BindView(R.id.view_avchat_out_success_top)
    View outSuccessTop;

    @BindView(R.id.iv_avchat_out_avatar)
    ImageView outAvatar;

    @BindView(R.id.tv_avchat_out_nickname)
    TextView outNickname;

    @BindView(R.id.view_avchat_operation)
    View outBottomOperation;

    @BindView(R.id.iv_avchat_out_hangup)
    ImageView outHangup;
    @BindView(R.id.iv_outgoing_close_camera)
    ToggleImageView outCamera; // 关闭摄像头按钮View

    @BindView(R.id.rv_avchat_gift)
    RecyclerView outGiftRecyclerView;

    @BindView(R.id.view_avchat_out_gift)
    View outGiftView;

    /**
     * 预览界面相关
     **/
    private static final int LOCAL_CLOSE_CAMERA = 1;
    /**
     * Selects the text in showNotificationLayout; LOCAL_CLOSE_CAMERA selects the other text.
     */
    private static final int PEER_CLOSE_CAMERA = 0;
    private LinearLayout largeSizePreviewLayout;  // 大图预览界面
    private View largeSizePreviewCoverLayout;     // 浮层（用于提示对方关闭了摄像头）
    private LinearLayout smallSizePreviewLayout;  // 小图预览界面
    private FrameLayout smallSizePreviewFrameLayout; // 可移动小图预览布局
    private ImageView smallSizePreviewCoverImg;  // 小图预览界面的头像

    // 小窗口view拖动相关
    private View touchLayout;
    /**
     * lastX and lastY hold the raw screen point of ACTION_DOWN. inX and inY hold the offset of the
     * finger inside the small window, so the grabbed point stays under the finger while dragging.
     */
    private int lastX; // 屏幕上的坐标和在小框中坐标
    private int lastY;
    private int inX;
    private int inY;
    /**
     * Compared with raw event coordinates, so this is in pixels, not dp.
     */
    private static final int TOUCH_SLOP = 10;  // 最小响应拖动距离
    /**
     * Created lazily on the first drag. It keeps the window 10dp from the left and right edges,
     * 20dp from the top and 70dp from the bottom.
     */
    private Rect paddingRect;

    /**
     * Null until initLargeSurfaceView and initSmallSurfaceView have run. Swapped with each other
     * when the small window is tapped.
     */
    private String largeAccount;
    private String smallAccount;

    private Listener mListener;

    /**
     * Tells a drag from a tap on the small window. A drag moves the window inside paddingRect. A
     * tap swaps which account is shown large and which is shown small.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener smallPreviewTouchListener = (v, event) -> {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                int[] outLocation = new int[2];
                smallSizePreviewFrameLayout.getLocationOnScreen(outLocation);
                inX = x - outLocation[0];
                inY = y - outLocation[1];
                return true;

            case MotionEvent.ACTION_MOVE:
                // Uses the larger of the x and y offsets from the down point. Moves under 10px are
                // ignored, so finger jitter does not move the window.
                int distance = Math.max(Math.abs(lastX - x), Math.abs(lastY - y));
                if (distance < TOUCH_SLOP) {
                    return true;
                }
                //设置padding防止移动至边界
                if (paddingRect == null) {
                    paddingRect = new Rect(ScreenUtil.dip2px(10), ScreenUtil.dip2px(20), ScreenUtil.dip2px(10),
                            ScreenUtil.dip2px(70));
                }
                // Clamps the window's left edge between the two side paddings. For example, with a
                // width of 1080px, a view 300px wide and 30px padding, the largest allowed left is
                // 1080 - 300 - 30 = 750, so a raw position of 900 becomes 750. Top is clamped the
                // same way with the top and bottom padding.
                int left = x - inX <= paddingRect.left ? paddingRect.left : (x - inX + v.getWidth() >=
                        ScreenUtil.screenWidth - paddingRect.right ? ScreenUtil.screenWidth - v.getWidth() -
                        paddingRect.right : x - inX);
                int top = y - inY <= paddingRect.top ? paddingRect.top : (y - inY + v.getHeight() >=
                        ScreenUtil.screenHeight - paddingRect.bottom ? ScreenUtil.screenHeight - v.getHeight()
                        - paddingRect.bottom : y - inY);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                // Without clearing gravity, the margins would apply relative to the gravity set in
                // the layout rather than from the top-left corner.
                lp.gravity = Gravity.NO_GRAVITY;
                lp.leftMargin = left;
                lp.topMargin = top;
                v.setLayoutParams(lp);
                break;

            case MotionEvent.ACTION_UP:
                // A release more than 5px from the down point counts as a drag. A release 6 to 9px
                // away therefore neither moves the window nor swaps it.
                int dis = Math.max(Math.abs(lastX - x), Math.abs(lastY - y));
                if (dis > 5) {
                    return true;
                }
                // Both windows need an assigned account before a swap can happen.
                if (largeAccount == null || smallAccount == null) {
                    return true;
                }
                // The renderers are re-attached first, then the account fields are swapped, then
                // the covers are rebuilt by switchAndSetLayout, which also flips
                // localPreviewInSmallSize.
                switchRender(smallAccount, largeAccount);
                String tacc = largeAccount;
                largeAccount = smallAccount;
                smallAccount = tacc;
                switchAndSetLayout();
                break;
        }
        return true;
    };

    public AVChatUI(Context context, View root,
                    AVChatData avChatData, String account, String avatar, AVChatController controller) {
        ButterKnife.bind(this, root);
        this.context = context;
        this.root = root;
        this.avChatData = avChatData;
        this.displayName = account;
        this.avatar = avatar;
        this.avChatController = controller;
        smallRender = new AVChatSurfaceViewRenderer(context);
        largeRender = new AVChatSurfaceViewRenderer(context);
    }

    /**
     * 初始化SurfaceView，并且设置本地预览画面统一为可移动小画面
     */
    @SuppressLint("ClickableViewAccessibility")
    private void findSurfaceView() {
        // This guard lets showIncomingCall, doOutgoingCall and showVideoInitLayout all call this
        // method.
        if (surfaceInit) {
            return;
        }
        View surfaceView = root.findViewById(R.id.avchat_surface_layout);
        // If the layout is missing, surfaceInit stays false and the preview fields stay null, so a
        // later call looks again.
        if (surfaceView == null) {
            return;
        }
        touchLayout = surfaceView.findViewById(R.id.touch_zone);
        smallSizePreviewFrameLayout = surfaceView.findViewById(R.id.small_size_preview_layout);
        smallSizePreviewLayout = surfaceView.findViewById(R.id.small_size_preview);
        smallSizePreviewCoverImg = surfaceView.findViewById(R.id.smallSizePreviewCoverImg);
        // The listener casts this view's layout params to FrameLayout.LayoutParams, so its parent
        // must be a FrameLayout.
        smallSizePreviewFrameLayout.setOnTouchListener(smallPreviewTouchListener);
        largeSizePreviewLayout = surfaceView.findViewById(R.id.large_size_preview);
        largeSizePreviewCoverLayout = surfaceView.findViewById(R.id.notificationLayout);
        surfaceInit = true;
    }

    /**
     * Stops both call timers. Both are checked for null, so this can run whichever panel was
     * shown.
     */
    public void onDestroy() {
        if (incomeTime != null) {
            incomeTime.stop();
        }

        if (outTime != null) {
            outTime.stop();
        }
    }


    // 来电
    public void showIncomingCall(AVChatData info) {
        // Takes the caller's account from the call data and looks up their name and avatar through
        // the user info provider.
        this.avChatData = info;
        this.account = avChatData.getAccount();
        this.displayName = AVChatKit.getUserInfoProvider().getUserInfo(account).getName();
        this.avatar = AVChatKit.getUserInfoProvider().getUserInfo(account).getAvatar();
        findSurfaceView();
        findVideoViews();
        incomeCallView.setVisibility(View.VISIBLE);
        // Must be set before showProfile, which chooses the incoming or outgoing views from this
        // flag.
        isIncomeCall = true;
        showProfile();
        setRefuseReceive(true);
    }

    // 去电
    public void doOutgoingCall(String account) {
        this.account = account;
        outCallView.setVisibility(View.VISIBLE);
        isIncomeCall = false;
        findSurfaceView();
        findVideoViews();
        // 播放去电音乐
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
        // Unlike the incoming path, this keeps the name and avatar given to the constructor.
        showProfile();
        setRefuseReceive(false);
        shouldEnableToggle = true;
        // On success the new call data goes to both this UI and the controller, and this user's
        // own camera fills the large window. On failure the session closes.
        avChatController.doCalling(account,
                new AVChatControllerCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) {
                        avChatData = data;
                        avChatController.setAvChatData(data);
                        initLargeSurfaceView(AVChatKit.getAccount());
                        canSwitchCamera = true;
                    }

                    @Override
                    public void onFailed(int code, java.lang.String error) {
                        closeSession();
                    }
                }
        );
    }

    /**
     * Only prepares the preview layouts and buttons; it shows no call panel.
     */
    public void showVideoInitLayout() {
        findSurfaceView();
        findVideoViews();
    }

    /**
     * 初始化可移动小画面
     *
     * @param account 该画面所对应的account
     */
    public void initSmallSurfaceView(String account) {
        // Requires findSurfaceView to have found the layout. The account is compared with
        // AVChatKit.getAccount() to choose the local camera or the remote stream.
        smallAccount = account;
        smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
        if (AVChatKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender, false, 2);
        }
        addIntoSmallSizePreviewLayout(smallRender);
        // Raises the small window above its siblings so the large preview does not cover it.
        smallSizePreviewFrameLayout.bringToFront();
    }

    /**
     * 添加到可移动小画面的布局中
     *
     * @param surfaceView 容器
     */
    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        smallSizePreviewCoverImg.setVisibility(View.GONE);
        // A View can have only one parent, and addView throws if the renderer is still attached
        // elsewhere.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.addView(surfaceView);
        // A media-overlay surface is layered above normal SurfaceViews, so the small video shows
        // on top of the large one, which is set to false below.
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化背景大画面
     *
     * @param account 画面所对应的account
     */
    public void initLargeSurfaceView(String account) {
        // Replaces any previous large-window account. Swapping is possible only after the small
        // window also has an account.
        largeAccount = account;
        if (AVChatKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2);
        }
        addIntoLargeSizePreviewLayout(largeRender);
    }

    private void addIntoLargeSizePreviewLayout(AVChatSurfaceViewRenderer surfaceRenderer) {
        if (surfaceRenderer.getParent() != null) {
            ((ViewGroup) surfaceRenderer.getParent()).removeView(surfaceRenderer);
        }
        largeSizePreviewLayout.addView(surfaceRenderer);
        surfaceRenderer.setZOrderMediaOverlay(false);
        // Showing fresh video in the large window hides its camera-off cover.
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
    }

    // 接通前设置接听/拒绝两个按钮
    private void setRefuseReceive(boolean refuse) {
        // Flowable.just emits the single value at once. RxView.visibility shows both buttons for
        // true and sets them to GONE for false, so a caller never sees accept or reject.
        Flowable.just(Boolean.valueOf(refuse))
                .subscribe(refused -> {
                    RxView.visibility(incomeAccept).accept(refused);
                    RxView.visibility(incomeReject).accept(refused);
                });
    }

    // 显示用户信息
    private void showProfile() {
        // The thumbnail goes into the incoming or outgoing avatar view according to isIncomeCall.
        // Incoming calls also get a blurred full-size avatar as the background, with a default
        // drawable while it loads.
        ImageLoader.with(context)
                .load(ImageUrls.resolveSizedUrl(avatar, "_100_100."))
                .transform(new RoundedCornersTransformation(DisplayUtils.dpToPx(2.0F), 0))
                .into(isIncomeCall ? incomeAvatar : outAvatar);
        if (isIncomeCall) {
            incomeNickname.setText(displayName);
            ImageLoader.with(context)
                    .load(ImageUrls.resolveUrl(avatar))
                    .transform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(5, 5)})
                    .placeholder(R.drawable.bg_avchat_default)
                    .into(incomeBg);
        } else {
            outNickname.setText(displayName);
        }
    }

    // 绑定按钮
    private void findVideoViews() {
        // Guards against binding the click subscriptions more than once.
        if (videoInit) {
            return;
        }
        // 切换摄像头
        RxView.clicks(outSwitchCamera).subscribe(x -> avChatController.switchCamera());
        // 挂断
        RxView.clicks(outHangup).subscribe(x -> doHangUp());
        // 关摄像头 -- 对方看不到
        outCamera.setChecked(AVChatManager.getInstance().isLocalVideoMuted());
        // The SDK mute state is flipped from its own current value, not from checked. Only the
        // cover follows checked.
        outCamera.setListener(checked -> {
            AVChatManager.getInstance().muteLocalVideo(!AVChatManager.getInstance().isLocalVideoMuted());
            if (checked) {
                localVideoOff();
            } else {
                localVideoOn();
            }
        });
        // 适配点击切换
        RxView.clicks(outCamera).subscribe(v -> outCamera.setCheckedAndToggle(!outCamera.isChecked()));
        // 关闭麦克风 -- 对方听不到
        outMic.setChecked(AVChatManager.getInstance().isLocalAudioMuted());
        // The mic is toggled by the controller, whatever checked value the widget passes.
        outMic.setListener(checked -> avChatController.toggleMute());
        // 适配复选框切换
        RxView.clicks(outMic).subscribe(v -> outMic.setCheckedAndToggle(!outMic.isChecked()));
        // 接受通话
        RxView.clicks(incomeAccept).subscribe(o -> doReceiveCall());
        // 拒绝
        RxView.clicks(incomeReject).subscribe(o -> doRefuseCall());
        // 挂断 -- 接通后
        RxView.clicks(incomeHangup).subscribe(o -> doHangUp());
        // 切换摄像头 -- 接通后
        RxView.clicks(incomeSwitchCamera).subscribe(o -> avChatController.switchCamera());
    }

    // 通话接通
    public void onCallEstablished(boolean establish) {
        // The flag selects a side: true switches the callee from the accept panel to the connected
        // panel, and false switches the caller's top bar. Each timer starts counting from the
        // moment of connection.
        if (establish) {
            incomeTime.setBase(SystemClock.elapsedRealtime());
            incomeTime.start();
            // 修改收听的
            incomeCallView.setVisibility(View.GONE);
            incomeSuccessView.setVisibility(View.VISIBLE);
        } else {
            outTime.setBase(SystemClock.elapsedRealtime());
            outTime.start();
            outCallView.setVisibility(View.VISIBLE);
            outCallTop.setVisibility(View.GONE);
            outSuccessTop.setVisibility(View.VISIBLE);
        }
    }

    // 拒绝接听
    private void doRefuseCall() {
        // Sends the same hang-up code that doHangUp uses once a call is connected.
        avChatController.hangUp(2);
        closeSession();
    }

    //接听
    private void doReceiveCall() {
        // A successful accept only enables camera switching. A failure closes the session.
        avChatController.receive(new AVChatControllerCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                canSwitchCamera = true;
            }

            @Override
            public void onFailed(int code, String error) {
                closeSession();
            }
        });
    }

    // 接通后挂断
    private void doHangUp() {
        // Chooses the hang-up code by whether the controller has marked the call as connected.
        if (avChatController.isCallEstablish.get()) {
            avChatController.hangUp(2);
        } else {
            avChatController.hangUp(20); // 未接通 主动挂断
        }
        closeSession();
    }

    // 交换大小画面并重新设置布局
    private void switchAndSetLayout() {
        // After a swap each cover belongs to the other window, so both are cleared and set again
        // from the flags. For example, if the peer's camera is off while the local view is small,
        // the large cover is shown. After a tap the local view is large, so peerVideoOff puts the
        // avatar on the small window instead.
        localPreviewInSmallSize = !localPreviewInSmallSize;
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
        smallSizePreviewCoverImg.setVisibility(View.GONE);
        if (isPeerVideoOff) {
            peerVideoOff();
        }
        if (isLocalVideoOff) {
            localVideoOff();
        }
    }

    /**
     * Covers the small window with the avatar field's 100x100 image, loaded as a bitmap.
     */
    private void closeSmallSizePreview() {
        ImageLoader.with(context)
                .load(ImageUrls.resolveSizedUrl(avatar, "_100_100."))
                .asBitmap()
                .into(smallSizePreviewCoverImg);
        smallSizePreviewCoverImg.setVisibility(View.VISIBLE);
    }

    private void closeLargeSizePreview() {
        largeSizePreviewCoverLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears whichever cover the peer's video uses: the large one while the local preview is
     * small, otherwise the small one.
     */
    public void peerVideoOn() {
        isPeerVideoOff = false;
        if (localPreviewInSmallSize) {
            largeSizePreviewCoverLayout.setVisibility(View.GONE);
        } else {
            smallSizePreviewCoverImg.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the peer's camera off and covers the window that currently shows the peer.
     */
    public void peerVideoOff() {
        isPeerVideoOff = true;
        if (localPreviewInSmallSize) {
            closeLargeSizePreview();
        } else {
            closeSmallSizePreview();
        }
    }

    public void peerAudioOff() {
        ToastUtils.show("对方关闭了麦克风");
    }

    /**
     * Removes the cover from whichever window currently shows the local camera.
     */
    public void localVideoOn() {
        isLocalVideoOff = false;
        if (localPreviewInSmallSize) {
            smallSizePreviewCoverImg.setVisibility(View.GONE);
        } else {
            largeSizePreviewCoverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the local camera off and covers the window that currently shows it.
     */
    public void localVideoOff() {
        isLocalVideoOff = true;
        if (localPreviewInSmallSize) {
            closeSmallSizePreview();
        } else {
            closeLargeSizePreview();
        }
    }

    /**
     * First detaches both accounts from their renderers by passing null, then attaches each one to
     * the other renderer, and finally restarts the video preview.
     */
    private void switchRender(String account1, String account2) {
        // account2 在小画面，account1 在大画面
        if (AppState.getAccount().equals(account1)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account1, null, false, 0);
        }
        if (AppState.getAccount().equals(account2)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account2, null, false, 0);
        }
        AVChatSurfaceViewRenderer surfaceViewRenderer1, surfaceViewRenderer2;
        // If account1 is the current small account, it gets the large renderer and account2 gets
        // the small one; otherwise the reverse. Either way the two accounts trade renderers.
        if (account1.equals(smallAccount)) {
            surfaceViewRenderer1 = largeRender;
            surfaceViewRenderer2 = smallRender;
        } else {
            surfaceViewRenderer1 = smallRender;
            surfaceViewRenderer2 = largeRender;
        }
        if (account1.equals(AppState.getAccount())) {
            AVChatManager.getInstance().setupLocalVideoRender(surfaceViewRenderer1, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account1, surfaceViewRenderer1,
                    false, 2);
        }
        if (account2.equals(AppState.getAccount())) {
            AVChatManager.getInstance().setupLocalVideoRender(surfaceViewRenderer2, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account2, surfaceViewRenderer2,
                    false, 2);
        }
        AVChatManager.getInstance().startVideoPreview();
    }

    /**
     * The cover view is cast to TextView, so the notification layout must be a TextView. An
     * unknown type returns without showing it.
     */
    private void showNotificationLayout(int type) {
        if (largeSizePreviewCoverLayout == null) {
            return;
        }
        TextView hintView = (TextView) largeSizePreviewCoverLayout;
        switch (type) {
            case LOCAL_CLOSE_CAMERA:
                hintView.setText("你关闭了摄像头");
                break;
            case PEER_CLOSE_CAMERA:
                hintView.setText("对方关闭了摄像头");
                break;
            default:
                return;
        }
        largeSizePreviewCoverLayout.setVisibility(View.VISIBLE);
    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Calls the listener directly, so a hang-up before setListener has run would fail.
     */
    private void closeSession() {
        mListener.closeSession();
    }

    /**
     * Implemented by the screen's host to end the call session whenever this UI hangs up, refuses
     * or fails.
     */
    public interface Listener {
        void closeSession();
    }

}
