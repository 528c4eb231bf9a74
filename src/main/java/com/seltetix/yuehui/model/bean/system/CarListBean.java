package com.seltetix.yuehui.model.bean.system;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * One car check of a user (user/getCarList). icon is the brand id; car_img holds the inside and
 * outside photo URLs joined by "|".
 */
public class CarListBean {
    private String id;
    @SerializedName("user_id")
    private String userId;
    private String name;
    private int icon;
    private String status;
    @SerializedName("car_img")
    private String carImg;
    @SerializedName("is_privacy")
    private String privary;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The photo URLs, [0] inside and [1] outside; empty when there are none.
     */
    public String[] getImages() {
        if (TextUtils.isEmpty(carImg)) {
            return new String[0];
        }
        return carImg.split("\\|");
    }

    public String getPrivary() {
        return privary;
    }
}
