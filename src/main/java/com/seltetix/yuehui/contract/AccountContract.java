/*
 * Pairs an account presenter, which takes a bind request as type, bound id and token strings, with
 * views that take an AccountBean and the bound type.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.user.AccountBean;
import com.seltetix.yuehui.presenter.contract.account.AccountView;

/**
 * @desc 账户模块契约接口
 */
public interface AccountContract {

    /**
     * Typed on AccountView, not on the nested View, so among these nested types only View2 fits
     * it.
     */
    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<AccountView> {

        void loadBoundList();

        void bindTencent(String type, String boundId, String boundToken);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showAccount(AccountBean accountBean);

        /**
         * Called once binding completes, with the type that was bound.
         */
        void onAccountBound(String type);

    }

    interface View2 extends AccountView {
    }

}
