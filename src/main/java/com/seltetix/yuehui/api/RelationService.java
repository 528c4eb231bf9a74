/*
 * Declares the Retrofit endpoints of the relation module: following one or several users,
 * unfollowing, blocking and unblocking, and listing follows, blocked users, friends and
 * recommendations. Each is a form-encoded POST with the token in the Subscriber header and fields
 * from a string map. Every list endpoint parses its data as a List of FriendBean, so one bean type
 * serves all of them.
 */
package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.relation.FriendBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 关系模块相关接口
 */
public interface RelationService {
    /**
     * Interface constants are static final, so this prefix is built once from
     * ApiConfig.getApiBaseUrl() when RelationService is first used. The slash is required because
     * Retrofit resolves relative paths like concernList against the base URL and rejects a base
     * URL without a trailing slash.
     */
    String relationBaseUrl = ApiConfig.getApiBaseUrl() + "relation/";

    /**
     * 添加关注到用户
     */
    @FormUrlEncoded
    @POST("addConcern")
    io.reactivex.Flowable<HttpResponse<String>> follow(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 批量关注
     */
    @FormUrlEncoded
    @POST("addConcerns")
    io.reactivex.Flowable<HttpResponse<String>> follows(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("cancelConcern")
    io.reactivex.Flowable<HttpResponse<String>> unFollow(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 添加屏蔽到用户
     */
    @FormUrlEncoded
    @POST("addBlacklist")
    io.reactivex.Flowable<HttpResponse<String>> shield(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 取消拉黑
     */
    @FormUrlEncoded
    @POST("cancelBlacklist")
    io.reactivex.Flowable<HttpResponse<String>> unShield(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看关注列表
     */
    @FormUrlEncoded
    @POST("concernList")
    io.reactivex.Flowable<HttpResponse<List<FriendBean>>> getFollowList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看黑名单
     */
    @FormUrlEncoded
    @POST("blacklist")
    io.reactivex.Flowable<HttpResponse<List<FriendBean>>> getBlackList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看好友列表
     */
    @FormUrlEncoded
    @POST("getFriend")
    io.reactivex.Flowable<HttpResponse<List<FriendBean>>> getFriendList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看会员推荐列表
     */
    @FormUrlEncoded
    @POST("getVipRecommendFriend")
    io.reactivex.Flowable<HttpResponse<List<FriendBean>>> getRecommendList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看推荐好友列表
     */
    @FormUrlEncoded
    @POST("getRecommendFriend")
    io.reactivex.Flowable<HttpResponse<List<FriendBean>>> getRecommendFriendList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);
}
