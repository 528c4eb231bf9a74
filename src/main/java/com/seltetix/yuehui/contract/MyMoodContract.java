package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.mood.MoodBean;

import java.util.List;

/**
 * @desc 个人心情模块契约接口
 */
public interface MyMoodContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMyMoods(List<MoodBean> moods);

        /**
         * The count is sent apart from the list, and teardown is declared on the view.
         */
        void showMyMoodCount(int moodCount);

        void detachView();
    }

}
