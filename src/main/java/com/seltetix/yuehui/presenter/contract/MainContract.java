package com.seltetix.yuehui.presenter.contract;

import com.seltetix.yuehui.contract.UserInfoContract;

/**
 * @desc 主页模块契约接口
 */
public interface MainContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadSystemInfo();

        void loadOrgans();

        void loadHomePage();

        void updateOnlineStatus();

        void logout();

        void loadLocationCity();

    }

    /**
     * The main screen shows the user (showUserInfo) and resets itself on logout (onLoggedOut).
     */
    interface View extends UserInfoContract.View {
    }

}
