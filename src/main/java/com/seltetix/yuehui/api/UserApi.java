package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.system.CarListBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.bean.user.VicinityUserBean;

import java.util.List;
import java.util.Map;

import io.reactivex.g;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit service for the user endpoints; every call posts its params map as form-encoded fields.
 */
public interface UserApi {
    String baseUrl = ApiConfig.getApiBaseUrl() + "user/";

    @FormUrlEncoded
    @POST("isUserExist")
    g<HttpResponse<String>> isUserExist(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSMSCode")
    g<HttpResponse<String>> getSMSCode(@FieldMap Map<String, String> params);

    /**
     * Same endpoint as the overload above, but this one also sends the Subscriber header.
     */
    @FormUrlEncoded
    @POST("getSMSCode")
    g<HttpResponse<String>> getSMSCode(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loginUser")
    g<HttpResponse<UserBean>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("regUserBound")
    g<HttpResponse<UserBean>> loginByCustom(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateFindPasswordVerify")
    g<HttpResponse<UserBean>> modifyPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateRegUserMobile")
    g<HttpResponse<UserBean>> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateRegUserInfo")
    g<HttpResponse<UserBean>> updateRegUserInfo(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCarList")
    g<HttpResponse<List<CarListBean>>> getCarList(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCityStar")
    g<HttpResponse<List<VicinityUserBean>>> getCityStar(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getList")
    g<HttpResponse<List<VicinityUserBean>>> getNearbyUsers(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserDetail")
    g<HttpResponse<UserDetailBean>> getUserDetail(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);
}
