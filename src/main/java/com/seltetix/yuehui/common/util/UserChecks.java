/*
 * Answers identity questions about the signed-in user from values stored in UserPreferences.
 */
package com.seltetix.yuehui.common.util;

import android.text.TextUtils;

import com.seltetix.yuehui.model.preferences.UserPreferences;

public class UserChecks {
    public static boolean isVipUser() {
        return UserPreferences.isVip();
    }

    public static boolean isLoggedIn() {
        // Both id and token must be non-empty; either one alone counts as logged out.
        return !TextUtils.isEmpty(UserPreferences.getUserId()) && !TextUtils.isEmpty(UserPreferences.getUserToken());
    }

    public static boolean isCurrentUser(String userId) {
        return TextUtils.equals(UserPreferences.getUserId(), userId);
    }

    public static boolean isCurrentUserOrIm(String userId, String openIM) {
        // Returns false when no user id is stored, so an absent local user never matches through
        // null equality.
        if (TextUtils.isEmpty(UserPreferences.getUserId())) {
            return false;
        }
        return TextUtils.equals(UserPreferences.getUserId(), userId) || TextUtils.equals(UserPreferences.getIMId(), openIM);
    }
}
