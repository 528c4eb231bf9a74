/*
 * Contract for a user's profile screen that also lists their invitations. The presenter edits
 * profile fields, contact and photos, follows, unfollows or shields a user, uploads photos, sends
 * invitations and checks whether a new invitation may be added. The view gets one callback per
 * outcome.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;

import java.util.List;
import java.util.Map;

public interface IndentDetailContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        /**
         * All thirteen profile fields go as Strings, including height, weight and income, so any
         * number parsing or checks are left to callers or the implementation.
         */
        void updateUserInfo(String nickname, String introduction, String height, String weight,
                String profession, String income, String hometown, String loveView, String sexView,
                String partnerView, String haveSkills, String learnSkills, String label);

        void updateContact(String contact);

        void updatePhoto(String url, boolean privateAlbum);

        void followUser(String friendId);

        void unfollowUser(String friendId);

        void shieldUser(String friendId);

        void uploadSinglePhoto(String photoPath);

        /**
         * Several local paths go in, but onAlbumPhotosUploaded returns the URLs as a single
         * String.
         */
        void uploadPhotoList(List<String> list, boolean privateAlbum);

        /**
         * userIds is a single String, so several ids must be packed into it by the caller.
         */
        void inviteFriend(String type, String userIds, String indentId);

        void loadUserAndIndents(String friendId, String imId);

        void loadUserDetail(String friendId, String imId);

        void checkAddIndent();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * The user detail and my invitations arrive together in one call.
         */
        void showUserWithIndents(UserDetailBean detail, List<MyIndentBean> indentList);

        void onUserShielded();

        /**
         * The uploaded photo URLs, and whether they went to the private album.
         */
        void onAlbumPhotosUploaded(String urls, boolean privateAlbum);

        void onUnfollowed();

        void onFollowed();

        void onAddIndentAllowed();

        void onContactUpdated(String contact);

        /**
         * The saved fields come as plain String key and value pairs.
         */
        void onUserInfoUpdated(Map<String, String> fields);

        void onAvatarUploaded(String url);

    }

}
