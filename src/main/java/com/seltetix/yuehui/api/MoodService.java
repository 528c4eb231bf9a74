/*
 * Declares the Retrofit endpoints of the mood feed: reading details and lists, checking whether
 * posting is allowed, publishing, deleting, liking, sending gifts, and listing, adding or deleting
 * comments. Each is a form-encoded POST with the token in the Subscriber header and fields from a
 * string map. The returned Flowable performs the request when it is subscribed to.
 */
package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.mood.CommentaryBean;
import com.seltetix.yuehui.model.bean.mood.MoodBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 心情模块相关接口
 */
public interface MoodService {
    /**
     * The server path segment is liveWall/, not mood/, so every relative path below resolves
     * there. For example, getList becomes .../liveWall/getList, which is separate from the indent
     * module's getList.
     */
    String liveWallBaseUrl = ApiConfig.getApiBaseUrl() + "liveWall/";

    /**
     * 获取心情详情
     */
    @FormUrlEncoded
    @POST("getDetails")
    io.reactivex.Flowable<HttpResponse<MoodBean>> getMoodDetail(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看心情列表
     */
    @FormUrlEncoded
    @POST("getList")
    io.reactivex.Flowable<HttpResponse<List<MoodBean>>> getMoodList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 心情发布
     */
    @FormUrlEncoded
    @POST("addLiveWall")
    io.reactivex.Flowable<HttpResponse<String>> publishMood(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 是否可发布
     */
    @FormUrlEncoded
    @POST("isAddLiveWall")
    io.reactivex.Flowable<HttpResponse<String>> canPublishMood(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 删除心情
     */
    @FormUrlEncoded
    @POST("delLiveWall")
    io.reactivex.Flowable<HttpResponse<String>> deleteMood(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 赞心情
     */
    @FormUrlEncoded
    @POST("iLike")
    io.reactivex.Flowable<HttpResponse<String>> likeMood(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("getLiveWallCmt")
    io.reactivex.Flowable<HttpResponse<List<CommentaryBean>>> getCommentaries(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("addLiveWallCmt")
    io.reactivex.Flowable<HttpResponse<String>> addCommentary(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("delLiveWallCmt")
    io.reactivex.Flowable<HttpResponse<String>> deleteCommentary(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 赞助心情
     */
    @FormUrlEncoded
    @POST("giveGift")
    io.reactivex.Flowable<HttpResponse<String>> moodSendGift(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to getUserCheckVideo and reuses MoodBean as the data type, the same bean that
     * getMoodDetail returns.
     */
    @FormUrlEncoded
    @POST("getUserCheckVideo")
    io.reactivex.Flowable<HttpResponse<MoodBean>> getUserCheckVideo(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

}
