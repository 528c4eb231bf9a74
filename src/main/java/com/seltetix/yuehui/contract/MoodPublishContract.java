package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.mood.MoodBean;

public interface MoodPublishContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMood(MoodBean moodBean);

        /**
         * Errors come as a message string, while onMoodSend, onMoodLoad and onMoodDone carry
         * nothing.
         */
        void showMoodError(String message);

        void onMoodSend();

        void onMoodLoad();

        /**
         * The image is passed as a URL string.
         */
        void showMoodImage(String url);

        void onMoodDone();
    }

}
