/*
 * Contract for viewing one mood: the presenter follows or unfollows a friend id, sends gifts,
 * likes the mood and loads money. The view gets the MoodBean, an image URL, an error message or a
 * callback with no data.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.mood.MoodBean;

public interface MoodPublishContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadUserCheckVideo(String liveWallUserId);

        void follow(String friendId);

        void unFollow(String friendId);

        void sendGift(String liveWallId, String giftId);

        void likeMood(String liveWallId);

        void loadUserMoney();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMood(MoodBean moodBean);

        /**
         * Errors come as a message string, while onFollowed, onUnfollowed and onLikeToggled carry
         * nothing.
         */
        void showMoodError(String message);

        void onFollowed();

        void onUnfollowed();

        void showMoodImage(String url);

        void onLikeToggled();
    }

    interface View2 extends View {
    }

}
