// Stand-in for NIM UIKit (com.netease.nim.uikit.api.NimUIKit): the UI kit's entry: login through the
// SDK, the current account, profile lookup and the message item views registered per attachment.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NimUIKit {
    private static Context context;
    private static String account;

    private static final IUserInfoProvider<NimUserInfo> userInfoProvider = new IUserInfoProvider<NimUserInfo>() {
        @Override
        public NimUserInfo getUserInfo(String account) {
            return NimUserInfoCache.getInstance().getUserInfo(account);
        }

        @Override
        public List<NimUserInfo> getUserInfo(List<String> accounts) {
            List<NimUserInfo> result = new ArrayList<>();
            for (String a : accounts) {
                result.add(getUserInfo(a));
            }
            return result;
        }

        @Override
        public void getUserInfoAsync(String account, SimpleCallback<NimUserInfo> callback) {
            final NimUserInfo info = getUserInfo(account);
            // This stub reads the profile from the cache and always answers success with code 200;
            // it never fetches from the server and never reports a failure, whatever the account.
            ImCloud.post(() -> callback.onResult(true, info, 200));
        }

        @Override
        public void getUserInfoAsync(List<String> accounts, SimpleCallback<List<NimUserInfo>> callback) {
            final List<NimUserInfo> infos = getUserInfo(accounts);
            ImCloud.post(() -> callback.onResult(true, infos, 200));
        }
    };

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Logs the SDK in; on success the account becomes the kit's and the callback gets the info. */
    public static void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                account = param.getAccount();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    public static void setAccount(String newAccount) {
        account = newAccount;
    }

    public static String getAccount() {
        return account;
    }

    public static IUserInfoProvider<NimUserInfo> getUserInfoProvider() {
        return userInfoProvider;
    }

    /** Messages whose attachment is of attachClass show in the chat list with viewHolder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachClass,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attachClass, viewHolder);
    }
}
