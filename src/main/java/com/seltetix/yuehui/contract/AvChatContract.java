/*
 * Links an audio/video call screen to its presenter: calls are started and ended by a long channel
 * id, while gifts take the channel id as a String. The view also implements the NIM SDK's
 * AVChatStateObserver, and it gets user detail, gift results, follow results and minute and second
 * timer values.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

/**
 * @desc 语音/视频通话模块契约接口
 */
public interface AvChatContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void follow(String friendImId);

        void unfollow(String friendImId);

        void loadUserDetail(String imId);

        void sendGift(String friendImId, String channelId, String giftId);

        void startAvChat(long channelId, String friendImId);

        void endAvChat(long channelId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView, AVChatStateObserver {

        void showUserInfo(UserDetailBean userDetail);

        void sendGiftSuccess(String giftCount, AvChatBean giftInfo);

        void followSuccess();

        void cancelSuccess();

        void startTimer(int min, int sec);

    }

    interface View2 extends View {
    }

}
