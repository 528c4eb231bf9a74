/*
 * Holds one row of the travel label list: its text, whether it is a group heading, whether it is
 * chosen, and its group number. Only the selected flag can change after construction. The
 * Parcelable methods write the bean into a Parcel and rebuild it from one.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class TravelLabelBean implements Parcelable {
    private String content;
    private boolean title;
    private boolean selected;
    /**
     * Group number the adapter filters on: 0 for the first group, 1 for the second.
     */
    private int type;

    public TravelLabelBean(String content, boolean title, boolean selected, int type) {
        this.content = content;
        this.title = title;
        this.selected = selected;
        this.type = type;
    }

    @Override
    public String toString() {
        return "TravelLabelBean{" +
                "content='" + content + '\'' +
                ", isTitle=" + title +
                ", isSelected=" + selected +
                ", type=" + type +
                '}';
    }

    public String getContent() {
        return content;
    }

    public boolean isTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // Each flag is written as a byte, 1 for true and 0 for false; the reading constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.title ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * assign the values to the wrong fields.
     */
    protected TravelLabelBean(Parcel in) {
        this.content = in.readString();
        this.title = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<TravelLabelBean> CREATOR = new Parcelable.Creator<TravelLabelBean>() {
        @Override
        public TravelLabelBean createFromParcel(Parcel source) {
            return new TravelLabelBean(source);
        }

        @Override
        public TravelLabelBean[] newArray(int size) {
            return new TravelLabelBean[size];
        }
    };
}
