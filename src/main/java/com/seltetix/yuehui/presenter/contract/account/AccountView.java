package com.seltetix.yuehui.presenter.contract.account;

import com.seltetix.yuehui.contract.AccountContract;

/**
 * 账户绑定视图: the account view AccountBindPresenter reports to (bound accounts, bind result).
 */
public interface AccountView extends AccountContract.View {
}
