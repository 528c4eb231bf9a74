/*
 * Declares the Retrofit endpoints of the member module: binding a phone or third-party account,
 * reading and editing the user's profile, photo, settings, contact and online status, resetting
 * the password, reporting users, logging out and fetching invite data. Each is a form-encoded POST
 * with the token in the Subscriber header and fields taken from a string map. The response comes
 * back as a Flowable of HttpResponse.
 */
package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.system.ShareInfoBean;
import com.seltetix.yuehui.model.bean.user.AccountBean;
import com.seltetix.yuehui.model.bean.user.OnlineStatusBean;
import com.seltetix.yuehui.model.bean.user.UserBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 会员模块相关接口
 */
public interface MemberService {
    /**
     * This is read once when the interface initializes, and it keeps the slash that Retrofit needs
     * so that paths such as homePage resolve under member/.
     */
    String memberBaseUrl = ApiConfig.getApiBaseUrl() + "member/";

    /**
     * 绑定手机号码
     */
    @FormUrlEncoded
    @POST("boundMobile")
    io.reactivex.Flowable<HttpResponse<String>> addBoundMobile(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 修改第三方账号绑定
     */
    @FormUrlEncoded
    @POST("addBound")
    io.reactivex.Flowable<HttpResponse<String>> addBoundTencent(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取是否绑定
     */
    @FormUrlEncoded
    @POST("isBoundList")
    io.reactivex.Flowable<HttpResponse<AccountBean>> isBoundList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 个人信息和动态
     */
    @FormUrlEncoded
    @POST("homePage")
    io.reactivex.Flowable<HttpResponse<UserBean>> getHomePage(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("updateUserInfo")
    io.reactivex.Flowable<HttpResponse<String>> updateUserInfo(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 修改个人头像
     */
    @FormUrlEncoded
    @POST("updateUserPhoto")
    io.reactivex.Flowable<HttpResponse<String>> updateUserPhoto(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts the given settings fields to updateSet, and the data is a plain String.
     */
    @FormUrlEncoded
    @POST("updateSet")
    io.reactivex.Flowable<HttpResponse<String>> updateSet(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("loginOut")
    io.reactivex.Flowable<HttpResponse<String>> logout(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("addUserReport")
    io.reactivex.Flowable<HttpResponse<String>> report(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to updateUserOnlineStatus, and unlike most update calls here it parses the data as
     * OnlineStatusBean.
     */
    @FormUrlEncoded
    @POST("updateUserOnlineStatus")
    io.reactivex.Flowable<HttpResponse<OnlineStatusBean>> updateUserOnlineStatus(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to reSetPassword. The path's mixed case is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("reSetPassword")
    io.reactivex.Flowable<HttpResponse<String>> resetPassword(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to updateUserContact with the caller's field map, and the data is a plain String.
     */
    @FormUrlEncoded
    @POST("updateUserContact")
    io.reactivex.Flowable<HttpResponse<String>> updateUserContact(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to getUserInvite and parses the data as ShareInfoBean.
     */
    @FormUrlEncoded
    @POST("getUserInvite")
    io.reactivex.Flowable<HttpResponse<ShareInfoBean>> getUserInvite(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);
}
