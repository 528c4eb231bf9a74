/*
 * Declares the user's own mood list, filtered by type, location and user id, together with likes
 * and a check before publishing.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.mood.MoodBean;

import java.util.List;

/**
 * @desc 个人心情模块契约接口
 */
public interface MyMoodContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        /**
         * resetAndLoadMoods and loadMoods share one parameter list, so the same three values go to
         * both.
         */
        void resetAndLoadMoods(String type, String location, String liveWallUserId);

        void loadMoods(String type, String location, String liveWallUserId);

        void likeMood(String liveWallId);

        void checkCanPublishMood(int publishType);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMyMoods(List<MoodBean> moods);

        /**
         * Publishing is allowed; the publish type that was asked about comes back.
         */
        void onMoodPublishAllowed(int publishType);

        void onLikeToggled();
    }

    interface View2 extends View {
    }

}
