/*
 * Lists conversations split by the "indentId" remote extension of messages. The presenter loads
 * recent contacts and passes them to showList, which clears the list and asks the IM SDK for each
 * contact's P2P messages from offset 0, up to Integer.MAX_VALUE of them. For each contact it keeps
 * the newest message per indentId, and show turns each kept message into a row, taking the avatar
 * and nickname from the matching contact. The recent-contact observer is registered in
 * initEventAndData and removed in onDestroy, and it reloads through the presenter on every change.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.rv.ListDividerDecoration;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.session.RecentContact;
import com.seltetix.yuehui.presenter.RecentContactPresenter;
import com.seltetix.yuehui.contract.RecentContactContract;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.adapter.RecentContactAdapter;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationMessageFragment extends BaseFragment<RecentContactPresenter> implements
        RecentContactContract.View2, RecentContactAdapter.RecentListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private List<RecentContact> mData;
    private RecentContactAdapter mAdapter;
    /** Counts the reloads (showList); history answers of an earlier reload are dropped. */
    private int reloads;

    public static InvitationMessageFragment newInstance() {
        Bundle args = new Bundle();
        InvitationMessageFragment fragment = new InvitationMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any change to recent contacts reloads the list through the presenter.
     */
    private Observer<List<com.netease.nimlib.sdk.msg.model.RecentContact>> recentObserver =
            l -> mPresenter.loadRecentContacts();

    @Override
    public void showList(List<RecentContact> list) {
        // Captured for each call so that every callback can tell whether a newer showList has
        // started since its query was sent.
        int reload = ++reloads;
        // Rows are cleared right away, while new rows arrive later in the asynchronous callbacks.
        // Each callback appends its own contact's rows.
        mData.clear();
        for (RecentContact recentContact : list) {
            NIMClient.getService(MsgService.class)
                    .queryMessageList(recentContact.getAccount(), SessionTypeEnum.P2P, 0L, Integer.MAX_VALUE)
                    .setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> param) {
                            if (reload != reloads) {
                                return;
                            }
                            // Messages are sorted oldest first before insertion, so a later put
                            // for the same indentId replaces the earlier one. For example, A at
                            // time 1, B at time 3 and A at time 5 leave A mapped to 5 and B to 3.
                            Map<String, IMMessage> map = new HashMap<>(2);
                            // Messages that lack a remote extension or its indentId key are
                            // dropped, so a contact with none of them adds no rows.
                            io.reactivex.Flowable.fromIterable(param)
                                    .filter((Predicate<IMMessage>) value -> value.getRemoteExtension() != null &&
                                            value.getRemoteExtension().containsKey("indentId"))
                                    .sorted((o, o2) -> Long.compare(o.getTime(), o2.getTime()))
                                    .subscribe((Consumer<IMMessage>) value -> {
                                        IMMessage old = map.put((String) value.getRemoteExtension().get("indentId"), value);
                                    }, (Consumer<Throwable>) e ->
                                            showError("数据异常" + e.getMessage()), () ->
                                            show(list, map));
                        }

                        // A failed query only shows a toast. That contact adds no rows, and the
                        // other contacts' queries go on.
                        @Override
                        public void onFailed(int code) {
                            ToastUtils.show("获取消息失败，错误码：" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtils.show("获取消息异常，错误码：" + exception.getMessage());
                        }
                    });
        }

    }

    /**
     * Emits entries oldest first, so in the example above B's row is added before A's. The adapter
     * is refreshed once, when the entries are done.
     */
    final void show(List<RecentContact> list, Map<String, IMMessage> map) {
        io.reactivex.Flowable.fromIterable(map.entrySet())
                .sorted((f, e) -> Long.compare(f.getValue().getTime(), e.getValue().getTime()))
                .subscribe((Consumer<Map.Entry<String, IMMessage>>) entry -> {
                    RecentContact recentContact = new RecentContact();
                    recentContact.setAccount(entry.getValue().getSessionId());
                    // Copies the avatar, nickname and last text from the recent contact with the
                    // same account. The branches below then overwrite the last text, except for
                    // custom messages that are not gifts, which keep the copied text.
                    initCurrent(list, recentContact);
                    recentContact.setLastMessage(entry.getValue());
                    if (entry.getValue().getMsgType() == MsgTypeEnum.custom) {
                        if (entry.getValue().getAttachment() instanceof GiftMsgAttachment) {
                            recentContact.setLast("[礼物]");
                        }
                    } else {
                        // Falls back to the message type's enum name when the content is empty.
                        recentContact.setLast(TextUtils.isEmpty(entry.getValue().getContent()) ? entry.getValue().getMsgType().name() : entry.getValue().getContent());
                    }
                    recentContact.setTime(entry.getValue().getTime());
                    recentContact.setIndentId(entry.getKey());
                    // The unread flag reflects only the newest message for this indentId.
                    recentContact.setUnread(entry.getValue().getStatus() == MsgStatusEnum.unread);
                    mData.add(recentContact);
                }, (Consumer<Throwable>) e -> showError("数据异常：" + e.getMessage()), () -> mAdapter.notifyDataSetChanged());
    }

    /**
     * Matches by account. If several entries match, the last one's values win; with no match, the
     * fields stay unset.
     */
    private void initCurrent(List<RecentContact> list, RecentContact current) {
        io.reactivex.Flowable.fromIterable(list)
                .filter((Predicate<RecentContact>) v -> current.getAccount().equals(v.getAccount()))
                .subscribe(v -> {
                    current.setAvatar(v.getAvatar());
                    current.setNickname(v.getNickname());
                    current.setLast(v.getLast());
                });
    }

    @Override
    public void chatWithStaff(String item) {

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
    protected void initEventAndData() {
        // The observer is registered before the first load, so any change after this point also
        // triggers a reload.
        registerObservers(true);
        mPresenter.loadRecentContacts();
    }

    @Override
    protected void initView() {
        mData = new ArrayList<>();
        // The adapter is built over mData, which showList and show change before notifying it.
        mAdapter = new RecentContactAdapter(getActivity(), mData)
                .setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL)
                .setMargin(16));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, which also turns SDK notifications back on.
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * true registers the observer and turns SDK notifications off; false reverses both.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, register);
        NIMClient.toggleNotification(!register);
    }

    @Override
    public void onItemClick(int position) {
        // 标记已读
        NIMClient.getService(MsgService.class).clearUnreadCount(mData.get(position).getAccount(), SessionTypeEnum.P2P);
        // The row is marked read locally and only its position is redrawn. Then the chat opens
        // with the account, the indentId and the newest message.
        mData.get(position).setUnread(false);
        mAdapter.notifyItemChanged(position);
        ChatActivity.start(mContext, mData.get(position).getAccount(), mData.get(position).getIndentId(), mData.get(position).getLastMessage());
    }

    @Override
    public void onAvatarClick(int position) {
        UserDetailActivity.start(mContext,"",mData.get(position).getAccount());
    }

}
