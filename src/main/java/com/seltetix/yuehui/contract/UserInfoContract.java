/*
 * Declares an empty raw Presenter and a view that shows a UserBean and gets a logout callback;
 * View2 extends MainContract.View rather than this View.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.presenter.contract.MainContract;

public interface UserInfoContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showUserInfo(UserBean userBean);

        void onLoggedOut();

    }

    interface View2 extends MainContract.View {
    }

}
