/*
 * Declares a presenter, typed on View2, that looks up a web URL by a type String, and a view that
 * receives that URL.
 */
package com.seltetix.yuehui.contract;

public interface TextContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadWebUrl(String type);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * The URL that the view loads.
         */
        void showWebUrl(String url);

    }

    interface View2 extends View {
    }

}
