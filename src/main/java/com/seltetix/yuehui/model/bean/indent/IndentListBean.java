/*
 * Holds one entry as shown in a list, parsed by Gson from snake_case JSON keys, with fewer fields
 * than IndentBean and no Parcelable support. Image getters split the '|'-separated photos string
 * and pass each path through ImageUrls, with a size suffix for sized variants or without one for
 * full images. Distance is available two ways: a string computed from coordinates against a
 * passed-in position, or a stored double. Dates come from second-based createTime or from the
 * travel date fields.
 */
package com.seltetix.yuehui.model.bean.indent;

import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.seltetix.library.util.DateUtils;
import com.seltetix.yuehui.common.util.ImageUrls;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class IndentListBean {

    private String id;
    @SerializedName(value = "user_id")
    private String userId;
    @SerializedName(value = "head_img")
    private String avatar;
    private String nickname;
    private String title;
    private String sex;
    @SerializedName(value = "is_have_video")
    private String isHaveVideo;
    @SerializedName(value = "is_show_age")
    private String isShowAge;
    private int age;
    private String birthday;
    private int recommend;
    private String type;
    @SerializedName(value = "vip_type")
    private String vipType;
    @SerializedName(value = "vip_valid_date")
    private String vipValidDate;
    private String content;
    private String lon;
    private String lat;
    private String locality;
    private String site;
    @SerializedName(value = "travel_date_str")
    private String travelDateStr;
    @SerializedName(value = "travel_date_time")
    private String travelDateTime;
    @SerializedName(value = "pay_type")
    private String payType;
    /**
     * Stored value, read by getDistance() and set through setDistance; getDistance(LatLng) does
     * not fill it and instead returns a string computed from lat and lon.
     */
    private double distance;
    private String photos;
    private String theme;
    @SerializedName(value = "createtime")
    private String createTime;
    @SerializedName(value = "is_have_gift")
    private String isHaveGift;
    @SerializedName(value = "travel_sense")
    private String travelSense;


    public int getRecommend() {
        return recommend;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Unlike IndentBean.getAvatar, which returns the raw value, this passes head_img through
     * ImageUrls.resolveSizedUrl with the "_100_100." suffix.
     */
    public String getAvatar() {
        return ImageUrls.resolveSizedUrl(avatar, "_100_100.");
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isShowAge() {
        return "1".equals(isShowAge);
    }

    public String getSex() {
        return sex;
    }

    public boolean isHaveVideo() {
        return "1".equals(isHaveVideo);
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipValidDate() {
        return vipValidDate;
    }

    /**
     * Parses on each call and throws NumberFormatException for non-numeric text;
     * getDistance(LatLng) checks only lat before calling this.
     */
    public double getLon() {
        return Double.parseDouble(lon);
    }

    public double getLat() {
        return Double.parseDouble(lat);
    }

    /**
     * Returns "" when lat is empty. Otherwise the float from calculateLineDistance is concatenated
     * as is, with no rounding or division, followed by "km·". The caller supplies its own
     * position, unlike IndentBean, which reads LocationPrefs.
     */
    public String getDistance(LatLng currentLatLng) {
        if (TextUtils.isEmpty(lat)) {
            return "";
        }
        LatLng targetLatLng = new LatLng(getLat(), getLon());
        return AMapUtils.calculateLineDistance(currentLatLng, targetLatLng) + "km·";
    }

    /**
     * Multiplies by 1000 to match the milliseconds of System.currentTimeMillis, so "60" becomes
     * 60000. A null or non-numeric createTime throws from parseLong.
     */
    public String getPublishTime() {
        // createTime is in seconds
        return DateUtils.formatRelativeTime(Long.parseLong(createTime) * 1000, System.currentTimeMillis(), "MM-dd");
    }


    public String getLocality() {
        return locality;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public String getSite() {
        return site;
    }

    public String getTheme() {
        return theme;
    }

    public String getTravelDateStr() {
        return travelDateStr;
    }

    public String getTravelDateTime() {
        return travelDateTime;
    }

    public String getTravelSense() {
        return travelSense;
    }

    public String getContent() {
        return content;
    }

    public boolean isHaveGift() {
        return "1".equals(isHaveGift);
    }

    /**
     * A hidden age shows "--"; age is an int, so a missing value prints "0" when shown.
     */
    public String getAge() {
        return isShowAge() ? String.valueOf(age) : "--";
    }

    /**
     * Reverse priority of IndentBean.getTime: a non-empty travelDateStr wins, and only an empty
     * one falls back to formatting travelDateTime as "yyyy.MM.dd". travelDateStr must be non-null,
     * since isEmpty is called on it directly.
     */
    public String getDateString() {
        return travelDateStr.isEmpty() ? DateUtils.formatDate(Long.parseLong(travelDateTime), "yyyy.MM.dd") : travelDateStr;
    }

    /**
     * Builds a new list each call; the chain has no scheduler, so it completes synchronously
     * before the return. Each '|'-separated path goes through resolveSizedUrl with "_300_300.",
     * and an empty photos string gives an empty list.
     */
    public List<String> getPhotos() {
        List<String> photoList = new ArrayList<>();
        Flowable.just(photos)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String value) throws Exception {
                        return !TextUtils.isEmpty(value);
                    }
                })
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String value) throws Exception {
                        return Flowable.fromArray(value.split("\\|"));
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String value) throws Exception {
                        return ImageUrls.resolveSizedUrl(value, "_300_300.");
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        photoList.add(s);
                    }
                });
        return photoList;
    }

    /**
     * Same split as getPhotos, but each path goes through ImageUrls.resolveUrl with no size
     * suffix, giving one entry per photo in the original order.
     */
    public List<String> getRealSizeImages() {
        List<String> photoList = new ArrayList<>();
        Flowable.just(photos)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String value) throws Exception {
                        return !TextUtils.isEmpty(value);
                    }
                })
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String value) throws Exception {
                        return Flowable.fromArray(value.split("\\|"));
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String value) throws Exception {
                        return ImageUrls.resolveUrl(value);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        photoList.add(s);
                    }
                });
        return photoList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored distance, independent of lat and lon; it stays 0.0 until setDistance or a
     * Gson "distance" key fills it.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
