/*
 * Nearby users contract: refresh and load take the same nine String filters, including age and
 * height ranges as begin and end Strings. A separate call loads a city's star users by city and
 * sex.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.user.VicinityUserBean;

import java.util.List;

/**
 * @desc 附近用户模块契约接口
 */
public interface VicinityUserContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        /**
         * The ranges come as Strings, so empty or unparsable bounds pass through this interface
         * unchecked.
         */
        void refreshNearbyUsers(String orderType, String sex, String city, String isHaveVideo,
                String ageBegin, String ageEnd, String heightBegin, String heightEnd,
                String userLabel);

        void loadNearbyUsers(String orderType, String sex, String city, String isHaveVideo,
                String ageBegin, String ageEnd, String heightBegin, String heightEnd,
                String userLabel);

        void loadCityStars(String city, String sex);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showVicinityUsers(List<VicinityUserBean> users);

        /**
         * The city's star users for the three header slots; they are not appended to the list.
         */
        void showCityStars(List<VicinityUserBean> users);
    }

    interface View2 extends View {
    }

}
