/*
 * Read-only Gson target for one user in a relation list: every server field is a String mapped
 * from its snake_case key, none has a setter, and the letter-tag state comes from TaggedItem.
 */
package com.seltetix.yuehui.model.bean.relation;

import com.google.gson.annotations.SerializedName;
import com.seltetix.yuehui.common.rv.TaggedItem;

/**
 * A user in a relation list (follows, fans, friends, blacklist, recommendations). The letter tag
 * from TaggedItem is set on the client for the friends index.
 */
public class FriendBean extends TaggedItem {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("im_id")
    private String imId;
    private String nickname;
    @SerializedName("head_img")
    private String avatar;
    private String introduce;
    /**
     * videoId and videoPath are separate keys and are read independently; either can be null
     * without the other.
     */
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("video_path")
    private String videoPath;
    @SerializedName("vip_type")
    private String vipType;
    @SerializedName("vip_valid_date")
    private String vipValidDate;

    public String getUserId() {
        return userId;
    }

    public String getImId() {
        return imId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipValidDate() {
        return vipValidDate;
    }
}
