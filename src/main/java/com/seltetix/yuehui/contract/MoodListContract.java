/*
 * Declares a per-user mood list whose refresh and load calls take the same user id, and likes that
 * pass a count with the mood id. The view gets MoodBean lists and the toggled row.
 */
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
         * Reports the row whose like was toggled.
         */
        void onLikeToggled(int position);
    }

    interface View2 extends View {
    }

}
