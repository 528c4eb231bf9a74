package com.seltetix.yuehui.model.bean.system;

import com.google.gson.annotations.SerializedName;

/**
 * A gift from the catalog (server data gift.list, Room table gifts). count and selected are kept
 * on the client only.
 */
public class GiftBean {
    @SerializedName("gift_id")
    private String giftId;
    @SerializedName("gift_name")
    private String giftName;
    @SerializedName("gift_price")
    private String giftPrice;
    @SerializedName("gift_path")
    private String giftPath;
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

    public void addCount() {
        count++;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
