/*
 * Declares avatar upload from a local path. The presenter is typed on MessageView, which View2
 * extends, while the nested View takes the resulting URL.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.presenter.contract.message.MessageView;

public interface MessageContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<MessageView> {

        void uploadAvatar(String path);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Called with the uploaded avatar's URL.
         */
        void onAvatarUploaded(String url);

    }

    interface View2 extends MessageView {
    }

}
