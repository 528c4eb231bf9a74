package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.user.UserBean;

public interface UserInfoContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showUserInfo(UserBean userBean);

        /**
         * Carries no data.
         */
        void onUserRefresh();

    }

}
