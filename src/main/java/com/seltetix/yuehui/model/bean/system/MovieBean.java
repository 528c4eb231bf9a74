/*
 * Read-only movie details that Android can flatten into a Parcel and rebuild on the other side.
 * There are no setters, and among the code shown only the Parcel constructor assigns fields. The
 * layout written by writeToParcel is int, two strings, a double, three strings, two bytes and four
 * strings. The constructor must read exactly that sequence, so a new field needs a matching write
 * and read at the same position.
 */
package com.seltetix.yuehui.model.bean.system;

import android.os.Parcel;
import android.os.Parcelable;

public class MovieBean implements Parcelable {
    // id: 电影选票index，非选票id
    // nm: 片名, sc: 评分, cat: 类型, star: 主演
    // imax / is3D: 是否显示对应标签
    // dur: 电影时长, rt: 上映时间, dir: 导演, dra: 简介
    private int     id;
    private String  img;
    private String  nm;
    private double  sc;
    private String  cat;
    private String  star;
    private String  info;
    private boolean imax;
    private boolean is3D;
    private String  dur;
    private String  rt;
    private String  dir;
    private String  dra;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getNm() {
        return nm;
    }

    public double getSc() {
        return sc;
    }

    public String getCat() {
        return cat;
    }

    public String getStar() {
        return star;
    }

    public String getInfo() {
        return info;
    }

    public boolean isImax() {
        return imax;
    }

    public boolean isIs3D() {
        return is3D;
    }

    public String getDur() {
        return dur;
    }

    public String getRt() {
        return rt;
    }

    public String getDir() {
        return dir;
    }

    public String getDra() {
        return dra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the layout read back in the Parcel constructor; keep both lists
        // aligned when adding or moving a field.
        dest.writeInt(this.id);
        dest.writeString(this.img);
        dest.writeString(this.nm);
        dest.writeDouble(this.sc);
        dest.writeString(this.cat);
        dest.writeString(this.star);
        dest.writeString(this.info);
        // Each flag is written as one byte, 1 for true and 0 for false, and the constructor turns
        // it back into a boolean.
        dest.writeByte(this.imax ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is3D ? (byte) 1 : (byte) 0);
        dest.writeString(this.dur);
        dest.writeString(this.rt);
        dest.writeString(this.dir);
        dest.writeString(this.dra);
    }

    public MovieBean() {
    }

    /**
     * Reads back in exactly the writeToParcel order, including the double for the rating and
     * single bytes for the two flags.
     */
    protected MovieBean(Parcel in) {
        this.id = in.readInt();
        this.img = in.readString();
        this.nm = in.readString();
        this.sc = in.readDouble();
        this.cat = in.readString();
        this.star = in.readString();
        this.info = in.readString();
        // Any non-zero byte counts as true, so the 1 written for a set flag restores true.
        this.imax = in.readByte() != 0;
        this.is3D = in.readByte() != 0;
        this.dur = in.readString();
        this.rt = in.readString();
        this.dir = in.readString();
        this.dra = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor and newArray creates typed arrays.
     */
    public static final Creator<MovieBean> CREATOR = new Creator<MovieBean>() {
        @Override
        public MovieBean createFromParcel(Parcel source) {
            return new MovieBean(source);
        }

        @Override
        public MovieBean[] newArray(int size) {
            return new MovieBean[size];
        }
    };
}
