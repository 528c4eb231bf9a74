/*
 * Runs a one-to-one chat with one peer account, optionally tied to an invitation whose id arrives
 * with the launch extras. start() packs the extras, initEventAndData reads them, builds the
 * message Container and list, wires the gift, voice, image and video buttons, and asks the
 * presenter for user info, invitation state, history and balance, which return through the show*
 * and canAvChat callbacks. Every outgoing message passes through sendMessage, which tags it with
 * the invitation id and checks the free-message quota. Incoming messages reach the list through
 * observers registered in initEventAndData and released in onDestroy. The gift and voice panels
 * share one container and are kept from staying open together.
 */
package com.seltetix.yuehui.ui.session.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.bean.indent.IndentJoinInfo;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.ChatPresenter;
import com.seltetix.yuehui.contract.ChatContract;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.session.avchat.AVChatKit;
import com.seltetix.yuehui.ui.session.fragment.ChatGiftFragment;
import com.seltetix.yuehui.ui.session.fragment.ChatVoiceFragment;
import com.seltetix.yuehui.ui.session.listener.RecordVoiceListener;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.ToggleImageView;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportHelper;

import org.reactivestreams.Publisher;

import top.zibin.luban.Luban;

/**
 * Serves as the presenter's view, as the ModuleProxy handed to the message Container, and as the
 * AudioRecorder callback, so recording results come back into the IAudioRecordCallback methods
 * further down.
 */
public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatContract.View, ModuleProxy, IAudioRecordCallback {

    /**
     * TOOL BAR
     */
    @BindView(R.id.toolbar_chat)
    CenterTitleToolbar toolBar;

    /**
     * INPUT PANE
     */
    @BindView(R.id.cl_chat_input)
    ConstraintLayout mClChatInput;
    /**
     * Voice toggle; its listener shows or hides mVoiceFragment in layout_chat_menu.
     */
    @BindView(R.id.iv_chat_voice)
    ToggleImageView mVoice;
    @BindView(R.id.tv_chat_send)
    TextView btnSend;
    /**
     * Gift toggle; its listener shows or hides mGiftFragment in the same container as the voice
     * panel.
     */
    @BindView(R.id.iv_chat_gift)
    ToggleImageView mGift;
    @BindView(R.id.et_chat_input)
    EditText input;
    @BindView(R.id.iv_chat_image)
    ImageView mImage;
    @BindView(R.id.iv_chat_video)
    ImageView mVideo;

    /**
     * Banner shown when chatting is blocked or limited; showResult and initIndentView only write
     * to it while it is hidden, so a message already on it is kept.
     */
    @BindView(R.id.tv_chat_tip)
    TextView tip;

    /**
     * TOGETHER
     */
    @BindView(R.id.card_chat_together)
    CardView togetherView;
    @BindView(R.id.tv_chat_together_title)
    TextView togetherTitle;
    @BindView(R.id.tv_chat_together_info)
    TextView togetherInfo;
    /**
     * The agree, reject and think buttons send operation types "1", "2" and "3" to the presenter,
     * and showResult maps each back to a join status.
     */
    @BindView(R.id.tv_chat_together_agree)
    TextView agree;
    @BindView(R.id.tv_chat_together_reject)
    TextView reject;
    @BindView(R.id.tv_chat_together_think)
    TextView think;

    /**
     * MESSAGE LIST
     */
    @BindView(R.id.rv_chat_message)
    RecyclerView messageView;
    /**
     * Created in initView over mMessages and mContainer; the observers and sendMessage append to
     * it, so it must exist before registerObservers(true).
     */
    private MsgAdapter mAdapter;


    private ChatGiftFragment mGiftFragment;
    private ChatVoiceFragment mVoiceFragment;
    /**
     * P2P session context for sessionId with this activity as its proxy; it is passed to the
     * adapter.
     */
    private Container mContainer;
    /**
     * Created only in invitation mode and holds the single key "indentId"; sendMessage sets it as
     * the remote extension of each outgoing message, and incomingMessageObserver filters on that
     * same key.
     */
    private Map<String, Object> extraParams;

    /**
     * Peer account from the "account" extra. Accounts starting with "staff_" are refused gifts and
     * video calls and lose the info menu item; setupTip and sendMessage test the shorter prefix
     * "staff".
     */
    String sessionId;
    /**
     * Built lazily by showVipDialog on first use and reused afterwards.
     */
    private AlertDialog mDialog;
    private String indentId;
    /**
     * True exactly when indentId is non-empty; it switches gift attachments, message tagging and
     * incoming filtering to invitation mode.
     */
    private boolean withTogether;
    /**
     * Set only by showIndent; showResult for types "1" to "3" and sendGiftSuccess in invitation
     * mode read it.
     */
    private IndentJoinInfo mBean;
    private List<IMMessage> mMessages;
    /**
     * Anchor for the presenter's history load.
     */
    private IMMessage lastMessage;
    /**
     * Written by an invitation button click just before the presenter call and read by showResult
     * to decide how to update the screen.
     */
    private String operationType;

    private NimUserInfo mNimUserInfo;


    /**
     * Packs account, invitation id and last message into the intent, and starts a remote fetch of
     * the peer's user info with no callback so the cache may fill while the screen opens.
     */
    public static void start(Context context, String account, String indentId, IMMessage lastMessage) {
        Intent extras = new Intent(context, ChatActivity.class);
        extras.putExtra("account", account);
        extras.putExtra("indentId", indentId);
        extras.putExtra("lastMessage", lastMessage);
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
        context.startActivity(extras);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Order matters here: sessionId must be read before the Container, initView and the observers
     * use it, and initView must run before registerObservers because the observers append to
     * mAdapter.
     */
    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorWhite, true);
        sessionId = getIntent().getStringExtra("account");
        // Re-runs onPrepareOptionsMenu now that sessionId is set, since that method reads it to
        // hide the info item for staff accounts.
        supportInvalidateOptionsMenu();
        indentId = getIntent().getStringExtra("indentId");
        lastMessage = (IMMessage) getIntent().getSerializableExtra("lastMessage");
        mPresenter.loadUserInfo(sessionId);
        if (lastMessage == null) {
            // With no last message passed in, an empty message stamped with the current time gives
            // loadIndentMessages its anchor.
            lastMessage = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, System.currentTimeMillis());
        }
        withTogether = !TextUtils.isEmpty(indentId);
        mMessages = new ArrayList<>();
        // The Container has to exist before initView builds the adapter from it.
        mContainer = new Container(mContext, sessionId, SessionTypeEnum.P2P, this);
        initView();
        initClicks();
        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true);
        if (withTogether) {
            // Capacity 2 for a map that only ever receives "indentId".
            extraParams = new HashMap<>(2);
            extraParams.put("indentId", indentId);
            mPresenter.loadIndentJoinInfo(indentId, sessionId);
        } else {
            // Without an invitation the card stays hidden and showIndent is never requested.
            togetherView.setVisibility(View.GONE);
        }
        // The history request goes out in both modes; indentId is null when there is no
        // invitation.
        mPresenter.loadIndentMessages(lastMessage, indentId);
        mPresenter.loadUserMoney();
    }

    /**
     * Also replaces the cached title that initView put on the toolbar.
     */
    @Override
    public void showNimUser(NimUserInfo userInfo) {
        // canAvChat reads the name from this field, so the user info must arrive before a call
        // starts; an invitation card drawn before it takes the name from the user cache.
        mNimUserInfo = userInfo;
        toolBar.setTitle(mNimUserInfo.getName());
    }

    /**
     * Sets up the toolbar, quota banner, both bottom panels, the four input buttons and the
     * message list, in that order.
     */
    private void initView() {
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            // The action bar's own title is switched off; the name is set on toolBar instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Runs before the click streams are wired, so with the quota spent the buttons already
        // start disabled.
        setupTip();
        // Cached display name for a first title; showNimUser and userInfoObserver overwrite it
        // later.
        toolBar.setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));

        mGiftFragment = ChatGiftFragment.newInstance();
        mGiftFragment.setListener(new ChatGiftFragment.GiftListener() {
            @Override
            public void onGiftSelected(GiftBean bean) {
                // "chatGift" is set by the dialog's neutral button; once true, a gift is sent at
                // once without the price prompt.
                if (UserPreferences.getBoolean("chatGift")) {
                    mPresenter.sendGift(sessionId, bean.getGiftId());
                } else {
                    // The prompt shows the gift's name and diamond price. The positive button
                    // sends; the neutral button sends and also stores "chatGift" so later gifts
                    // skip the prompt.
                    new AlertDialog.Builder(mContext)
                            .setMessage("赠送" + bean.getGiftName() + "需要花费" + bean.getGiftPrice() + "钻石,确认赠送？")
                            .setPositiveButton("送礼", (dialog, which) -> {
                                dialog.dismiss();
                                mPresenter.sendGift(sessionId, bean.getGiftId());
                            })
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .setNeutralButton("不再提示", (dialog, which) -> {
                                UserPreferences.putBoolean("chatGift", true);
                                dialog.dismiss();
                                mPresenter.sendGift(sessionId, bean.getGiftId());
                            })
                            .show();
                }
            }

            @Override
            public void clickRecharge() {
                startActivity(new Intent(mContext, AccountActivity.class));
            }
        });
        // Checking adds the gift panel the first time and only shows it afterwards, then unchecks
        // voice so the two panels are not left open together; unchecking hides the panel only if
        // it is visible.
        mGift.setListener(checked -> {
            if (checked) {
                if (mGiftFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(mGiftFragment).commit();
                } else {
                    loadRootFragment(R.id.layout_chat_menu, mGiftFragment);
                }
                if (mVoice.isChecked()) {
                    mVoice.setCheckedAndToggle(false);
                }
            } else {
                if (mGiftFragment.isSupportVisible()) {
                    getSupportFragmentManager().beginTransaction().hide(mGiftFragment).commit();
                }
            }
        });
        mVoiceFragment = ChatVoiceFragment.newInstance();
        mVoiceFragment.setListener(new RecordVoiceListener() {
            @Override
            public void onRecordStart() {
                // Recording starts only after RECORD_AUDIO is granted for this press; a refusal
                // shows an error and no recorder is created.
                new RxPermissions(mContext)
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            if (granted) {
                                // Keeps the screen on while recording; onRecordEnd and
                                // onRecordCancel clear the flag again.
                                mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                // initRecorder builds the recorder only once, so later presses
                                // reuse the same instance.
                                initRecorder();
                                mRecorder.startRecord();
                            } else {
                                showError("录音权限被拒绝，您将不能发送语音消息");
                            }
                        });
            }

            @Override
            public void onRecordEnd() {
                // Passing 0 as the value under the KEEP_SCREEN_ON mask clears just that flag and
                // leaves the others.
                mContext.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (mRecorder != null && mRecorder.isRecording()) {
                    // The flag is false here and true in onRecordCancel; either way the recorder
                    // reports back through the IAudioRecordCallback methods below, and
                    // onRecordSuccess sends the audio.
                    mRecorder.completeRecord(false);
                }
            }

            @Override
            public void onRecordCancel() {
                mContext.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (mRecorder != null && mRecorder.isRecording()) {
                    mRecorder.completeRecord(true);
                }
            }
        });
        // Mirror of the gift toggle: shows or adds the voice panel and unchecks gift.
        mVoice.setListener(checked -> {
            if (checked) {
                if (mVoiceFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(mVoiceFragment).commit();
                } else {
                    loadRootFragment(R.id.layout_chat_menu, mVoiceFragment);
                }
                if (mGift.isChecked()) {
                    mGift.setCheckedAndToggle(false);
                }
            } else {
                if (mVoiceFragment.isSupportVisible()) {
                    getSupportFragmentManager().beginTransaction().hide(mVoiceFragment).commit();
                }
            }
        });

        // Each click is mapped to whether the peer is a staff account; for staff a message is
        // shown and the click is dropped, otherwise the list scrolls to the bottom, the gift
        // toggle flips and the keyboard closes.
        RxView.clicks(mGift)
                .map(o -> sessionId.startsWith("staff_"))
                .filter(staff -> {
                    if (staff) {
                        showError("客服MM是不收礼物的哟~");
                    }
                    return !staff;
                })
                .subscribe(b -> {
                    // 礼物
                    messageView.scrollToPosition(mAdapter.getBottomDataPosition());
                    mGift.setCheckedAndToggle(!mGift.isChecked());
                    SupportHelper.hideSoftInput(input);
                });

        // ensure maps each click to a single boolean that is true only when both RECORD_AUDIO and
        // WRITE_EXTERNAL_STORAGE are granted; the panel opens only then.
        RxView.clicks(mVoice)
                .compose(new RxPermissions(mContext)
                        .ensure(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    // 语音
                    messageView.scrollToPosition(mAdapter.getBottomDataPosition());
                    if (granted) {
                        mVoice.setCheckedAndToggle(!mVoice.isChecked());
                    } else {
                        showError("录音权限被拒绝，您将不能发送语音消息");
                    }
                    SupportHelper.hideSoftInput(input);
                });

        // Request code 1001 is the one onActivityResult checks before sending the picked image.
        RxView.clicks(mImage)
                .subscribe(b -> {
                    // 图片
                    messageView.scrollToPosition(mAdapter.getBottomDataPosition());
                    collapseInput();
                    ImagePicker.pickFromActivity(mContext, 1, 1001);
                });

        // The staff filter runs before the permission step, so staff accounts are never asked for
        // camera access. With both permissions granted, the presenter checks the call and answers
        // through canAvChat.
        RxView.clicks(mVideo)
                .map(o -> sessionId.startsWith("staff_"))
                .filter(staff -> {
                    if (staff) {
                        showError("客服MM无法接听视频哦~");
                    }
                    return !staff;
                })
                .compose(new RxPermissions(mContext)
                        .ensure(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA))
                .subscribe(granted -> {
                    // 视频
                    messageView.scrollToPosition(mAdapter.getBottomDataPosition());
                    collapseInput();
                    if (granted) {
                        mPresenter.checkAvChat(sessionId);
                    } else {
                        showError("视频通话必要权限被拒绝，发起视频通话失败！");
                    }
                });

        messageView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter receives mMessages and the Container.
        mAdapter = new MsgAdapter(messageView, mMessages, mContainer);
        messageView.setAdapter(mAdapter);
    }

    /**
     * Fetches the friend's user info first, then dials at once if "chatVideo" was stored,
     * otherwise after a prompt quoting the per-minute price: the price ratio for VIP users, the
     * price limit for others. relation == 2 is passed as outgoingCall's boolean argument.
     */
    @Override
    public void canAvChat(AvChatBean bean) {
        NimUserInfoCache.getInstance().getUserInfoFromRemote(bean.getFriendImId(), null);
        if (UserPreferences.getBoolean("chatVideo")) {
            AVChatKit.outgoingCall(mContext, sessionId, mNimUserInfo.getName(), mNimUserInfo.getAvatar(),
                    bean.getRelation() == 2 ? true : false, AVChatActivity.FROM_INTERNAL);
        } else {
            new AlertDialog.Builder(mContext)
                    .setMessage("视频服务费" + (UserChecks.isVipUser() ? App.getInstance().getPriceRatio()
                            : App.getInstance().getPriceLimit()) + "钻石/分钟，主叫付费")
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        AVChatKit.outgoingCall(mContext, sessionId, mNimUserInfo.getName(),
                                mNimUserInfo.getAvatar(),
                                bean.getRelation() == 2 ? true : false, AVChatActivity.FROM_INTERNAL);
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setNeutralButton("不再提示", (dialog, which) -> {
                        // The neutral button stores "chatVideo" so later calls skip this prompt.
                        UserPreferences.putBoolean("chatVideo", true);
                        dialog.dismiss();
                        AVChatKit.outgoingCall(mContext, sessionId, mNimUserInfo.getName(),
                                mNimUserInfo.getAvatar(), bean.getRelation() == 2
                                        ? true : false, AVChatActivity.FROM_INTERNAL);
                    })
                    .show();
        }
    }

    /**
     * Builds a gift message once the presenter confirms the gift. In invitation mode the
     * attachment is type 1 with invitation and gift ids; otherwise it is type 2 with only a normal
     * gift id. becomeMap always holds normalGiftId and, for invitations, also indentId.
     */
    @Override
    public void sendGiftSuccess(String giftId) {
        GiftMsgAttachment giftMsgAttachment = new GiftMsgAttachment();
        Map<String, Object> becomeMap = new HashMap<>(2);
        if (withTogether) {
            becomeMap.put("normalGiftId", giftId);
            becomeMap.put("indentId", mBean.getIndentId());
            giftMsgAttachment.setIndentId(mBean.getIndentId());
            giftMsgAttachment.setGiftId(giftId);
            giftMsgAttachment.setType(1);
        } else {
            becomeMap.put("normalGiftId", giftId);
            giftMsgAttachment.setType(2);
            giftMsgAttachment.setNormalGiftId(giftId);
        }
        IMMessage giftMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P,
                giftMsgAttachment);
        // Push text uses the gift name looked up in App's gift list by the same id.
        giftMessage.setPushContent("送了一个" + App.getInstance().findGiftById(giftId).getGiftName());
        giftMessage.setRemoteExtension(becomeMap);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(giftMessage);
        sendMessage(giftMessage);
    }

    /**
     * Appends a loaded history batch, recalculates time labels for it, and scrolls to the batch's
     * last index; a batch of 20 messages scrolls to position 19.
     */
    @Override
    public void showMessages(List<IMMessage> messages) {
        mAdapter.appendData(messages);
        mAdapter.updateShowTimeItem(messages, true, true);
        messageView.scrollToPosition(messages.size() - 1);
    }

    /**
     * The balance goes to the gift panel.
     */
    @Override
    public void showMoney(MoneyBean bean) {
        mGiftFragment.setOverage(bean.getMoney());
    }

    /**
     * Maps the last invitation action back to the screen: "1" agreed, "2" rejected and "3"
     * thinking update mBean and redraw the card; "4" shows the blocked-chat banner unless a banner
     * is already up; "5" and anything else change nothing.
     */
    @Override
    public void showResult() {
        switch (operationType) {
            case "1":
                mBean.setStatus(IndentJoinInfo.STATUS_AGREED);
                initIndentView(mBean);
                break;
            case "2":
                mBean.setStatus(IndentJoinInfo.STATUS_REJECTED);
                initIndentView(mBean);
                break;
            case "3":
                mBean.setStatus(IndentJoinInfo.STATUS_THINKING);
                initIndentView(mBean);
                break;
            case "4":
                if (tip.getVisibility() != View.VISIBLE) {
                    tip.setText("您已拉黑对方，将不能进行聊天");
                    tip.setVisibility(View.VISIBLE);
                }
                break;
            case "5":
                break;
            default:
                break;
        }
    }

    /**
     * Shows the invitation card and keeps the bean for showResult and sendGiftSuccess.
     */
    @Override
    public void showIndent(IndentJoinInfo bean) {
        mBean = bean;
        togetherView.setVisibility(View.VISIBLE);
        togetherTitle.setText(bean.getTitle());
        initIndentView(bean);
    }

    /**
     * Redraws the invitation card. Agree and reject show when all buttons are allowed or the user
     * is still thinking; think shows only when all are allowed. An empty tip string enables every
     * input control, a non-empty one disables them all; the banner text is replaced only while the
     * banner is hidden.
     */
    private void initIndentView(IndentJoinInfo bean) {
        // Uses the loaded user info for the name when present, otherwise the cached title name.
        togetherInfo.setText(bean.getInfoString(mNimUserInfo == null
                ? UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P) : mNimUserInfo.getName()));
        // The RxBinding consumers declare accept as throwing Exception, hence the try block.
        try {
            RxView.visibility(agree)
                    .accept(bean.isShowAllButtons() || bean.isSelfThinking());
            RxView.visibility(reject)
                    .accept(bean.isShowAllButtons() || bean.isSelfThinking());
            RxView.visibility(think)
                    .accept(bean.isShowAllButtons());
            if (tip.getVisibility() != View.VISIBLE) {
                RxTextView.text(tip).accept(bean.getTipString());
                RxView.visibility(tip)
                        .accept(!TextUtils.isEmpty(bean.getTipString()));
            }
            RxView.enabled(input)
                    .accept(TextUtils.isEmpty(bean.getTipString()));
            RxView.enabled(btnSend)
                    .accept(TextUtils.isEmpty(bean.getTipString()));
            RxView.enabled(mGift)
                    .accept(TextUtils.isEmpty(bean.getTipString()));
            RxView.enabled(mVoice)
                    .accept(TextUtils.isEmpty(bean.getTipString()));
            RxView.enabled(mImage)
                    .accept(TextUtils.isEmpty(bean.getTipString()));
            RxView.enabled(mVideo)
                    .accept(TextUtils.isEmpty(bean.getTipString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the summary opens the invitation details; each button records its operation type
        // before asking the presenter to update the join status.
        RxView.clicks(togetherInfo)
                .subscribe(o -> IndentDetailActivity.start(mContext, bean.getIndentId()));
        RxView.clicks(agree)
                .subscribe(o -> {
                    operationType = "1";
                    mPresenter.updateIndentJoinStatus(bean.getId(), operationType);
                });
        RxView.clicks(reject)
                .subscribe(o -> {
                    operationType = "2";
                    mPresenter.updateIndentJoinStatus(bean.getId(), operationType);
                });
        RxView.clicks(think)
                .subscribe(o -> {
                    operationType = "3";
                    mPresenter.updateIndentJoinStatus(bean.getId(), operationType);
                });
        // Status "0" raises a dialog that cannot be cancelled; confirming deletes each message in
        // mMessages from the local chat history, one deleteChattingHistory call per message.
        if ("0".equals(bean.getIndentStatus())) {
            new AlertDialog.Builder(mContext)
                    .setTitle("状态异常")
                    .setMessage("当前邀约已被删除，将清空消息记录")
                    .setCancelable(false)
                    .setNegativeButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        Flowable.fromIterable(mMessages)
                                .subscribe(message -> {
                                    NIMClient.getService(MsgService.class)
                                            .deleteChattingHistory(message);
                                });
                    })
                    .show();
        }
    }

    /**
     * Touches inside the input pane, compared by raw screen coordinates, are left unconsumed; any
     * other touch collapses the panels and keyboard and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (DisplayUtils.getViewRect(mClChatInput).contains(event.getRawX(), event.getRawY())) {
            return false;
        }
        collapseInput();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with code 1001 is handled, and only when it returned RESULT_OK.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // compress the picked image in the background, then send the first result as an image
            // message; an image that cannot be read or compressed is reported as a failed send
            Flowable.just((Object) Matisse.obtainPathResult(data))
                    .flatMap((Function) (Function<List, Publisher>) list -> Flowable.fromIterable(Luban.with(mContext).load(list).get()))
                    .compose(RxTransformers.ioToMainTransformer())
                    .firstElement()
                    .subscribe(file -> sendMessage(MessageBuilder.createImageMessage(sessionId, SessionTypeEnum.P2P, (File) file)),
                            e -> ToastUtils.show("发送消息失败"));
        }
    }


    /**
     * Closes whichever panel is open, hides the keyboard, drops focus from the text field and
     * scrolls to the latest message.
     */
    private void collapseInput() {
        if (mGift.isChecked()) {
            mGift.setCheckedAndToggle(false);
        }
        if (mVoice.isChecked()) {
            mVoice.setCheckedAndToggle(false);
        }
        SupportHelper.hideSoftInput(input);
        input.clearFocus();
        messageView.scrollToPosition(mAdapter.getBottomDataPosition());
    }

    /**
     * Back navigation finishes the screen. Send clicks with empty text are dropped; otherwise the
     * text goes to sendMessage and the field is cleared right after handing it over.
     */
    private void initClicks() {
        toolBar.setNavigationOnClickListener(v -> finish());
        RxView.clicks(btnSend)
                .filter(o -> !TextUtils.isEmpty(input.getText()))
                .subscribe(o -> {
                    sendMessage(MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, input.getText().toString()));
                    RxTextView.text(input).accept("");
                });
    }

    /**
     * Each back press closes one layer in turn: the gift panel, then the voice panel, then the
     * keyboard, and only then the screen itself.
     */
    @Override
    public void onBackPressedSupport() {
        if (mGift.isChecked()) {
            mGift.setCheckedAndToggle(false);
        } else if (mVoice.isChecked()) {
            mVoice.setCheckedAndToggle(false);
        } else if (input.hasFocus()) {
            SupportHelper.hideSoftInput(input);
            input.clearFocus();
        } else {
            super.onBackPressedSupport();
        }
    }


    /**
     * Before the reward has been received, the reward dialog is shown; afterwards a VIP prompt
     * opens VipActivity and finishes this screen.
     */
    public void showDialog() {
        if (!SystemPreferences.received()) {
            showVipDialog();
        } else {
            new AlertDialog.Builder(mContext)
                    .setMessage("开通VIP，解锁无限畅聊")
                    .setPositiveButton("开通VIP", (dialog, which) -> {
                        VipActivity.start(mContext);
                        finish();
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Builds the reward dialog once and reuses it. The title shows the diamond count and VIP name
     * from SystemPreferences, its size is 22 when the stored sex is "1" and 18 otherwise, and the
     * button opens ModifyInfoActivity.
     */
    private void showVipDialog() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext).create();
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward, null);
            ImageView picture = dialogView.findViewById(R.id.iv_reward_img);
            picture.setImageResource(R.mipmap.ic_reward_img_female);
            TextView title = dialogView.findViewById(R.id.tv_reward_title);
            title.setText(String.format("免费领取%d钻石+%s", SystemPreferences.diamond(), SystemPreferences.vipName()));
            TextView info = dialogView.findViewById(R.id.tv_reward_info);
            info.setText("• 资料完善度达100%\n• 钻石可用于送礼予心仪的Ta\n• " + SystemPreferences.vipName() + "，尊享超多特权");

            title.setTextSize("1".equals(UserPreferences.getSex()) ? 22 : 18);

            info.setGravity(Gravity.START);

            TextView button = dialogView.findViewById(R.id.tv_reward_button);
            button.setText("马上去完善");
            RxView.clicks(dialogView.findViewById(R.id.tv_reward_button))
                    .subscribe(b -> startActivity(new Intent(mContext, ModifyInfoActivity.class)));
            RxView.clicks(dialogView.findViewById(R.id.iv_reward_close))
                    .subscribe(b -> mDialog.dismiss());
            mDialog.setView(dialogView);
            if (mDialog.getWindow() != null) {
                // A transparent window background leaves only the inflated layout visible.
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
            }
        }
        mDialog.show();
    }

    /**
     * Acts only when the peer is not a staff account and the free-message quota is spent: all send
     * controls are disabled and the banner appears. Its tap leads to VipActivity if the reward was
     * received, or to showDialog if not. With quota left it does nothing.
     */
    public void setupTip() {
        if (!getIntent().getStringExtra("account").startsWith("staff") && !SystemPreferences.canSendMsg()) {
            btnSend.setEnabled(SystemPreferences.canSendMsg());
            mGift.setEnabled(SystemPreferences.canSendMsg());
            mVideo.setEnabled(SystemPreferences.canSendMsg());
            mVoice.setEnabled(SystemPreferences.canSendMsg());
            mImage.setEnabled(SystemPreferences.canSendMsg());
            input.clearFocus();
            tip.setVisibility(View.VISIBLE);
            if (input.hasFocus()) {
                SupportHelper.hideSoftInput(input);
                input.clearFocus();
            }
            if (SystemPreferences.received()) {
                tip.setText("开通VIP解锁无限畅聊\n点击前往");
                RxView.clicks(this.tip)
                        .subscribe(b -> startActivity(new Intent(mContext, VipActivity.class)));
            } else {
                tip.setText("免费领取女士专属VIP年卡\n点击领取");
                RxView.clicks(this.tip)
                        .subscribe(b -> showDialog());
            }
        }
    }

    /**
     * Tells the Container that long clicks on message items are off.
     */
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * In invitation mode the message's remote extension is replaced by extraParams. With quota
     * left it is sent and, on success, appended and scrolled into view. For a non-VIP sender and a
     * non-staff peer one message is counted locally and reported to the presenter, and setupTip
     * runs again, so the last free message locks the controls. Without quota the VIP dialog is
     * shown instead.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (withTogether) {
            message.setRemoteExtension(extraParams);
        }
        if (SystemPreferences.canSendMsg()) {
            NIMClient.getService(MsgService.class).sendMessage(message, true)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            mAdapter.appendData(message);
                            messageView.scrollToPosition(mAdapter.getBottomDataPosition());
                            if (!UserChecks.isVipUser() && !message.getSessionId().startsWith("staff")) {
                                SystemPreferences.sendMsg();
                            }
                            setupTip();
                            if (!UserPreferences.isVip() && !message.getSessionId().startsWith("staff")) {
                                mPresenter.reduceFreeMessages(message);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtils.show("发送消息失败");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtils.show("发送消息失败");
                        }
                    });
        } else {
            showDialog();
        }
        // Evaluated right away, before the send callback: the quota check at this moment, or true
        // for staff sessions.
        return SystemPreferences.canSendMsg() || message.getSessionId().startsWith("staff");
    }

    /**
     * The Container's panel and footer callbacks do nothing here; the two toggles manage the
     * bottom panels themselves.
     */
    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    /**
     * Created lazily by initRecorder after the permission is granted, stopped in onPause and
     * released in onDestroy.
     */
    AudioRecorder mRecorder;

    final void initRecorder() {
        if (mRecorder == null) {
            // AAC format, a maximum duration of 120, and this activity as the callback.
            mRecorder = new AudioRecorder(mContext, RecordType.AAC, 120, this);
        }
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {

    }

    /**
     * A finished recording is sent as an audio message with its file and length, through the same
     * quota check as text.
     */
    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        sendMessage(MessageBuilder.createAudioMessage(sessionId, SessionTypeEnum.P2P, audioFile, audioLength));
    }

    @Override
    public void onRecordFail() {
        // The failure is reported only if the recorder still says it is recording.
        if (mRecorder != null && mRecorder.isRecording()) {
            showError("录音失败，请重试");
        }
    }

    @Override
    public void onRecordCancel() {
        showError("取消发送");
    }

    /**
     * When the maximum length is reached the user chooses: send finishes the recording with
     * handleEndRecord and the reached time; cancel just closes the dialog.
     */
    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        new AlertDialog.Builder(mContext)
                .setMessage("录音达到最大时长，是否发送?")
                .setPositiveButton("发送", (dialog, which) -> {
                    dialog.dismiss();
                    mRecorder.handleEndRecord(true, maxTime);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * A recording in progress is cancelled when the screen leaves the foreground, and the SDK is
     * told that no chat is being viewed; onResume sets this session again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.completeRecord(true);
        }
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, SessionTypeEnum.P2P);
    }

    /**
     * Releases the recorder and unregisters all three observers so the SDK stops calling into this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecorder != null) {
            mRecorder.destroyAudioRecorder();
        }
        registerObservers(false);
    }

    /**
     * The peer-info item stays hidden for staff accounts.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_chat_info)
                .setVisible(!sessionId.startsWith("staff_"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the peer's profile and consumes the click; other items are left unhandled.
        if (item.getItemId() == R.id.action_chat_info) {
            UserDetailActivity.start(mContext, null, sessionId);
            return true;
        }
        return false;
    }

    /**
     * Inflates the menu and tints the info icon with a MULTIPLY colour filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        menu.findItem(R.id.action_chat_info)
                .getIcon()
                .setColorFilter(ContextCompat.getColor(mContext, R.color.text333),
                        PorterDuff.Mode.MULTIPLY);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 注册/注销消息接收观察者
     */
    public void registerObservers(boolean register) {
        // One flag drives all three observers, so the single false call in onDestroy removes every
        // one of them.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMessageStatusObserver, register);
    }

    // only show incoming messages of this session: of this chat's invitation, or without one otherwise
    private Observer<List<IMMessage>> incomingMessageObserver = list -> {
        // With invitation "42", a message from this peer whose extension has indentId "42" is
        // shown, while one with no extension or another id is dropped. Without an invitation, only
        // this peer's messages with no extension or no indentId key are shown.
        if (withTogether) {
            Flowable.fromIterable(list)
                    .filter((Predicate<IMMessage>) message -> sessionId.equals(message.getSessionId()) && message.getRemoteExtension() != null
                            && TextUtils.equals(indentId, (String) message.getRemoteExtension().get("indentId")))
                    .toList()
                    .subscribe(messages -> mAdapter.appendData(messages));
        } else {
            Flowable.fromIterable(list)
                    .filter((Predicate<IMMessage>) message -> sessionId.equals(message.getSessionId())
                            && (message.getRemoteExtension() == null || !message.getRemoteExtension().containsKey("indentId")))
                    .toList()
                    .subscribe(messages -> mAdapter.appendData(messages));
        }
    };

    private Observer<List<NimUserInfo>> userInfoObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> nimUserInfos) {
            // Of the user info updates, the last one for the peer renames the toolbar; updates for
            // other accounts are ignored.
            Flowable.fromIterable(nimUserInfos)
                    .filter((Predicate<NimUserInfo>) info -> info.getAccount().equals(sessionId))
                    .lastElement()
                    .subscribe(info -> toolBar.setTitle(info.getName()));
            Flowable.fromIterable(nimUserInfos)
                    .filter((Predicate<NimUserInfo>) info -> info.getAccount().equals(UserPreferences.getIMId()))
                    .lastElement()
                    .subscribe(info -> {

                    });
        }
    };

    private Observer<IMMessage> mMessageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
        }
    };
}
