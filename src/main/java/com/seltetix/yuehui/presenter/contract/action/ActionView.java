package com.seltetix.yuehui.presenter.contract.action;

/**
 * 绑定手机视图: what MobileBindPresenter reports to the phone-binding screen.
 */
public interface ActionView extends com.seltetix.yuehui.common.base.BaseView {

    /**
     * The SMS code request completed.
     */
    void onSmsCodeSent();

    /**
     * The mobile number was bound to the account.
     */
    void onMobileBound();

}
