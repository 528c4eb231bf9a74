/*
 * Record keyed by a user id that pairs two last-access timestamps, one for video and one for the
 * photo album. A new instance has both times at 0 and no user id.
 */
package com.seltetix.yuehui.model.bean.system;

import android.support.annotation.NonNull;

public class AuthBean {
    @NonNull
    private String userId;//当前该对方的用户id
    private long visitVideoTime;//该文件最后一次访问视频时间
    private long visitPhotoTime;//该文件最后一次访问相册时间

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public long getVisitVideoTime() {
        return visitVideoTime;
    }

    public void setVisitVideoTime(long visitVideoTime) {
        this.visitVideoTime = visitVideoTime;
    }

    public long getVisitPhotoTime() {
        return visitPhotoTime;
    }

    public void setVisitPhotoTime(long visitPhotoTime) {
        this.visitPhotoTime = visitPhotoTime;
    }

    @Override
    public String toString() {
        // Debug text with the id and both times, e.g. AuthBean{userId='7', visitVideoTime=0,
        // visitPhotoTime=0}.
        final StringBuilder sb = new StringBuilder("AuthBean{");
        sb.append("userId='").append(userId).append('\'');
        sb.append(", visitVideoTime=").append(visitVideoTime);
        sb.append(", visitPhotoTime=").append(visitPhotoTime);
        sb.append('}');
        return sb.toString();
    }
}
