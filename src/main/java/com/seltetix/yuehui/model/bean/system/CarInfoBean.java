/*
 * Plain holder for one car model that can move between Android components as a Parcelable. The
 * no-arg constructor and setters let code fill it, while writeToParcel and the Parcel constructor
 * rebuild it field by field on the other side.
 */
package com.seltetix.yuehui.model.bean.system;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car model of one brand, read from the brand's model asset and passed on as a Parcelable.
 */
public class CarInfoBean implements Parcelable {
    private String id;
    private int    brandId;
    private String name;
    private String priceAvg;

    public String getId() {
        return id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceAvg() {
        return priceAvg;
    }

    public void setPriceAvg(String priceAvg) {
        this.priceAvg = priceAvg;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Written as String, int, String, String; the Parcel constructor reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.brandId);
        dest.writeString(this.name);
        dest.writeString(this.priceAvg);
    }

    public CarInfoBean() {
    }

    /**
     * A new field needs a write in writeToParcel and a read here at the same position; otherwise
     * every later value is read into the wrong field.
     */
    protected CarInfoBean(Parcel in) {
        this.id = in.readString();
        this.brandId = in.readInt();
        this.name = in.readString();
        this.priceAvg = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so it must
     * keep that name.
     */
    public static final Parcelable.Creator<CarInfoBean> CREATOR = new Parcelable.Creator<CarInfoBean>() {
        @Override
        public CarInfoBean createFromParcel(Parcel source) {
            return new CarInfoBean(source);
        }

        @Override
        public CarInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new CarInfoBean[size];
        }
    };
}
