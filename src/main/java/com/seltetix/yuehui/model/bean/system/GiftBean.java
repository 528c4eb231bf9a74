/*
 * One gift entry, filled by Gson from the gift_* keys and passed between components as a
 * Parcelable. The four server fields round-trip through the parcel in a fixed order. count and
 * selected are per-screen state: Gson skips them because they are transient, and the parcel code
 * never touches them.
 */
package com.seltetix.yuehui.model.bean.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A gift from the catalog (server data gift.list, Room table gifts). count and selected are kept
 * on the client only and are not parcelled.
 */
public class GiftBean implements Parcelable {
    @SerializedName("gift_id")
    private String giftId;
    @SerializedName("gift_name")
    private String giftName;
    @SerializedName("gift_price")
    private String giftPrice;
    @SerializedName("gift_path")
    private String giftPath;
    /**
     * transient makes Gson skip this field when parsing and writing, so every parsed gift starts
     * at 0.
     */
    private transient int count;
    private transient boolean selected;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftPath() {
        return giftPath;
    }

    public void setGiftPath(String giftPath) {
        this.giftPath = giftPath;
    }

    public int getCount() {
        return count;
    }

    /**
     * Only ever rises by one: three calls from 0 give 3; this class has no setter or reset, so a
     * count is cleared only by using a new instance.
     */
    public void addCount() {
        count++;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Writes id, name, price and path; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.giftId);
        dest.writeString(this.giftName);
        dest.writeString(this.giftPrice);
        dest.writeString(this.giftPath);
    }

    public GiftBean() {
    }

    /**
     * count and selected are not read here, so a gift rebuilt from a parcel starts at count 0 and
     * unselected, whatever the sender held.
     */
    protected GiftBean(Parcel in) {
        this.giftId = in.readString();
        this.giftName = in.readString();
        this.giftPrice = in.readString();
        this.giftPath = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR to rebuild gifts from a parcel.
     */
    public static final Parcelable.Creator<GiftBean> CREATOR = new Parcelable.Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new GiftBean[size];
        }
    };
}
