// Stand-in for the AMap search SDK (com.amap.api.services.core): one place found by PoiSearch.
// Parcelable, so a picked place travels between screens as an extra.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;

import java.util.ArrayList;
import java.util.List;

public class PoiItem implements Parcelable {

    private final String title;
    private final String snippet;
    private final String typeDes;
    private final String businessArea;
    private final LatLonPoint latLonPoint;
    private final int distance;
    private final List<String> photoUrls;
    private final String rating;

    /**
     * @param snippet  the address
     * @param typeDes  "大类;中类;小类"
     * @param distance metres from the search centre, -1 when the search had none
     */
    public PoiItem(String title, String snippet, String typeDes, String businessArea,
                   LatLonPoint latLonPoint, int distance, List<String> photoUrls, String rating) {
        // The SDK's constructor takes an id, a point, a title and a snippet; this one takes every
        // field at once, and the place has no id.
        this.title = title;
        this.snippet = snippet;
        this.typeDes = typeDes;
        this.businessArea = businessArea;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
        this.photoUrls = new ArrayList<>(photoUrls);
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public int getDistance() {
        return distance;
    }

    public List<Photo> getPhotos() {
        List<Photo> photos = new ArrayList<>();
        for (String url : photoUrls) {
            photos.add(new Photo(url));
        }
        return photos;
    }

    public PoiItemExtension getPoiExtension() {
        return new PoiItemExtension(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(typeDes);
        dest.writeString(businessArea);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeInt(distance);
        dest.writeStringList(photoUrls);
        dest.writeString(rating);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel source) {
            String title = source.readString();
            String snippet = source.readString();
            String typeDes = source.readString();
            String businessArea = source.readString();
            LatLonPoint point = source.readParcelable(LatLonPoint.class.getClassLoader());
            int distance = source.readInt();
            List<String> photoUrls = new ArrayList<>();
            source.readStringList(photoUrls);
            return new PoiItem(title, snippet, typeDes, businessArea, point, distance, photoUrls,
                    source.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
