package com.seltetix.yuehui.presenter.contract;

import com.seltetix.yuehui.model.bean.user.UserBean;

import java.util.Map;

/**
 * @desc 登录注册模块契约接口
 */
public interface LoginContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void sendSmsCode(String mobile, String type);

        void register(String smsCode, String password);

        /**
         * Forgotten password: sets a new one for the mobile the SMS code was sent to, then signs in.
         */
        void modifyPassword(String smsCode, String password);

        void login(String mobile, String password);

        void loginByThirdParty(String type, Map<String, String> loginInfo);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * The SMS code was sent; type is the one the request was made with.
         */
        void showSmsCodeSent(String type);

        /**
         * Login or registration succeeded; ids and tokens are already saved.
         */
        void showLoginUser(UserBean user);

    }

}
