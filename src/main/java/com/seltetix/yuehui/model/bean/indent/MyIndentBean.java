/*
 * Plain record of one appointment entry, filled from JSON through Gson's @SerializedName keys and
 * passed between Android components as a Parcelable. Every field is a String. Two derived getters
 * turn raw values into booleans: isSelf checks friendId and isBask checks the stored flag.
 * writeToParcel and the Parcel constructor must list the fields in the same order, or the bean is
 * rebuilt wrongly.
 */
package com.seltetix.yuehui.model.bean.indent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MyIndentBean implements Parcelable {
    private String id;//当前记录id
    @SerializedName("indent_id")
    private String   indentId;//约会id
    private String   type;
    private String   site;
    @SerializedName("travel_sense")
    private String   travelSense;
    private String   theme;      //当前约会主题
    @SerializedName("is_bask")
    private String   isBask;//是否晒约会
    @SerializedName("friend_nickname")
    private String   friendNickname;
    @SerializedName("friend_id")
    private String   friendId;
    private String   title;
    @SerializedName("title_min")
    private String   titleMin;

    /**
     * True when friendId is null or empty, so a record with no partner id counts as the user's
     * own; any non-empty id, even a space, gives false.
     */
    public boolean isSelf() {
        return TextUtils.isEmpty(friendId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndentId() {
        return indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTravelSense() {
        return travelSense;
    }

    public void setTravelSense(String travelSense) {
        this.travelSense = travelSense;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Only the exact string "1" yields true; null, "0" or any other text gives false.
     */
    public boolean isBask() {
        return "1".equals(isBask);
    }

    public void setIsBask(String isBask) {
        this.isBask = isBask;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleMin() {
        return titleMin;
    }

    public void setTitleMin(String titleMin) {
        this.titleMin = titleMin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all eleven strings in a fixed order that the Parcel constructor reads back one
        // for one; a field added or moved here must be mirrored there, or every later field is
        // shifted.
        dest.writeString(this.id);
        dest.writeString(this.indentId);
        dest.writeString(this.type);
        dest.writeString(this.site);
        dest.writeString(this.travelSense);
        dest.writeString(this.theme);
        dest.writeString(this.isBask);
        dest.writeString(this.friendNickname);
        dest.writeString(this.friendId);
        dest.writeString(this.title);
        dest.writeString(this.titleMin);
    }

    public MyIndentBean() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    protected MyIndentBean(Parcel in) {
        this.id = in.readString();
        this.indentId = in.readString();
        this.type = in.readString();
        this.site = in.readString();
        this.travelSense = in.readString();
        this.theme = in.readString();
        this.isBask = in.readString();
        this.friendNickname = in.readString();
        this.friendId = in.readString();
        this.title = in.readString();
        this.titleMin = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; Android calls createFromParcel to rebuild a bean
     * and newArray to create typed arrays.
     */
    public static final Creator<MyIndentBean> CREATOR = new Creator<MyIndentBean>() {
        @Override
        public MyIndentBean createFromParcel(Parcel source) {
            return new MyIndentBean(source);
        }

        @Override
        public MyIndentBean[] newArray(int size) {
            return new MyIndentBean[size];
        }
    };
}
