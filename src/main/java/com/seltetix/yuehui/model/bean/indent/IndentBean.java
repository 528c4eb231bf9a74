/*
 * Holds one posted entry as parsed by Gson from snake_case JSON keys, and turns its coded string
 * fields into display text, lists and numbers. The status predicates first check whether the
 * entry's userId matches the stored current user id, then test joinStatus codes "0" to "3";
 * getTipString reads those predicates. Derived getters such as getPhotos, getHope and pickUp parse
 * their source string on every call, so nothing is cached. Parcelable support writes and reads
 * every field in one fixed order that both directions must share.
 */
package com.seltetix.yuehui.model.bean.indent;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.seltetix.library.util.DateUtils;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.preferences.UserPreferences;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class IndentBean implements Parcelable {

    private String id;
    @SerializedName(value = "user_id")
    private String userId;
    /**
     * Flag string; only "1" counts as true in isHasVideo.
     */
    @SerializedName(value = "is_have_video")
    private String hasVideo;
    /**
     * Only "1" lets getAge show the number; anything else, including null, shows "--".
     */
    @SerializedName(value = "is_show_age")
    private String showAge;
    @SerializedName(value = "head_img")//用户头像
    private String avatar;
    private String nickname;
    private String sex;
    private String birthday;
    private String type;
    @SerializedName(value = "play_days")
    private String travelDuring;
    @SerializedName(value = "trip_mode")
    private String travelMode;
    @SerializedName(value = "people_str")
    private String partnerString;
    @SerializedName(value = "people_sex")
    private String partnerSex;
    @SerializedName(value = "travel_date_str")
    private String travelDateString;
    @SerializedName(value = "travel_date_time")
    private String travelDateTime;
    @SerializedName(value = "pay_type")
    private String payType;
    private String locality;
    private String lon;
    private String lat;
    private String site;
    private String photos;
    private String content;
    /**
     * JSON object text. needPickUp reads its int key "js" and canWithFriend reads its int key
     * "xd". Either returns false if the text is empty, malformed or lacks the key.
     */
    private String need;
    private String theme;
    /**
     * Comma-separated; getHope puts these entries before those of travelHope.
     */
    @SerializedName(value = "travel_sense")
    private String travelSense;
    @SerializedName(value = "travel_hope")
    private String travelHope;
    @SerializedName(value = "vip_type")
    private String vipType;
    @SerializedName(value = "vip_valid_date")
    private String vipValidDate;
    @SerializedName(value = "gift_id")
    private String giftId;
    private String title;
    private String price;
    @SerializedName(value = "im_id")
    private String imId;
    /**
     * Primitive int, so a missing JSON value leaves 0; it is parceled with writeInt between imId
     * and joinStatus.
     */
    private int age;
    /**
     * Code read by the status predicates, which test "0", "1", "2" and "3". Null or empty makes
     * isShowAllButtons true for an own entry and isJoined false.
     */
    @SerializedName(value = "join_status")
    private String joinStatus;
    @SerializedName(value = "join_id")
    private String joinId;

    /**
     * No-arg constructor for Gson and manual creation; fields stay null and age stays 0 until set.
     */
    public IndentBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one method must change in the other too, or every later value is read into the wrong
     * field.
     */
    protected IndentBean(Parcel in) {
        userId = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        birthday = in.readString();
        showAge = in.readString();
        sex = in.readString();
        hasVideo = in.readString();
        vipType = in.readString();
        vipValidDate = in.readString();
        lon = in.readString();
        lat = in.readString();
        locality = in.readString();
        id = in.readString();
        type = in.readString();
        site = in.readString();
        partnerSex = in.readString();
        partnerString = in.readString();
        payType = in.readString();
        travelDateString = in.readString();
        travelDateTime = in.readString();
        travelDuring = in.readString();
        travelMode = in.readString();
        content = in.readString();
        photos = in.readString();
        need = in.readString();
        theme = in.readString();
        travelSense = in.readString();
        travelHope = in.readString();
        giftId = in.readString();
        title = in.readString();
        price = in.readString();
        imId = in.readString();
        age = in.readInt();
        joinStatus = in.readString();
        joinId = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<IndentBean> CREATOR = new Creator<IndentBean>() {
        @Override
        public IndentBean createFromParcel(Parcel in) {
            return new IndentBean(in);
        }

        @Override
        public IndentBean[] newArray(int size) {
            return new IndentBean[size];
        }
    };

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    /**
     * Returns text only for status "2". For the user's own entry it says the user rejected the
     * other side; for another user's entry it says the other side rejected the user. Every other
     * status, including null, yields empty. Because isSelf splits the two groups, at most one
     * check can be true: another user's entry with "2" skips the self checks and hits isRejected.
     */
    public String getTipString() {
        if (isSelfThinking()) {
            return "";
        }
        if (isSelfAgreed()) {
            return "";
        }
        if (isSelfRejected()) {
            return "您已拒绝对方，本次约会您不能再联系Ta";
        }
        if (isThinking()) {
            return "";
        }
        if (isRejected()) {
            return "对方已拒绝您，本次约会您不能再联系Ta";
        }
        if (isAgreed()) {
            return "";
        }
        return "";
    }

    /**
     * Builds a fresh list each call, with travelSense entries followed by travelHope entries and
     * no trimming or duplicate removal. Example: "a,b" and "b" give [a, b, b]. String.split drops
     * trailing empty pieces, so "a," yields just [a], while "a,,b" keeps an empty middle entry.
     */
    public List<String> getHope() {
        List<String> hopes = new ArrayList<>();
        if (!TextUtils.isEmpty(travelSense)) {
            String[] sensHopes = travelSense.split(",");
            hopes.addAll(Arrays.asList(sensHopes));
        }

        if (!TextUtils.isEmpty(travelHope)) {
            String[] userHopes = travelHope.split(",");
            hopes.addAll(Arrays.asList(userHopes));
        }
        return hopes;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    /**
     * True only for the current user's own entry with no joinStatus yet.
     */
    public boolean isShowAllButtons() {
        return isSelf() && TextUtils.isEmpty(joinStatus);
    }

    public boolean isSelfAgreed() {
        return isSelf() && "1".equals(getJoinStatus());
    }

    public boolean isSelfRejected() {
        return isSelf() && "2".equals(getJoinStatus());
    }

    public boolean isSelfThinking() {
        return isSelf() && "3".equals(getJoinStatus());
    }

    /**
     * Status "0" on someone else's entry; the self group has no "0" check.
     */
    public boolean isInterested() {
        return !isSelf() && "0".equals(getJoinStatus());
    }

    /**
     * Any non-empty status counts, including "0" and codes outside "0" to "3".
     */
    public boolean isJoined() {
        return !isSelf() && !TextUtils.isEmpty(getJoinStatus());
    }

    public boolean isAgreed() {
        return !isSelf() && "1".equals(getJoinStatus());
    }

    public boolean isRejected() {
        return !isSelf() && "2".equals(getJoinStatus());
    }

    public boolean isThinking() {
        return !isSelf() && "3".equals(getJoinStatus());
    }

    /**
     * TextUtils.equals tolerates null on either side; if both the stored id and userId are null,
     * the entry counts as the user's own.
     */
    public boolean isSelf() {
        return TextUtils.equals(UserPreferences.getUserId(), userId);
    }

    /**
     * getInt throws JSONException when "js" is missing or not convertible to int, and that is
     * caught as false. Any non-zero value, not only 1, means true.
     */
    private boolean needPickUp() {
        if (TextUtils.isEmpty(need)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(need);
            return object.getInt("js") != 0;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Only "1" and "2" get a label; any other sex value returns empty even when pick-up is set.
     * need is parsed again on each needPickUp call.
     */
    public String pickUp() {
        if (needPickUp() && "1".equals(getSex())) {
            return "我接送";
        }
        if (needPickUp() && "2".equals(getSex())) {
            return "需要接送";
        }
        return "";
    }

    /**
     * Unlike needPickUp, only an exact value of 1 for "xd" returns true; 2 returns false.
     */
    public boolean canWithFriend() {
        if (TextUtils.isEmpty(need)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(need);
            return object.getInt("xd") == 1;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isShowAge() {
        return "1".equals(showAge);
    }

    /**
     * A hidden age shows "--" even if age is set; a shown but unset age prints "0".
     */
    public String getAge() {
        return isShowAge() ? String.valueOf(age) : "--";
    }

    public String getSex() {
        return sex;
    }

    public boolean isHasVideo() {
        return "1".equals(hasVideo);
    }

    /**
     * vipType must be non-null, since switching on a null String throws NullPointerException.
     * Codes outside "1" to "4" give an empty label.
     */
    public String getVipType() {
        switch (vipType) {
            case "1":
                return "白银";
            case "2":
                return "黄金";
            case "3":
                return "铂金";
            case "4":
                return "钻石";
            default:
                return "";
        }
    }

    public void setVipValidDate(String vipValidDate) {
        this.vipValidDate = vipValidDate;
    }

    /**
     * Parses on each call and throws NumberFormatException for non-numeric text; getDistance
     * checks only lat for emptiness before calling both getters.
     */
    public double getLon() {
        return Double.parseDouble(lon);
    }

    public double getLat() {
        return Double.parseDouble(lat);
    }

    /**
     * Returns "" when lat is empty. Otherwise AMapUtils measures the straight line, in meters,
     * from the location stored in LocationPrefs to this entry, and the result is divided by 1000.
     * Example: 1234.5 m becomes 1.2345 and prints as "1.23 km". The format uses the default
     * locale, so the decimal separator can differ.
     */
    @SuppressLint("DefaultLocale")
    public String getDistance() {
        if (TextUtils.isEmpty(lat)) {
            return "";
        }
        LatLng selfLatLng = new LatLng(LocationPrefs.getLatitude(), LocationPrefs.getLongitude());
        LatLng targetLatLng = new LatLng(getLat(), getLon());
        return String.format("%.2f km", AMapUtils.calculateLineDistance(selfLatLng, targetLatLng) / 1000.0);
    }

    public String getLocality() {
        return locality;
    }

    public String getId() {
        return id;
    }

    /**
     * type must be non-null; any code other than "1" to "5" falls back to "其他", the same fallback
     * getViewTitle uses.
     */
    public String getType() {
        switch (type) {
            case "1":
                return "旅行";
            case "2":
                return "吃饭";
            case "3":
                return "电影";
            case "4":
                return "唱歌";
            case "5":
                return "运动";
            default:
                return "其他";
        }
    }

    /**
     * Same codes as getType, mapped to a heading phrase instead of a short label.
     */
    public String getViewTitle() {
        switch (type) {
            case "1":
                return "一起去旅行";
            case "2":
                return "一起吃饭";
            case "3":
                return "一起看电影";
            case "4":
                return "一起K歌";
            case "5":
                return "一起运动";
            default:
                return "其他";
        }
    }

    /**
     * Tested with "1".equals, so a null type gives false here instead of throwing as getType does.
     */
    public boolean isTravel() {
        return "1".equals(type);
    }

    public String getSite() {
        return site;
    }

    public String getPartnerSex() {
        return partnerSex;
    }

    public String getPartnerString() {
        return partnerString;
    }

    /**
     * payType must be non-null. Codes "1" to "7" have their own labels, and every other value
     * falls to the default label.
     */
    public String getPayType() {
        switch (payType) {
            case "1":
                return "我买单";
            case "2":
                return "AA";
            case "3":
                return "当然你买单";
            case "4":
                return "我承担全部";
            case "5":
                return "来回机票我承担";
            case "6":
                return "承担对方2000以内的费用";
            case "7":
                return "承担对方3000以内的费用";
            default:
                return "承担对方5000以内的费用";
        }
    }

    public String getTravelDateString() {
        return travelDateString;
    }

    public String getTravelDateTime() {
        return travelDateTime;
    }

    /**
     * Formats travelDateTime when it is non-empty and uses travelDateString only otherwise. In the
     * first case travelDateTime must parse as a long, or parseLong throws.
     */
    public String getTime() {
        return TextUtils.isEmpty(travelDateTime) ? travelDateString : DateUtils.formatDate(Long.parseLong(travelDateTime), "yyyy-MM-dd");
    }

    public String getTravelDuring() {
        return travelDuring;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns a new list on each call. The chain has no scheduler, so it runs synchronously on the
     * calling thread and the list is complete when returned. An empty photos string is filtered
     * out and gives an empty list.
     */
    public List<String> getPhotos() {
        List<String> photoList = new ArrayList<>();
        // photos holds '|'-separated paths; relative ones get the base url prepended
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
                        // Matches "http:" or "https:" anywhere in the entry, not only at its
                        // start; such entries pass through unchanged.
                        if (value.contains("http:") || value.contains("https:")) {
                            return value;
                        }
                        return ApiConfig.getStaticBaseUrl() + value;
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

    public String getTheme() {
        return theme;
    }

    public String getTravelSense() {
        return travelSense;
    }

    public String getTravelHope() {
        return travelHope;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImId() {
        return imId;
    }

    public String getJoinId() {
        return joinId;
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads. age is the only int, so its
     * writeInt/readInt pair must stay at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(birthday);
        dest.writeString(showAge);
        dest.writeString(sex);
        dest.writeString(hasVideo);
        dest.writeString(vipType);
        dest.writeString(vipValidDate);
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(locality);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(site);
        dest.writeString(partnerSex);
        dest.writeString(partnerString);
        dest.writeString(payType);
        dest.writeString(travelDateString);
        dest.writeString(travelDateTime);
        dest.writeString(travelDuring);
        dest.writeString(travelMode);
        dest.writeString(content);
        dest.writeString(photos);
        dest.writeString(need);
        dest.writeString(theme);
        dest.writeString(travelSense);
        dest.writeString(travelHope);
        dest.writeString(giftId);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(imId);
        dest.writeInt(age);
        dest.writeString(joinStatus);
        dest.writeString(joinId);
    }
}
