/*
 * A car brand option with an id, a name, a default price string and an integer type. It is read
 * from JSON through Gson annotations and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same types in the same order.
 */
package com.seltetix.yuehui.model.bean.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarBrandBean implements Parcelable {
    /**
     * Gson maps the JSON keys "id" and "name" onto brandId and brandName. Renaming these Java
     * fields leaves parsing unchanged, but the annotation values must match the payload keys.
     */
    @SerializedName("id") private int    brandId;//车的品牌id
    @SerializedName("name")  private String brandName;//车的品牌名字
    private String defaultPrice;//达人默认报价
    private int    type;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CarBrandBean{");
        sb.append("brandId=").append(brandId);
        sb.append(", brandName='").append(brandName).append('\'');
        sb.append(", defaultPrice='").append(defaultPrice).append('\'');
        sb.append(", type=").append(type);
        sb.append('}');
        return sb.toString();
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, string, string, int in that order. The Parcel constructor reads the same
        // types in the same order, and any mismatch misreads every value that follows.
        dest.writeInt(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.defaultPrice);
        dest.writeInt(this.type);
    }

    public CarBrandBean() {
    }

    /**
     * Mirror of writeToParcel: readInt, readString, readString, readInt.
     */
    protected CarBrandBean(Parcel in) {
        this.brandId = in.readInt();
        this.brandName = in.readString();
        this.defaultPrice = in.readString();
        this.type = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; the framework calls createFromParcel to rebuild a
     * bean and newArray to create typed arrays.
     */
    public static final Parcelable.Creator<CarBrandBean> CREATOR = new Parcelable.Creator<CarBrandBean>() {
        @Override
        public CarBrandBean createFromParcel(Parcel source) {
            return new CarBrandBean(source);
        }

        @Override
        public CarBrandBean[] newArray(int size) {
            return new CarBrandBean[size];
        }
    };
}
