/*
 * Gift message attachment holding a numeric type and three optional string ids, which converts
 * both to JSON through the base class and to an Android Parcel. parseData and packData use the
 * same four keys, so a packed object parses back to the same fields, except that empty strings
 * come back as null. Parcel fields are written and read in one fixed order.
 */
package com.seltetix.yuehui.ui.session.attachment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class GiftMsgAttachment extends CustomMsgAttachment implements  Parcelable {
    private int type;
    private String giftId;
    private String indentId;
    private String normalGiftId;

    public GiftMsgAttachment() {

    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue yields 0 when the key is missing, so such a payload reads as type 0, which
        // matches neither constant in CustomAttachmentType.
        type = data.getIntValue("type");
        giftId = data.getString("giftId");
        indentId = data.getString("indentId");
        normalGiftId = data.getString("normalGiftId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null or empty ids are left out rather than written as empty strings, while type is
        // always written, even when 0.
        if (!TextUtils.isEmpty(giftId)) {
            data.put("giftId", giftId);
        }
        if (!TextUtils.isEmpty(normalGiftId)) {
            data.put("normalGiftId", normalGiftId);
        }
        if (!TextUtils.isEmpty(indentId)) {
            data.put("indentId", indentId);
        }
        data.put("type", type);
        return data;
    }

    @Override
    public String toString() {
        // type is not included in this text.
        return "GiftMsgAttachment{" +
                "giftId='" + giftId + '\'' +
                ", indentId='" + indentId + '\'' +
                ", normalGiftId='" + normalGiftId + '\'' +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getIndentId() {
        return indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }

    public String getNormalGiftId() {
        return normalGiftId;
    }

    public void setNormalGiftId(String normalGiftId) {
        this.normalGiftId = normalGiftId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor reads (type, giftId, indentId,
        // normalGiftId); a mismatch shifts every later field.
        dest.writeInt(this.type);
        dest.writeString(this.giftId);
        dest.writeString(this.indentId);
        dest.writeString(this.normalGiftId);
    }

    protected GiftMsgAttachment(Parcel in) {
        this.type = in.readInt();
        this.giftId = in.readString();
        this.indentId = in.readString();
        this.normalGiftId = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<GiftMsgAttachment> CREATOR = new Creator<GiftMsgAttachment>() {
        @Override
        public GiftMsgAttachment createFromParcel(Parcel source) {
            return new GiftMsgAttachment(source);
        }

        @Override
        public GiftMsgAttachment[] newArray(int size) {
            return new GiftMsgAttachment[size];
        }
    };
}
