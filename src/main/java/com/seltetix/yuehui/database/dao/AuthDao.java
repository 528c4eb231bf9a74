/*
 * Declares per-user auth storage: whole-row insert and update, single-column writes of the video
 * and photo times, and observable reads of each time.
 */
package com.seltetix.yuehui.database.dao;

import com.seltetix.yuehui.model.bean.system.AuthBean;

import io.reactivex.Flowable;

public interface AuthDao {
    void insertAuthInfo(AuthBean authBean);

    void updateAuthInfo(AuthBean authBean);

    void updateVideoTime(String userId, long time);

    void updatePhotoTime(String userId, long time);

    Flowable<Long> lastVideoTime(String uerId);

    Flowable<Long> lastPhotoTime(String uerId);
}
