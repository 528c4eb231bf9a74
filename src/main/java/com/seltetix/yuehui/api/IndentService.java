/*
 * Declares the Retrofit endpoints of the invitation module: publishing, listing, pinning,
 * refreshing and deleting invitations, giving gifts to them, and reading or changing who joins
 * them. Every method is a form-encoded POST that sends the token in the Subscriber header and the
 * request fields from a string map. Each returns a Flowable of HttpResponse whose data type is the
 * bean for that endpoint. The relative paths reach this module only when the service is built
 * against indentBaseUrl.
 */
package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.indent.IndentBean;
import com.seltetix.yuehui.model.bean.indent.IndentJoinInfo;
import com.seltetix.yuehui.model.bean.indent.IndentListBean;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.model.bean.indent.SetTopBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 邀约模块相关接口
 */
public interface IndentService {
    /**
     * Interface fields are implicitly static final, so ApiConfig.getApiBaseUrl() is read once,
     * when IndentService is first initialized, and later changes to it are not seen here. The
     * trailing slash matters because Retrofit requires base URLs to end in / and resolves a path
     * such as addIndent to .../indent/addIndent.
     */
    String indentBaseUrl = ApiConfig.getApiBaseUrl() + "indent/";

    /**
     * 公开邀约
     */
    @FormUrlEncoded
    @POST("addIndent")
    io.reactivex.Flowable<HttpResponse<Integer>> publishInvitation(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看邀约列表
     */
    @FormUrlEncoded
    @POST("getList")
    io.reactivex.Flowable<HttpResponse<List<IndentListBean>>> getInvitationList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看我的邀约列表
     */
    @FormUrlEncoded
    @POST("getMyList")
    io.reactivex.Flowable<HttpResponse<List<MyIndentBean>>> getMyInvitation(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看我参与的邀约列表
     */
    @FormUrlEncoded
    @POST("getMyJoinList")
    io.reactivex.Flowable<HttpResponse<List<MyIndentBean>>> getMyJoinList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 邀约置顶
     */
    @FormUrlEncoded
    @POST("setTop")
    io.reactivex.Flowable<HttpResponse<String>> topInvitation(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 邀约赠送礼物
     */
    @FormUrlEncoded
    @POST("indentAddGift")
    io.reactivex.Flowable<HttpResponse<String>> indentAddGift(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看邀约详情
     */
    @FormUrlEncoded
    @POST("getDetails")
    io.reactivex.Flowable<HttpResponse<IndentBean>> getInvitationDetail(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 刷新邀约
     */
    @FormUrlEncoded
    @POST("refresh")
    io.reactivex.Flowable<HttpResponse<String>> refreshInvitation(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 删除邀约
     */
    @FormUrlEncoded
    @POST("del")
    io.reactivex.Flowable<HttpResponse<String>> deleteInvitation(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取置顶信息
     */
    @FormUrlEncoded
    @POST("getSetTopInfo")
    io.reactivex.Flowable<HttpResponse<SetTopBean>> getSetTopInfo(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to getIndentJoinInfo and parses the data as IndentJoinInfo. Retrofit rejects a null
     * key or value in the field map, and a null token just leaves out the Subscriber header.
     */
    @FormUrlEncoded
    @POST("getIndentJoinInfo")
    io.reactivex.Flowable<HttpResponse<IndentJoinInfo>> getIndentJoinInfo(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 邀约是否可用
     */
    @FormUrlEncoded
    @POST("isAddIndent")
    io.reactivex.Flowable<HttpResponse<String>> isAddIndent(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to addInterest, and the data field is parsed as a plain String.
     */
    @FormUrlEncoded
    @POST("addInterest")
    io.reactivex.Flowable<HttpResponse<String>> addInterest(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to updateIndentJoinStatus. As with every method here, the request goes out only when
     * the returned Flowable is subscribed to.
     */
    @FormUrlEncoded
    @POST("updateIndentJoinStatus")
    io.reactivex.Flowable<HttpResponse<String>> updateIndentJoinStatus(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);
}
