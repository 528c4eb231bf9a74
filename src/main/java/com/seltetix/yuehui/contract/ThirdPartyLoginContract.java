/*
 * Declares a raw Presenter with no methods and no type argument, and a login view that implements
 * Umeng's UMAuthListener and gets either an error message or the UserBean.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.user.UserBean;
import com.umeng.socialize.UMAuthListener;

/**
 * @desc 第三方登录模块契约接口
 */
public interface ThirdPartyLoginContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView, UMAuthListener {

        void showLoginError(String msg);

        void showLoginUser(UserBean userBean);

    }

}
