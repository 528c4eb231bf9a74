package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.mood.MoodBean;

import java.util.List;

/**
 * @desc 心情列表模块契约接口
 */
public interface MoodListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void refreshMoods(String liveWallUserId);

        void loadMoods(String liveWallUserId);

        void likeMood(int count, String liveWallId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMoods(List<MoodBean> moods);

        /**
         * The count is passed apart from the list, so nothing here ties it to moods.size().
         */
        void showMoodCount(int moodCount);
    }

    interface View2 extends View {
    }

}
