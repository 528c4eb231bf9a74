/*
 * Holds one mood as Gson fills it from the server's keys, with @SerializedName mapping the
 * snake_case ones, and turns raw strings into display values only when read. isVideo drives
 * getPhotoList: type "2" or "4" yields a one-item list holding the cover, and any other type
 * splits the photos string. Time, sex, age and privacy are derived in their getters. Only likeNum,
 * likeStatus and giftNum have setters, so they alone can change after parsing.
 */
package com.seltetix.yuehui.model.bean.mood;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.seltetix.library.util.TimeUtils;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A mood ("liveWall" post). type is "1" photos, "2" video, "3" a shared scene, "4" a
 * verification video. likeStatus is "1" when the caller likes it; the counts are numeric strings.
 */
public class MoodBean {
    private String id;
    @SerializedName("user_id")
    private String userId;
    private String type;
    private String title;
    @SerializedName("photo_wall")
    private String photos;
    @SerializedName("video_path")
    private String videoPath;
    private String cover;
    private String location;
    private String createTime;
    @SerializedName("head_img")
    private String avatar;
    private String nickname;
    private String sex;
    private int age;
    @SerializedName("vip_type")
    private String vipType;
    @SerializedName("vip_valid_date")
    private String vipValidDate;
    private String likeNum;
    private String likeStatus;
    private String giftNum;
    private String cmtNum;
    private String privacy;
    @SerializedName("user_video_id")
    private String userVideoId;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    /**
     * Types "1" and "3", a null type and any other value all count as not video.
     */
    public boolean isVideo() {
        return "2".equals(type) || "4".equals(type);
    }

    public String getTitle() {
        return title;
    }

    /**
     * A video mood shows its cover; a photo mood its '|'-separated photos (none when empty).
     */
    public List<String> getPhotoList() {
        if (isVideo()) {
            // String.valueOf turns a null cover into the text "null", so a video mood always
            // yields exactly one entry; wrapping Arrays.asList in an ArrayList gives a list that
            // can grow.
            return new ArrayList<>(Arrays.asList(String.valueOf(cover)));
        }
        // split takes a regex, hence the escaped pipe; "a.jpg|b.jpg" gives [a.jpg, b.jpg], and
        // trailing empty pieces are dropped, so "a.jpg|" gives one item.
        return TextUtils.isEmpty(photos) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(photos.split("\\|")));
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCover() {
        return cover;
    }

    /**
     * The place the mood was posted from.
     */
    public String getTag() {
        return location;
    }

    /**
     * The location icon with 12dp bounds, or null when the mood has no location.
     */
    public Drawable getDrawable(Context context) {
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_userdetail_location);
        // Both sides come from the same dp conversion, so the icon is drawn as a 12dp square
        // whatever the mipmap's own size.
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(12.0F), DisplayUtils.dpToPx(12.0F));
        return drawable;
    }

    /**
     * createTime is Unix seconds; shown relative to now.
     */
    public String getCreateTime() {
        // Seconds times 1000 gives milliseconds, e.g. "60" becomes 60000; a null or non-numeric
        // createTime makes Long.parseLong throw NumberFormatException.
        return TimeUtils.formatRelativeTime(Long.parseLong(createTime) * 1000, System.currentTimeMillis());
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isMale() {
        // TextUtils.equals accepts null, so a missing sex reads as not male instead of throwing.
        return TextUtils.equals(sex, "1");
    }

    public String getAgeString() {
        // age is a primitive int, so a mood with no age key shows "0".
        return String.valueOf(age);
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipValidDate() {
        return vipValidDate;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getCmtNum() {
        return cmtNum;
    }

    public boolean isPrivacy() {
        // Only the exact string "1" counts as private; null, "0" or any other text does not.
        return "1".equals(privacy);
    }

    public String getUserVideoId() {
        return userVideoId;
    }
}
