/*
 * Declares a presenter, typed on ActionView, that takes a mobile number and then an SMS code, and
 * a separate View with its own detach and disposal hooks.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.presenter.contract.action.ActionView;

public interface ActionContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<ActionView> {

        void sendSmsCode(String mobile);

        void bindMobile(String smsCode);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void detachView();

        void clearDisposables();
    }

}
