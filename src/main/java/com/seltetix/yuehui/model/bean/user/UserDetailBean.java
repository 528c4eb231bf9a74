/*
 * Holds one user's profile as Gson fills it from JSON, using the serialized names below, and
 * carries it between Android components as a Parcelable. Most getters reshape raw server strings
 * for display: sex codes become labels, units are added to height and weight, image paths are
 * resolved, and pipe- or comma-joined lists are split. Four section getters score how complete the
 * profile is and store their counts in fields. getDegree and getDegreeString then sum those
 * counts, so the section getters must run first. The parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.seltetix.yuehui.model.bean.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.seltetix.library.util.TimeUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserDetailBean implements Parcelable {

    /**
     * Rebuilds a bean through the protected parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<UserDetailBean> CREATOR = new Creator<UserDetailBean>() {
        @Override
        public UserDetailBean createFromParcel(Parcel source) {
            return new UserDetailBean(source);
        }

        @Override
        public UserDetailBean[] newArray(int size) {
            return new UserDetailBean[size];
        }
    };

    /**
     * Gson maps the JSON key given in each annotation onto the field; fields without an annotation
     * use their own name as the key.
     */
    @SerializedName("user_id")
    private String userId;
    private String nickname;
    private String sex;
    private String birthday;
    @SerializedName("is_show_age")
    private String isShowAge;
    private String height;
    private String weight;
    private String profession;
    private String income;
    @SerializedName("per_address")
    private String residence;
    @SerializedName("introduce")
    private String introduction;
    @SerializedName("partner_views")
    private String emotionAnother;
    @SerializedName("love_views")
    private String emotionLove;
    @SerializedName("sexual_views")
    private String emotionSex;
    @SerializedName("have_skills")
    private String expert;
    @SerializedName("learn_skills")
    private String study;
    @SerializedName("vip_type")
    private String vipType;
    @SerializedName("vip_valid_date")
    private String vipValidDate;
    @SerializedName("head_img")
    private String avatar;
    @SerializedName("background_img")
    private String background;
    @SerializedName("photo_open")
    private String photoPublic;
    @SerializedName("photo_secret")
    private String photoPrivate;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("video_path")
    private String videoPath;
    @SerializedName("im_id")
    private String imId;
    @SerializedName("im_token")
    private String imToken;
    @SerializedName("suspend_time")
    private String suspendTime;
    @SerializedName("is_call_disturb")
    private String isCallDisturb;
    @SerializedName("is_im_disturb")
    private String isImDisturb;
    @SerializedName("is_distance")
    private String isShowDistance;
    private String status;
    private String lon;
    private String lat;
    private String locality;
    /**
     * A value below 1 counts as missing in getInfoCount, and getAge then returns "0".
     */
    private int age;
    @SerializedName("fansCount")
    private String fans;
    /**
     * isFollowed treats the values 2 and 3 as followed.
     */
    private int relation;
    private String concernCount;//关注数量
    private String constellation;//星座
    @SerializedName("car_icon")
    private String carIcon;
    @SerializedName("real_img")
    private String realImage;
    //联系方式
    @SerializedName("contact_way")
    private String contactWay;
    //个人动态
    @SerializedName("liveWall")
    private TrendBean trend;

    //标签
    @SerializedName("label")
    private List<Label> satisfactions;

    /**
     * The four counters start at their section maximums. Each section getter recomputes its
     * counter from the fields, and the counters are also written to and read from the parcel.
     */
    private List<MyIndentBean> indent;//意向单
    private String loginUserId;

    //完善度
    private int baseCount = 2;
    private int infoCount = 10;
    private int emotionCount = 3;
    private int hobbyCount = 2;

    //是否是好友
    private int friend;
    private String videoCheck;
    private String carCheck;

    //是否接收评论
    @SerializedName("is_open_cmt")
    private String isOpenCmt;

    //是否接收心动
    private int isReceive;

    //是否首次完善个人资料
    private int perfectInfoAward;

    //首次完善成功后赠送vip天数
    private String perfectInfoAwardVip;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side only shifts every later value into the wrong field. A list written as null by
     * writeTypedList comes back as null here.
     */
    protected UserDetailBean(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        sex = in.readString();
        birthday = in.readString();
        isShowAge = in.readString();
        height = in.readString();
        weight = in.readString();
        profession = in.readString();
        income = in.readString();
        residence = in.readString();
        introduction = in.readString();
        emotionAnother = in.readString();
        emotionLove = in.readString();
        emotionSex = in.readString();
        expert = in.readString();
        study = in.readString();
        vipType = in.readString();
        vipValidDate = in.readString();
        avatar = in.readString();
        background = in.readString();
        photoPublic = in.readString();
        photoPrivate = in.readString();
        videoId = in.readString();
        videoPath = in.readString();
        imId = in.readString();
        imToken = in.readString();
        suspendTime = in.readString();
        isCallDisturb = in.readString();
        isImDisturb = in.readString();
        isShowDistance = in.readString();
        status = in.readString();
        lon = in.readString();
        lat = in.readString();
        locality = in.readString();
        age = in.readInt();
        fans = in.readString();
        relation = in.readInt();
        trend = in.readParcelable(TrendBean.class.getClassLoader());
        satisfactions = in.createTypedArrayList(Label.CREATOR);
        loginUserId = in.readString();
        concernCount = in.readString();
        constellation = in.readString();
        carIcon = in.readString();
        realImage = in.readString();
        contactWay = in.readString();
        indent = in.createTypedArrayList(MyIndentBean.CREATOR);
        baseCount = in.readInt();
        infoCount = in.readInt();
        emotionCount = in.readInt();
        hobbyCount = in.readInt();
        friend = in.readInt();
        videoCheck = in.readString();
        carCheck = in.readString();
        isOpenCmt = in.readString();
        isReceive = in.readInt();
        perfectInfoAward = in.readInt();
        perfectInfoAwardVip = in.readString();
    }

    /**
     * No-argument constructor, so the field initializers, including the counter defaults, run
     * before fields are filled.
     */
    public UserDetailBean() {

    }

    public String getIsOpenCmt() {
        return isOpenCmt;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public int getPerfectInfoAward() {
        return perfectInfoAward;
    }

    /**
     * Only the introduction is checked, so the score is 1 or 2. It is stored in baseCount for
     * getDegree and also returned as text.
     */
    public String getBaseCount() {
        baseCount = 2;
        if (TextUtils.isEmpty(introduction)) {
            baseCount--;
            return "1/2";
        } else {
            return "2/2";
        }
    }

    /**
     * Starts at 9 for men and 10 for women, then subtracts one for each missing item. Example: a
     * woman with empty height and weight, age 25, everything else filled, videoCheck "1" and
     * realImage set ends at 10 - 2 = 8, returned as "8/10". If every item is missing, the result
     * is 0.
     */
    public String getInfoCount() {
        //如果是男生，补全度是满9
        if (isMale()) {
            infoCount = 9;
        } else {
            infoCount = 10;
        }
        if (TextUtils.isEmpty(height)) {
            infoCount--;
        }
        if (TextUtils.isEmpty(weight)) {
            infoCount--;
        }
        // The raw age field is used here, so an age that was never set (0) counts as missing.
        if (age < 1) {
            infoCount--;
        }
        if (satisfactions == null || satisfactions.isEmpty()) {
            infoCount--;
        }
        if (TextUtils.isEmpty(profession)) {
            infoCount--;
        }
        if (TextUtils.isEmpty(income)) {
            infoCount--;
        }
        if (TextUtils.isEmpty(residence)) {
            infoCount--;
        }
        if (TextUtils.isEmpty(contactWay)) {
            infoCount--;
        }
        // Only the exact string "1" counts as done; null or any other value costs a point.
        if (!TextUtils.equals(videoCheck, "1")) {
            infoCount--;
        }
        // Real-name verification is for women only (the form hides its row for men, whose full
        // score is 9).
        if (!isMale() && TextUtils.isEmpty(realImage)) {
            infoCount--;
        }
        // The result is also left in infoCount, where getDegree reads it.
        return infoCount + "/" + (isMale() ? "9" : "10");
    }

    /**
     * One point for each non-empty view field. For example, only emotionLove set gives "1/3".
     */
    public String getEmotionCount() {
        emotionCount = 3;
        if (TextUtils.isEmpty(emotionAnother)) {
            emotionCount--;
        }
        if (TextUtils.isEmpty(emotionLove)) {
            emotionCount--;
        }
        if (TextUtils.isEmpty(emotionSex)) {
            emotionCount--;
        }
        return emotionCount + "/" + "3";
    }

    /**
     * The raw comma-joined strings are checked, so one skill in a field earns that field's full
     * point.
     */
    public String getHobbyCount() {
        hobbyCount = 2;
        if (TextUtils.isEmpty(expert)) {
            hobbyCount--;
        }
        if (TextUtils.isEmpty(study)) {
            hobbyCount--;
        }
        return hobbyCount + "/" + "2";
    }

    /**
     * Sums whatever the four section getters last stored, so call them first. Otherwise the
     * constructor defaults, or values restored from a parcel, are used. The divisor is 16 for men
     * and 17 for women, the sums of the section maximums, and integer division truncates. Example:
     * a woman with 15 points gets 1500 / 17 = 88, shown as "完善度88%".
     */
    public String getDegreeString() {
        return "完善度" + (((baseCount + infoCount + emotionCount + hobbyCount) * 100) / (isMale() ? 16 : 17)) + "%";
    }

    /**
     * Same sum and truncation as getDegreeString, returned as a bare number. A fully complete man
     * gives (2 + 9 + 3 + 2) * 100 / 16 = 100.
     */
    public int getDegree() {
        return ((baseCount + infoCount + emotionCount + hobbyCount) * 100) / (isMale() ? 16 : 17);
    }


    /**
     * videoPath holds two parts joined by a pipe. This returns the first part, or an empty string
     * when videoId is empty.
     */
    public String getVideoCover() {
        return TextUtils.isEmpty(videoId) ? "" : videoPath.split("\\|")[0];
    }

    /**
     * Returns the second pipe-separated part of videoPath, under the same videoId guard as
     * getVideoCover.
     */
    public String getVideoUrl() {
        return TextUtils.isEmpty(videoId) ? "" : videoPath.split("\\|")[1];
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getRealImage() {
        return realImage;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public List<MyIndentBean> getIndent() {
        return indent;
    }

    /**
     * Passes both userId and imId to UserChecks.isCurrentUserOrIm and returns its answer.
     */
    public boolean isSelf() {
        return UserChecks.isCurrentUserOrIm(userId, imId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Only the code "1" shows as male, so null or any other code shows as female.
     */
    public String getSex() {
        return "1".equals(sex) ? "男" : "女";
    }

    /**
     * The same "1" test decides the male scoring branch in getInfoCount and the 16/17 divisor.
     */
    public boolean isMale() {
        return "1".equals(sex);
    }

    /**
     * Takes the display label, not the code. "男" stores "1" and anything else stores "2", so a
     * value from getSex can be passed straight back.
     */
    public void setSex(String sex) {
        this.sex = "男".equals(sex) ? "1" : "2";
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIsShowAge() {
        return isShowAge;
    }

    public void setIsShowAge(String isShowAge) {
        this.isShowAge = isShowAge;
    }

    /**
     * Adds the unit only for display. setHeight expects the bare number, so passing this result
     * back would store "cm" too.
     */
    public String getHeight() {
        return TextUtils.isEmpty(height) ? "" : height + "cm";
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Adds "kg" only for display, the same way getHeight adds "cm"; setWeight takes the bare
     * value.
     */
    public String getWeight() {
        return TextUtils.isEmpty(weight) ? "" : weight + "kg";
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEmotionAnother() {
        return emotionAnother;
    }

    public void setEmotionAnother(String emotionAnother) {
        this.emotionAnother = emotionAnother;
    }

    public String getEmotionLove() {
        return emotionLove;
    }

    public void setEmotionLove(String emotionLove) {
        this.emotionLove = emotionLove;
    }

    public String getEmotionSex() {
        return emotionSex;
    }

    public void setEmotionSex(String emotionSex) {
        this.emotionSex = emotionSex;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVipValidDate() {
        return vipValidDate;
    }

    public void setVipValidDate(String vipValidDate) {
        this.vipValidDate = vipValidDate;
    }

    /**
     * Passes the stored path to ImageUrls.resolveSizedUrl with a fixed size marker. getRealAvatar
     * resolves the same path without it.
     */
    public String getAvatar() {
        return ImageUrls.resolveSizedUrl(avatar, "_300_300.");
    }

    public String getRealAvatar() {
        return ImageUrls.resolveUrl(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The background path is resolved through ImageUrls.resolveUrl, the same way as getRealAvatar.
     */
    public String getBackground() {
        return ImageUrls.resolveUrl(background);
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * The stored value is pipe-joined. The split result comes from Arrays.asList, which has a
     * fixed size, so callers cannot add to or remove from it. Only the empty case returns a
     * growable ArrayList. To add a photo, use addPhoto.
     */
    public List<String> getPhotoPublic() {
        if (!TextUtils.isEmpty(photoPublic)) {
            return Arrays.asList(photoPublic.split("\\|"));
        }
        return new ArrayList<>();
    }

    /**
     * Same splitting as getPhotoPublic, applied to the private photo string.
     */
    public List<String> getPhotoPrivate() {
        if (!TextUtils.isEmpty(photoPrivate)) {
            return Arrays.asList(photoPrivate.split("\\|"));
        }
        return new ArrayList<>();
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImId() {
        return imId;
    }

    public String getStatus() {
        return status;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public String getLocality() {
        return locality;
    }

    /**
     * Returns the number as text; an unset age gives "0".
     */
    public String getAge() {
        return String.valueOf(age);
    }

    public String getFans() {
        return fans;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    //关系为2或3时视为已关注
    public boolean isFollowed() {
        return relation == 2 || relation == 3;
    }

    public TrendBean getTrend() {
        return trend;
    }

    /**
     * Returns only each label's name, in server order. A null label list gives an empty list
     * rather than null.
     */
    public List<String> getSatisfaction() {
        List<String> result = new ArrayList<>();
        if (satisfactions == null) {
            return result;
        }
        for (Label satisfaction : satisfactions) {
            result.add(satisfaction.getName());
        }
        return result;
    }

    /**
     * Skills are comma-joined, unlike photos, which are pipe-joined. The fixed-size list caveat of
     * getPhotoPublic applies here too.
     */
    public List<String> getExpert() {
        if (!TextUtils.isEmpty(expert)) {
            return Arrays.asList(expert.split(","));
        }
        return new ArrayList<>();
    }

    /**
     * Splits the learn-skills string on commas, the same way as getExpert.
     */
    public List<String> getStudy() {
        if (!TextUtils.isEmpty(study)) {
            return Arrays.asList(study.split(","));
        }
        return new ArrayList<>();
    }

    public String getVideoCheck() {
        return videoCheck;
    }

    public void setVideoCheck(String videoCheck) {
        this.videoCheck = videoCheck;
    }

    public String getCarCheck() {
        return carCheck;
    }

    /**
     * Keeps the pipe-joined format read by getPhotoPublic and getPhotoPrivate. The first photo is
     * stored alone; later ones get a leading pipe. Example: adding "b" to "a" gives "a|b", which
     * splits back into two entries.
     */
    public void addPhoto(String photoUrl, boolean isPrivate) {
        if (isPrivate) {
            if (TextUtils.isEmpty(photoPrivate)) {
                photoPrivate = photoUrl;
            } else {
                photoPrivate = photoPrivate + "|" + photoUrl;
            }
        } else {
            if (TextUtils.isEmpty(photoPublic)) {
                photoPublic = photoUrl;
            } else {
                photoPublic = photoPublic + "|" + photoUrl;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the parcel constructor field for field. trend goes through writeParcelable and
     * the two lists through writeTypedList, matching readParcelable and createTypedArrayList
     * there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.isShowAge);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.profession);
        dest.writeString(this.income);
        dest.writeString(this.residence);
        dest.writeString(this.introduction);
        dest.writeString(this.emotionAnother);
        dest.writeString(this.emotionLove);
        dest.writeString(this.emotionSex);
        dest.writeString(this.expert);
        dest.writeString(this.study);
        dest.writeString(this.vipType);
        dest.writeString(this.vipValidDate);
        dest.writeString(this.avatar);
        dest.writeString(this.background);
        dest.writeString(this.photoPublic);
        dest.writeString(this.photoPrivate);
        dest.writeString(this.videoId);
        dest.writeString(this.videoPath);
        dest.writeString(this.imId);
        dest.writeString(this.imToken);
        dest.writeString(this.suspendTime);
        dest.writeString(this.isCallDisturb);
        dest.writeString(this.isImDisturb);
        dest.writeString(this.isShowDistance);
        dest.writeString(this.status);
        dest.writeString(this.lon);
        dest.writeString(this.lat);
        dest.writeString(this.locality);
        dest.writeInt(this.age);
        dest.writeString(this.fans);
        dest.writeInt(this.relation);
        dest.writeParcelable(this.trend, flags);
        dest.writeTypedList(this.satisfactions);
        dest.writeString(this.loginUserId);
        dest.writeString(this.concernCount);
        dest.writeString(this.constellation);
        dest.writeString(this.carIcon);
        dest.writeString(this.realImage);
        dest.writeString(this.contactWay);
        dest.writeTypedList(this.indent);
        dest.writeInt(this.baseCount);
        dest.writeInt(this.infoCount);
        dest.writeInt(this.emotionCount);
        dest.writeInt(this.hobbyCount);
        dest.writeInt(this.friend);
        dest.writeString(this.videoCheck);
        dest.writeString(this.carCheck);
        dest.writeString(this.isOpenCmt);
        dest.writeInt(this.isReceive);
        dest.writeInt(this.perfectInfoAward);
        dest.writeString(this.perfectInfoAwardVip);
    }

    //标签
    public static class Label implements Parcelable {

        /**
         * Rebuilds a label from a parcel. The parent uses this creator to read its label list.
         */
        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel source) {
                return new Label(source);
            }

            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };

        /**
         * No annotation, so Gson fills it from the JSON key "id"; code and name come from the
         * prefixed keys.
         */
        private String id;
        @SerializedName("label_code")
        private String code;
        @SerializedName("label_name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the parcel constructor: id, code, then name.
            dest.writeString(this.id);
            dest.writeString(this.code);
            dest.writeString(this.name);
        }

        public Label() {

        }

        /**
         * Reads the three strings in the order writeToParcel wrote them.
         */
        protected Label(Parcel in) {
            this.id = in.readString();
            this.code = in.readString();
            this.name = in.readString();
        }

    }


    /**
     * The user's personal post as returned under the JSON key "liveWall". It is parcelled inside
     * UserDetailBean with writeParcelable, and its own fields follow the same matched write and
     * read order.
     */
    public static class TrendBean implements Parcelable {

        /**
         * Rebuilds a post from a parcel through the protected constructor.
         */
        public static final Creator<TrendBean> CREATOR = new Creator<TrendBean>() {
            @Override
            public TrendBean createFromParcel(Parcel source) {
                return new TrendBean(source);
            }

            @Override
            public TrendBean[] newArray(int size) {
                return new TrendBean[size];
            }
        };

        private String id;
        @SerializedName("user_id")
        private String userId;
        private String type;
        private String title;
        @SerializedName("video_id")
        private String videoId;
        /**
         * A pipe-joined string of photo paths, split by getPhotosList.
         */
        @SerializedName("photo_wall")
        private String photos;
        private String location;
        private String status;
        /**
         * Holds a number of seconds as text. getCreatetime multiplies it by 1000 before comparing
         * it with the clock in milliseconds.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getPhotos() {
            return photos;
        }

        /**
         * Returns a new empty list when photos is empty. Otherwise it returns the fixed-size
         * Arrays.asList view of the pipe-separated parts.
         */
        public List<String> getPhotosList() {
            return TextUtils.isEmpty(photos) ? new ArrayList<String>() : Arrays.asList(photos.split("\\|"));
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Converts the stored seconds to milliseconds and formats them against the current time
         * with TimeUtils.formatRelativeTime. Long.parseLong throws NumberFormatException if
         * createTime is null or not a whole number. For example, "1000" becomes 1000000 ms.
         */
        public String getCreatetime() {
            long createTimeLong = Long.parseLong(createTime) * 1000;
            long currentTime = System.currentTimeMillis();
            return TimeUtils.formatRelativeTime(createTimeLong, currentTime);
        }

        /**
         * Stores the raw seconds string; nothing is parsed until getCreatetime runs.
         */
        public void setCreatetime(String createTime) {
            this.createTime = createTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the parcel constructor, ending with createTime.
            dest.writeString(this.id);
            dest.writeString(this.userId);
            dest.writeString(this.type);
            dest.writeString(this.title);
            dest.writeString(this.videoId);
            dest.writeString(this.photos);
            dest.writeString(this.location);
            dest.writeString(this.status);
            dest.writeString(this.createTime);
        }

        public TrendBean() {
        }

        /**
         * Reads the nine strings in the same order writeToParcel wrote them.
         */
        protected TrendBean(Parcel in) {
            this.id = in.readString();
            this.userId = in.readString();
            this.type = in.readString();
            this.title = in.readString();
            this.videoId = in.readString();
            this.photos = in.readString();
            this.location = in.readString();
            this.status = in.readString();
            this.createTime = in.readString();
        }

    }
}
