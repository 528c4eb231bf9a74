package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.user.UserBean;

public interface UserContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Single callback taking a UserBean.
         */
        void showUser(UserBean userBean);

    }

}
