/*
 * Declares the upload of a front and a back image path, with the view told by a callback that
 * carries no data.
 */
package com.seltetix.yuehui.contract;

public interface SimpleContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void uploadImages(String frontPath, String backPath);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void onSimpleAction();

    }

    interface View2 extends View {
    }

}
