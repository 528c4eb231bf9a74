/*
 * Builds the recent-chats list and fetches the support contact. loadRecentContacts reads recent
 * sessions from the NIM SDK synchronously and converts each one to the app's RecentContact, using
 * name and avatar from the UIKit user info provider. The results are collected into one list for
 * view.showList. loadStaff requests the staff IM id from the server and passes it to
 * view.chatWithStaff.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.contract.RecentContactContract;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import io.reactivex.Flowable;

public class RecentContactPresenter extends BasePresenter<RecentContactContract.View> implements RecentContactContract.Presenter {
    private DataSourceRemote dataSource;

    public RecentContactPresenter(DataSourceRemote dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void loadRecentContacts() {
        @SuppressWarnings("unchecked")
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // A null or empty result returns early, so the view is not updated at all.
        if (recents == null || recents.isEmpty()) {
            return;
        }
        // The list is re-emitted item by item, mapped, and then gathered again with toList,
        // keeping the SDK's order. Errors are only printed.
        addDisposable(Flowable.<List<RecentContact>>just(recents).compose(RxTransformers.ioToMainTransformer())
                .flatMap((io.reactivex.functions.Function<List<RecentContact>, org.reactivestreams.Publisher<RecentContact>>) Flowable::fromIterable)
                .map(r -> {
                    return toSessionContact(r);
                })
                .toList()
                .subscribe(r -> showContacts(r), r -> r.printStackTrace()));
    }

    private static com.seltetix.yuehui.model.bean.session.RecentContact toSessionContact(RecentContact contact) {
        // Looks up user info by contact id and casts it to NimUserInfo; a null lookup fails in the
        // map step and ends in the print-only error handler.
        NimUserInfo nimUserInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(contact.getContactId());
        com.seltetix.yuehui.model.bean.session.RecentContact recentContact = new com.seltetix.yuehui.model.bean.session.RecentContact(contact.getContactId(), nimUserInfo.getName());
        recentContact.setAvatar(nimUserInfo.getAvatar());
        // Unread becomes a flag: any count above zero, such as 3, becomes true.
        recentContact.setUnread(contact.getUnreadCount() > 0);
        return recentContact;
    }

    private void showContacts(List<com.seltetix.yuehui.model.bean.session.RecentContact> contacts) {
        view.showList(contacts);
    }

    @Override
    public void loadStaff() {
        RequestParams params = new RequestParams();
        addDisposable(dataSource.getStaff(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        onStaff(s);
                    }

                    // The response data is treated as the staff member's IM id.
                    public void onStaff(String imId) {
                        view.chatWithStaff(imId);
                    }
                }));
    }
}
