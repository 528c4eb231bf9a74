/*
 * Holds a user's profile as parsed by Gson and carried between Android components as a Parcelable.
 * Fields with @SerializedName take snake_case JSON keys, and the rest use their own field names as
 * keys. A few getters reshape stored values: the VIP expiry falls back to "0", the avatar goes
 * through ImageUrls.resolveUrl, and money loses its fractional part. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order with the same types, because a Parcel
 * holds values without names. CREATOR rebuilds instances through that constructor.
 */
package com.seltetix.yuehui.model.bean.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.seltetix.yuehui.common.util.ImageUrls;

/****************************************************
 * desp: 个人资料bean
 ****************************************************/
public class UserBean implements Parcelable {
    @SerializedName("user_id")
    @NonNull
    private String userId;//用户ID
    @SerializedName("user_token")
    private String userToken;//用户TOKEN
    @SerializedName("im_id")
    private String imId;//IM账号
    @SerializedName("im_token")
    private String imToken;//IM TOKEN
    @SerializedName("vip_type")
    private String vipType;//Vip类型
    @SerializedName("vip_valid_date")
    private String vipValidDate;//VIP到期时间
    private String status;//用户状态
    private String isUserInfo;//是否编辑过用户信息
    private String nickname;//昵称
    private String sex;//性别 1.男性
    private String birthday;//生日
    @SerializedName("is_show_age")
    private String isShowAge;//是否展示年龄
    private String height;//身高
    private String weight;//体重
    private String profession;//职业
    private String income;//收入
    @SerializedName("per_address")
    private String residence;//居住地址
    private String introduce;//个人介绍
    @SerializedName("partner_views")
    private String emotionAnother;
    @SerializedName("love_views")
    private String emotionLove;//爱情观
    @SerializedName("sexual_views")
    private String emotionSex;//性观点
    @SerializedName("have_skills")
    private String expert;//拥有什么技能
    @SerializedName("learn_skills")
    private String study;//想要学习技能
    @SerializedName("head_img")
    private String avatar;//头像
    @SerializedName("background_img")
    private String background;//背景图
    @SerializedName("photo_open")
    private String publicPhoto;//公开相册
    @SerializedName("photo_secret")
    private String privatePhoto;//私密照片
    @SerializedName("video_id")
    private String videoId;//视频id
    @SerializedName("video_path")
    private String videoPath;
    @SerializedName("suspend_time")
    private String suspendTime;
    @SerializedName("is_call_disturb")
    private String isCallDisturb;//视频通话设置
    @SerializedName("is_im_disturb")
    private String isImDisturb;
    @SerializedName("is_distance")
    private String isDistance;//是否显示距离
    /**
     * Coordinates are kept as strings exactly as received, with no parsing or range check in this
     * class.
     */
    private String lon;//经度
    private String lat;//纬度
    private String locality;//定位地址
    @SerializedName("contact_way")
    private String contactInformation;//联系方式
    /**
     * Counts are stored as strings as received; callers that need numbers must parse them.
     */
    private String concernCount;
    private String fansCount;
    private String friendCount;//好友总数
    /**
     * Left at 0 when the JSON has no age key, since Gson does not set absent fields and an int
     * defaults to 0.
     */
    private int age;//年龄
    /**
     * Stored as Gson reads it, so it may still hold decimals; setMoney strips them, but Gson
     * bypasses the setter.
     */
    private String money;
    private String videoCheckStatus;//视频认证状态
    private String carCheckStatus;//车认证状态
    private String perfectInfoAwardVip;   // 完善资料奖励VIP
    private int isDefaultHead;//是否默认头像
    private String is_open_cmt;   // 是否开启评论

    @SerializedName("real_img")
    private String realNameStatus;//照片认证状态
    @SerializedName("vip_name")
    private String vipName;//Vip名称
    /**
     * Like age and isDefaultHead, these ints read as 0 when their keys are absent, so 0 and a
     * missing key look the same.
     */
    private int isReceive;   // 是否领取完奖励
    private int perfectInfoAward;   // 完善资料领取奖励金额
    private int freeSendMsgNum;

    /**
     * No-arg constructor for direct creation; Gson also uses a no-arg constructor when one exists
     * to build instances from JSON.
     */
    public UserBean() {
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * A null or empty expiry is reported as "0" rather than null, so callers can parse it without
     * a null check; any other value passes through unchanged.
     */
    public String getVipValidDate() {
        return TextUtils.isEmpty(vipValidDate) ? "0" : vipValidDate;
    }

    public void setVipValidDate(String vipValidDate) {
        this.vipValidDate = vipValidDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsUserInfo() {
        return isUserInfo;
    }

    public void setIsUserInfo(String isUserInfo) {
        this.isUserInfo = isUserInfo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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

    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public String getStudy() {
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }

    /**
     * Resolution happens on every read; the field itself keeps the value as parsed or set.
     */
    public String getAvatar() {
        return ImageUrls.resolveUrl(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Unlike getAvatar, returns the stored value without passing it through ImageUrls.
     */
    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPublicPhoto() {
        return publicPhoto;
    }

    public void setPublicPhoto(String publicPhoto) {
        this.publicPhoto = publicPhoto;
    }

    public String getPrivatePhoto() {
        return privatePhoto;
    }

    public void setPrivatePhoto(String privatePhoto) {
        this.privatePhoto = privatePhoto;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSuspendTime() {
        return suspendTime;
    }

    public void setSuspendTime(String suspendTime) {
        this.suspendTime = suspendTime;
    }

    public String getIsCallDisturb() {
        return isCallDisturb;
    }

    public void setIsCallDisturb(String isCallDisturb) {
        this.isCallDisturb = isCallDisturb;
    }

    public String getIsImDisturb() {
        return isImDisturb;
    }

    public void setIsImDisturb(String isImDisturb) {
        this.isImDisturb = isImDisturb;
    }

    public String getIsDistance() {
        return isDistance;
    }

    public void setIsDistance(String isDistance) {
        this.isDistance = isDistance;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(String friendCount) {
        this.friendCount = friendCount;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Keeps only the text before the first dot, e.g. "88.00" gives "88", with no rounding; needed
     * because Gson fills the field directly and can leave decimals. The dot is escaped since split
     * takes a regex, where a bare dot matches any character.
     */
    public String getMoney() {//去除小数点
        if (money.contains(".")) {
            return money.split("\\.")[0];
        }
        return money;
    }

    /**
     * Truncates on the way in, so values set here are already whole when getMoney reads them;
     * "5.9" is stored as "5", not rounded to "6".
     */
    public void setMoney(String money) {//去除小数点
        if (money.contains(".")) {
            this.money = money.split("\\.")[0];
        } else {
            this.money = money;
        }
    }

    //是否为男性
    public boolean isMale() {
        // TextUtils.equals accepts null, so an unset sex gives false, and any value other than "1"
        // also counts as not male.
        return TextUtils.equals(sex, "1");
    }

    public int getFreeSendMsgNum() {
        return freeSendMsgNum;
    }

    public String getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public void setVideoCheckStatus(String videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }

    public String getCarCheckStatus() {
        return carCheckStatus;
    }

    public void setCarCheckStatus(String carCheckStatus) {
        this.carCheckStatus = carCheckStatus;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getIs_open_cmt() {
        return is_open_cmt;
    }

    public void setIs_open_cmt(String is_open_cmt) {
        this.is_open_cmt = is_open_cmt;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public int getIsDefaultHead() {
        return isDefaultHead;
    }

    public void setIsDefaultHead(int isDefaultHead) {
        this.isDefaultHead = isDefaultHead;
    }

    public int getPerfectInfoAward() {
        return perfectInfoAward;
    }

    public void setPerfectInfoAward(int perfectInfoAward) {
        this.perfectInfoAward = perfectInfoAward;
    }

    public String getPerfectInfoAwardVip() {
        return perfectInfoAwardVip;
    }

    public void setPerfectInfoAwardVip(String perfectInfoAwardVip) {
        this.perfectInfoAwardVip = perfectInfoAwardVip;
    }

    public void setFreeSendMsgNum(int freeSendMsgNum) {
        this.freeSendMsgNum = freeSendMsgNum;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the wire format: each value must sit at the same position, with the matching
     * read type, in UserBean(Parcel), or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userToken);
        dest.writeString(this.imId);
        dest.writeString(this.imToken);
        dest.writeString(this.vipType);
        // The raw field is written, so a null expiry stays null after a round trip and
        // getVipValidDate still reports "0".
        dest.writeString(this.vipValidDate);
        dest.writeString(this.status);
        dest.writeString(this.isUserInfo);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.isShowAge);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.profession);
        dest.writeString(this.income);
        dest.writeString(this.residence);
        dest.writeString(this.introduce);
        dest.writeString(this.emotionAnother);
        dest.writeString(this.emotionLove);
        dest.writeString(this.emotionSex);
        dest.writeString(this.expert);
        dest.writeString(this.study);
        // Writes the raw avatar rather than getAvatar(), so the receiving copy resolves it through
        // ImageUrls only when read.
        dest.writeString(this.avatar);
        dest.writeString(this.background);
        dest.writeString(this.publicPhoto);
        dest.writeString(this.privatePhoto);
        dest.writeString(this.videoId);
        dest.writeString(this.videoPath);
        dest.writeString(this.suspendTime);
        dest.writeString(this.isCallDisturb);
        dest.writeString(this.isImDisturb);
        dest.writeString(this.isDistance);
        dest.writeString(this.lon);
        dest.writeString(this.lat);
        dest.writeString(this.locality);
        dest.writeString(this.contactInformation);
        dest.writeString(this.concernCount);
        dest.writeString(this.fansCount);
        dest.writeString(this.friendCount);
        // age is an int among strings; the reader must call readInt at this same point or every
        // later field shifts.
        dest.writeInt(this.age);
        // money is written as the field holds it; if Gson left decimals in it, they survive the
        // Parcel and getMoney trims them on read.
        dest.writeString(this.money);
        dest.writeString(this.videoCheckStatus);
        dest.writeString(this.carCheckStatus);
        dest.writeString(this.realNameStatus);
        dest.writeString(this.vipName);
        dest.writeString(this.is_open_cmt);
        // The trailing ints are interleaved with perfectInfoAwardVip, a string, so the reader must
        // repeat this exact mix of types.
        dest.writeInt(this.isReceive);
        dest.writeInt(this.isDefaultHead);
        dest.writeInt(this.perfectInfoAward);
        dest.writeString(this.perfectInfoAwardVip);
        dest.writeInt(this.freeSendMsgNum);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them and bypasses the setters, so money
     * is restored as written without truncating again. Adding a field means adding a write and a
     * read at matching positions in both methods.
     */
    protected UserBean(Parcel in) {
        this.userId = in.readString();
        this.userToken = in.readString();
        this.imId = in.readString();
        this.imToken = in.readString();
        this.vipType = in.readString();
        this.vipValidDate = in.readString();
        this.status = in.readString();
        this.isUserInfo = in.readString();
        this.nickname = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.isShowAge = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.profession = in.readString();
        this.income = in.readString();
        this.residence = in.readString();
        this.introduce = in.readString();
        this.emotionAnother = in.readString();
        this.emotionLove = in.readString();
        this.emotionSex = in.readString();
        this.expert = in.readString();
        this.study = in.readString();
        this.avatar = in.readString();
        this.background = in.readString();
        this.publicPhoto = in.readString();
        this.privatePhoto = in.readString();
        this.videoId = in.readString();
        this.videoPath = in.readString();
        this.suspendTime = in.readString();
        this.isCallDisturb = in.readString();
        this.isImDisturb = in.readString();
        this.isDistance = in.readString();
        this.lon = in.readString();
        this.lat = in.readString();
        this.locality = in.readString();
        this.contactInformation = in.readString();
        this.concernCount = in.readString();
        this.fansCount = in.readString();
        this.friendCount = in.readString();
        this.age = in.readInt();
        this.money = in.readString();
        this.videoCheckStatus = in.readString();
        this.carCheckStatus = in.readString();
        this.realNameStatus = in.readString();
        this.vipName = in.readString();
        this.is_open_cmt = in.readString();
        this.isReceive = in.readInt();
        this.isDefaultHead = in.readInt();
        this.perfectInfoAward = in.readInt();
        // The only string read among the trailing ints, pairing with
        // writeString(perfectInfoAwardVip).
        this.perfectInfoAwardVip = in.readString();
        this.freeSendMsgNum = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a UserBean from a Parcel;
     * createFromParcel delegates to the protected constructor and newArray allocates an array of
     * nulls for typed-array reads.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
