/*
 * Declares profile setup: one presenter call takes nickname, birth, sex, avatar, coordinates as
 * doubles and city, and the view gets a UserBean.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.user.UserBean;

public interface UserContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void uploadAvatarAndUpdate(String nickname, String birth, String sex, String headImg,
                double lat, double lng, String city);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showUser(UserBean userBean);

    }

    interface View2 extends View {
    }

}
