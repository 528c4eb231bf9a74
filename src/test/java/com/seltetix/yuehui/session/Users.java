package com.seltetix.yuehui.session;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.library.util.EncryptUtils;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.server.StandInServer;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the session tests share: the two accounts of a chat or call, lists, toasts. */
final class Users {
    private Users() {
    }

    static String im(Accounts.Account account) {
        return "u" + account.userId;
    }

    /** A new account of that sex ("1" man, "2" woman) on the server (its IM account too), not signed in. */
    static Accounts.Account create(StandInServer server, String sex) {
        return Accounts.create(server, sex, "浙江-杭州");
    }

    /**
     * Signs in on the login screen, then opens the main screen, which loads the system data (gifts,
     * prices) and the profile and logs in to IM.
     */
    static MainActivity signIn(Accounts.Account account) {
        Accounts.login(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitUntil(() -> im(account).equals(ImCloud.account()) && App.getInstance().getGiftList() != null);
        TestEnv.settle();
        return main;
    }

    /** An account with that nickname (the friends list sorts by it), not signed in. */
    static Accounts.Account named(StandInServer server, String nickname, String sex) {
        String mobile = Accounts.newMobile();
        String id = server.addUser(mobile, EncryptUtils.encrypt(Accounts.PASSWORD), nickname, sex, "1995-05-05", "浙江-杭州");
        return new Accounts.Account(mobile, Accounts.PASSWORD, id, nickname);
    }

    /** Signs who in and follows each of whom as the app's follow buttons do (relation/addConcern). */
    static void follow(Accounts.Account who, Accounts.Account... whom) {
        Accounts.login(who);
        for (Accounts.Account other : whom) {
            RequestParams params = new RequestParams().put("friendId", other.userId);
            assertEquals(200, App.getAppComponent().remoteDataSource()
                    .follow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()).blockingFirst().getCode());
        }
    }


    /** Opens the chat with account as ChatActivity.start does (from a profile, list or lookup). */
    static ChatActivity openChat(Activity from, String account, String indentId) {
        ChatActivity.start(from, account, indentId, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(from, ChatActivity.class)).setup().get();
        TestEnv.settle();
        return chat;
    }

    /** The screen an activity started last, checked to be of that class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Lays a list out so that its rows exist, and returns the row view at that position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts carry their own layout). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView own = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_msg);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
