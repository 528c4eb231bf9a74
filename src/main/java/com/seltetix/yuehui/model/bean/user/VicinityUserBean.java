/*
 * Read-only Gson target for one nearby user. All fields are Strings except distance, a double; the
 * getters return the raw values with no parsing or formatting, and none has a setter.
 */
package com.seltetix.yuehui.model.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * A nearby user (user/getList, user/getCityStar). distance is in km, 0 when unknown.
 */
public class VicinityUserBean {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("head_img")
    private String avatar;
    private String nickname;
    private String sex;
    /**
     * age arrives as text and is returned as is; a caller needing a number must parse it.
     */
    private String age;
    private String introduce;
    @SerializedName("vip_type")
    private String vipType;
    @SerializedName("vip_valid_date")
    private String vipValidDate;
    /**
     * Being a primitive, distance reads 0.0 when the key is absent, so an absent value and a real
     * zero cannot be told apart.
     */
    private double distance;
    private String onlineTime;
    @SerializedName("car_icon")
    private String carIcon;
    /**
     * The key is_have_video maps to hasVideo, kept as a String, not a boolean; getHasVideo returns
     * the raw text.
     */
    @SerializedName("is_have_video")
    private String hasVideo;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipValidDate() {
        return vipValidDate;
    }

    public double getDistance() {
        return distance;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getHasVideo() {
        return hasVideo;
    }
}
