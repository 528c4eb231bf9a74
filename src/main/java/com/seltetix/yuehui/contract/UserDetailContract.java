package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.user.UserDetailBean;

/**
 * @desc 用户详细信息模块契约接口
 */
public interface UserDetailContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showUserDetail(UserDetailBean detailBean);

        void onUserDetailLoad();

        /**
         * Errors and tips are separate String callbacks.
         */
        void showUserDetailError(String msg);

        void showUserDetailTip(String mTipInfo);
    }

}
