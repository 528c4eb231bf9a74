/*
 * Contract for editing user detail, which is loaded with no id argument. The presenter uploads an
 * avatar with a Context, updates the contact and thirteen String profile fields, and loads an info
 * reward. The view gets the UserDetailBean and one callback per outcome.
 */
package com.seltetix.yuehui.contract;

import android.content.Context;

import com.seltetix.yuehui.model.bean.user.UserDetailBean;

/**
 * @desc 用户详细信息模块契约接口
 */
public interface UserDetailContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadUserDetail();

        void uploadAvatar(Context context, String avatarPath);

        void updateContact(String telephone);

        /**
         * Same field order as IndentDetailContract.updateUserInfo, with introduce in place of
         * introduction.
         */
        void updateUserInfo(String nickname, String introduce, String height, String weight,
                String profession, String income, String hometown, String loveView, String sexView,
                String partnerView, String haveSkills, String learnSkills, String label);

        void loadInfoReward();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showUserDetail(UserDetailBean detailBean);

        void onInfoRewardReceived();

        /**
         * Called with the uploaded avatar's URL, and with the saved contact.
         */
        void onAvatarUploaded(String url);

        void onContactUpdated(String contact);
    }

    interface View2 extends View {
    }

}
