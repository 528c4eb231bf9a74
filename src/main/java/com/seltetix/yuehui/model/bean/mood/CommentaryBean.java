package com.seltetix.yuehui.model.bean.mood;

import com.google.gson.annotations.SerializedName;
import com.seltetix.library.util.TimeUtils;

/**
 * A comment on a mood (liveWall/getLiveWallCmt). parentId is "0" for a top-level comment, else the
 * id of the comment it answers.
 */
public class CommentaryBean {
    private String id;
    @SerializedName("user_id")
    private String userId;
    private String nickname;
    @SerializedName("head_img")
    private String avatar;
    private String content;
    private String parentId;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * createTime is Unix seconds; shown relative to now.
     */
    public String getCreateTime() {
        return TimeUtils.formatRelativeTime(Long.parseLong(createTime) * 1000, System.currentTimeMillis());
    }
}
