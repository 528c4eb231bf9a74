/*
 * Declares a report flow: the presenter sends a friend's id and IM id, a title, content and an
 * image list, and the view is told when it is submitted.
 */
package com.seltetix.yuehui.contract;

import java.util.List;

public interface ConfirmContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void submitReport(String friendId, String friendImId, String title, String content,
                List<String> images);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void onReportSubmitted();

    }

}
