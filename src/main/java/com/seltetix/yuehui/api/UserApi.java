/*
 * Retrofit service for the user endpoints, all resolved against baseUrl. Each method POSTs its
 * params map as form-encoded fields and returns a Flowable of the server's HttpResponse wrapper,
 * typed per endpoint. Some methods also send a "Subscriber" header. The params maps have the same
 * shape as the one RequestParams.toSignedMap returns.
 */
package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.system.CarListBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.bean.user.VicinityUserBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface UserApi {
    String baseUrl = ApiConfig.getApiBaseUrl() + "user/";

    @FormUrlEncoded
    @POST("isUserExist")
    Flowable<HttpResponse<String>> isUserExist(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSMSCode")
    Flowable<HttpResponse<String>> getSMSCode(@FieldMap Map<String, String> params);

    /**
     * Hits the same getSMSCode path as the overload above and differs only by sending the
     * Subscriber header.
     */
    @FormUrlEncoded
    @POST("getSMSCode")
    Flowable<HttpResponse<String>> getSMSCode(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loginUser")
    Flowable<HttpResponse<UserBean>> login(@FieldMap Map<String, String> params);

    /**
     * Method names here and below do not always match server paths: loginByCustom posts to
     * regUserBound, modifyPassword to updateFindPasswordVerify and register to
     * updateRegUserMobile, so match them by path.
     */
    @FormUrlEncoded
    @POST("regUserBound")
    Flowable<HttpResponse<UserBean>> loginByCustom(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateFindPasswordVerify")
    Flowable<HttpResponse<UserBean>> modifyPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateRegUserMobile")
    Flowable<HttpResponse<UserBean>> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateRegUserInfo")
    Flowable<HttpResponse<UserBean>> updateRegUserInfo(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCarList")
    Flowable<HttpResponse<List<CarListBean>>> getCarList(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCityStar")
    Flowable<HttpResponse<List<VicinityUserBean>>> getCityStar(@FieldMap Map<String, String> params);

    /**
     * Nearby users come from the generic "getList" path, not from a path named after them.
     */
    @FormUrlEncoded
    @POST("getList")
    Flowable<HttpResponse<List<VicinityUserBean>>> getNearbyUsers(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserDetail")
    Flowable<HttpResponse<UserDetailBean>> getUserDetail(@Header("Subscriber") String subscriber, @FieldMap Map<String, String> params);
}
