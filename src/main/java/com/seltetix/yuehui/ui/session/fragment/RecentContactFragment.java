/*
 * Shows recent conversations as two header rows, invitation messages and system messages, followed
 * by one row per contact sorted newest first. Contacts handed to showList are each queried for P2P
 * history through the NIM SDK. On the main thread the results fill that contact's row, the system
 * header and the invitation header. The SDK observers registered in initEventAndData ask the
 * presenter to reload on new messages, recent-contact changes and user-info updates, and remove
 * rows when a recent contact is deleted. Row and avatar clicks are routed by account prefix,
 * header nickname and indentId to chat, message-list, settings or user-detail screens.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.RecentContactContract;
import com.seltetix.yuehui.presenter.RecentContactPresenter;
import com.seltetix.yuehui.model.bean.session.RecentContact;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.activity.MessageListActivity;
import com.seltetix.yuehui.ui.session.adapter.RecentContactAdapter;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.system.activity.SettingContentActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentContactFragment extends BaseFragment<RecentContactPresenter> implements RecentContactContract.View2, RecentContactAdapter.RecentListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    RecentContactAdapter mAdapter;

    /**
     * Shared with the adapter and every callback below; indexes 0 and 1 hold the invitation and
     * system headers, and contact rows start at index 2.
     */
    List<RecentContact> mData;
    /** Counts the reloads (showList); history answers of an earlier reload are dropped. */
    private int reloads;

    /**
     * Any batch of incoming messages triggers a full reload rather than an in-place update of one
     * row.
     */
    private Observer<List<IMMessage>> receivedMessageObserver = messages -> mPresenter.loadRecentContacts();
    private Observer<List<com.netease.nimlib.sdk.msg.model.RecentContact>> recentObserver = list -> mPresenter.loadRecentContacts();
    /**
     * A non-null contact removes the first row whose account equals its contact id; a null contact
     * clears every contact row.
     */
    private Observer<com.netease.nimlib.sdk.msg.model.RecentContact> deleteObserver = contact -> {
        if (contact != null) {
            for (RecentContact recentContact : mData) {
                if (TextUtils.equals(contact.getContactId(), recentContact.getAccount())) {
                    // The break right after the removal is required, because the for-each iterator
                    // would throw ConcurrentModificationException if the loop went on over the
                    // changed list.
                    mData.remove(mData.indexOf(recentContact));
                    refreshUI();
                    break;
                }
            }
        } else {
            // Index 2 onward is cleared, so both headers stay in place.
            mData.subList(2, mData.size()).clear();
            mAdapter.notifyDataSetChanged();
        }
    };

    private Observer<List<NimUserInfo>> userInfoObserver = list -> mPresenter.loadRecentContacts();

    public static RecentContactFragment newInstance() {
        Bundle bundle = new Bundle();
        RecentContactFragment fragment = new RecentContactFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        // The first load is requested before the observers are registered, and any later SDK event
        // asks for another load.
        mPresenter.loadRecentContacts();
        registerObservers(true);
    }

    @Override
    public void chatWithStaff(String staffId) {
        ChatActivity.start(mContext, staffId, null, null);
    }

    public void loadStaff() {
        mPresenter.loadStaff();
    }

    @Override
    public void showList(List<RecentContact> data) {
        // Rebuilds the list from scratch. The headers go in first, and each contact row is added
        // once its history query succeeds, keeping the rows newest first.
        int reload = ++reloads;
        // Recreating the headers also resets their time and text. The system and invitation
        // streams below therefore compare against fresh header rows, not values from an earlier
        // load.
        mData.clear();
        mData.add(new RecentContact("", "邀约消息"));
        mData.add(new RecentContact("", "系统消息"));
        // Until the history callbacks arrive, the list shows only the two headers.
        mAdapter.notifyDataSetChanged();

        for (RecentContact contact : data) {
            // Asks for the contact's P2P history with a limit of Integer.MAX_VALUE. The three
            // streams in onSuccess each read the same result on their own.
            NIMClient.getService(MsgService.class).queryMessageList(contact.getAccount(), SessionTypeEnum.P2P, 0, Integer.MAX_VALUE)
                    .setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> param) {
                            // Picks the first message, in the order returned, that is not from a
                            // "sys_" account and has no "indentId" extension. The reload check
                            // runs after that pick, so an answer from an earlier showList call
                            // adds no row.
                            Flowable.fromIterable(param).compose(RxTransformers.ioToMainTransformer())
                                    .filter((Predicate<IMMessage>) imMessage -> !imMessage.getFromAccount().contains("sys_"))
                                    .filter((Predicate<IMMessage>) imMessage -> imMessage.getRemoteExtension() == null || !imMessage.getRemoteExtension().containsKey("indentId"))
                                    .firstElement()
                                    .filter((Predicate<IMMessage>) imMessage -> reload == reloads)
                                    .subscribe(imMessage -> {
                                        contact.setLastMessage(imMessage);

                                        // Text shows its content, a gift attachment shows "[礼物]",
                                        // and any other type shows its send tip in brackets. A
                                        // custom message that is not a gift leaves the preview
                                        // text unset.
                                        if (imMessage.getMsgType() == MsgTypeEnum.text) {
                                            contact.setLast(imMessage.getContent());
                                        } else if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                                            if (imMessage.getAttachment() instanceof GiftMsgAttachment) {
                                                contact.setLast("[礼物]");
                                            }
                                        } else {
                                            contact.setLast("[" + imMessage.getMsgType().getSendMessageTip() + "]");
                                        }
                                        contact.setTime(imMessage.getTime());
                                        // A row is added only when a matching message exists, so a
                                        // contact whose history holds only system or invitation
                                        // messages gets no row. Each addition re-sorts the contact
                                        // rows.
                                        mData.add(contact);
                                        refreshUI();
                                    });


                            // Among "sys_" messages newer than the system header's current time,
                            // the sort by ascending time plus lastElement picks the newest one.
                            // For example, times 5, 9 and 7 sort to 5, 7, 9 and 9 is kept.
                            Flowable.fromIterable(param).compose(RxTransformers.ioToMainTransformer())
                                    .filter((Predicate<IMMessage>) imMessage -> imMessage.getFromAccount().contains("sys_"))
                                    .filter((Predicate<IMMessage>) imMessage -> mData.get(1).getTime() < imMessage.getTime())
                                    .sorted((o, o2) -> Long.compare(o.getTime(), o2.getTime()))
                                    .lastElement()
                                    .subscribe(imMessage -> {
                                        // The header takes the system session id, which lets
                                        // onItemClick match it by account as well as by nickname.
                                        mData.get(1).setAccount(imMessage.getSessionId());
                                        mData.get(1).setTime(imMessage.getTime());
                                        mData.get(1).setLast(imMessage.getContent());
                                        mAdapter.notifyItemChanged(1);
                                    });
                            // Takes the first message, in the order returned, that carries an
                            // "indentId" extension and is newer than the invitation header. Its
                            // preview is prefixed with the sender's nickname.
                            Flowable.fromIterable(param).compose(RxTransformers.ioToMainTransformer())
                                    .filter((Predicate<IMMessage>) imMessage -> imMessage.getRemoteExtension() != null && imMessage.getRemoteExtension().containsKey("indentId"))
                                    .filter((Predicate<IMMessage>) imMessage -> imMessage.getTime() > mData.get(0).getTime())
                                    .firstElement()
                                    .subscribe(imMessage -> {
                                        mData.get(0).setLastMessage(imMessage);
                                        if (imMessage.getMsgType() == MsgTypeEnum.text) {
                                            mData.get(0).setLast(imMessage.getFromNick() + ":" + imMessage.getContent());
                                        } else if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                                            if (imMessage.getAttachment() instanceof GiftMsgAttachment) {
                                                mData.get(0).setLast(imMessage.getFromNick() + ":[礼物]");
                                            }
                                        } else {
                                            mData.get(0).setLast(imMessage.getFromNick() + ":[" + imMessage.getMsgType().getSendMessageTip() + "]");
                                        }
                                        // The extension is read again here, and its value is cast
                                        // to String, which the chat screen later receives from
                                        // onItemClick.
                                        mData.get(0).setIndentId((String) imMessage.getRemoteExtension().get("indentId"));
                                        mData.get(0).setTime(imMessage.getTime());
                                        mAdapter.notifyItemChanged(0);
                                    }, e -> showError("消息异常"));
                        }

                        @Override
                        public void onFailed(int code) {
                            // A failed query leaves this contact out of the list, and the headers
                            // keep their earlier values.
                            showError("获取消息失败,错误码：" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            showError("获取消息异常");
                        }
                    });
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initView() {
        // Pull-up loading is turned off, because the whole list is rebuilt on each reload.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mData = new ArrayList<>();
        // the first two rows are the fixed invitation and system message entries
        mData.add(new RecentContact("", "邀约消息"));
        mData.add(new RecentContact("", "系统消息"));
        // The adapter gets the same mData instance, so every change made through mData must be
        // followed by a notify call.
        mAdapter = new RecentContactAdapter(getActivity(), mData).setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(final int pos) {
        // Flowable.just runs the consumer at once on the calling thread.
        Flowable.just(mData.get(pos)).subscribe(recentContact -> {
            // The unread count is cleared in the SDK before the row's flag, and the row is redrawn
            // before navigation.
            NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getAccount(), SessionTypeEnum.P2P);
            recentContact.setUnread(false);
            mAdapter.notifyItemChanged(pos);

            // The branches are checked in order: the invitation header by empty account and
            // nickname; the system header by "sys_101" or nickname; "staff_" accounts open a plain
            // chat; and other rows open a chat with their indentId, or with an empty one, plus the
            // last message.
            if (TextUtils.isEmpty(recentContact.getAccount()) && "邀约消息".equals(recentContact.getNickname())) {
                MessageListActivity.start(mContext, "邀约消息");
            } else if ("sys_101".equals(recentContact.getAccount()) || "系统消息".equals(recentContact.getNickname())) {
                MessageListActivity.start(mContext, "系统消息");
            } else if(recentContact.getAccount().contains("staff_")) {
                ChatActivity.start(mActivity, recentContact.getAccount(), null, null);
            } else if (!TextUtils.isEmpty(recentContact.getIndentId())) {
                ChatActivity.start(getActivity(), recentContact.getAccount(), recentContact.getIndentId(), mData.get(pos).getLastMessage());
            } else {
                ChatActivity.start(getActivity(), recentContact.getAccount(), "", mData.get(pos).getLastMessage());
            }
        });
    }

    @Override
    public void onAvatarClick(int pos) {
        Flowable.just(mData.get(pos)).subscribe(recentContact -> {
            // "sys_101" and "staff_" accounts both open the "关于我们" settings page. Other rows open
            // user details only when they have no indentId, so an avatar click on a row with an
            // indentId does nothing.
            if (("sys_101").equals(recentContact.getAccount())) {
                SettingContentActivity.launch(mContext, "关于我们");
            } else if(recentContact.getAccount().contains("staff_")) {
                SettingContentActivity.launch(mContext, "关于我们");
            } else if (TextUtils.isEmpty(recentContact.getIndentId())) {
                UserDetailActivity.start(mContext, "", recentContact.getAccount());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Observers are removed before the fragment is destroyed, so SDK events stop calling into
        // mPresenter and mData.
        registerObservers(false);
        super.onDestroy();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receivedMessageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deleteObserver, register);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoObserver, register);
        // SDK notifications are switched off while these observers are registered and switched
        // back on when they are removed.
        NIMClient.toggleNotification(!register);
    }

    private void sortRecentContracts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, mComparator);
    }

    private void refreshUI() {
        // Only the sublist from index 2 is sorted, which keeps the headers on top. Sorting a
        // subList writes the new order through to mData.
        sortRecentContracts(mData.subList(2, mData.size()));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Orders by descending time. For example, times 200 and 100 give a difference of 100, which is
     * greater than 0, so it returns -1 and the 200 row comes first.
     */
    private Comparator<RecentContact> mComparator = (o1, o2) -> {
        long time = o1.getTime() - o2.getTime();
        return time == 0 ? 0 : (time > 0 ? -1 : 1);
    };
}
