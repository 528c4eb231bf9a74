/*
 * Declares the Retrofit endpoints that do not share one module prefix: IP location, file upload,
 * server data, video upload vouchers and status, verification submissions, tasks and rewards,
 * labels, movies, staff binding, and billing for calls and messages. Most are form-encoded POSTs
 * with the token in the Subscriber header and fields from a string map. uploadFile is the
 * exception, sending a multipart body built from a RequestBody map plus any number of file parts.
 * Each returns a Flowable of HttpResponse.
 */
package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.session.ReduceBean;
import com.seltetix.yuehui.model.bean.system.MovieBean;
import com.seltetix.yuehui.model.bean.system.OrganBean;
import com.seltetix.yuehui.model.bean.system.ReceivedRewardBean;
import com.seltetix.yuehui.model.bean.system.SinaLocationBean;
import com.seltetix.yuehui.model.bean.system.SystemDataBean;
import com.seltetix.yuehui.model.bean.system.UrlBean;
import com.seltetix.yuehui.model.bean.system.VoucherBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 系统模块相关接口
 */
public interface SystemService {
    String systemBaseUrl = ApiConfig.getApiBaseUrl();

    /**
     * 获取新浪IP地址
     */
    @FormUrlEncoded
    @POST("util/getUserIpLocation")
    io.reactivex.Flowable<HttpResponse<SinaLocationBean>> getLocationCity(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 上传文件
     */
    @Multipart
    @POST("upfile/upFile")
    io.reactivex.Flowable<HttpResponse<String>> uploadFile(@Header("Subscriber") String token, @PartMap Map<String, RequestBody> params,
                                                    @Part MultipartBody.Part... files);

    /**
     * 获取服务器数据
     */
    @FormUrlEncoded
    @POST("util/getServerData")
    io.reactivex.Flowable<HttpResponse<SystemDataBean>> getSystemInfo(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to vod/getUpdateVoucher and parses the data as VoucherBean.
     */
    @FormUrlEncoded
    @POST("vod/getUpdateVoucher")
    io.reactivex.Flowable<HttpResponse<VoucherBean>> getUpdateVoucher(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取视频实时视频状态
     */
    @FormUrlEncoded
    @POST("vod/getVideoInfo")
    io.reactivex.Flowable<HttpResponse<String>> getVideoInfo(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取视频认证状态
     */
    @FormUrlEncoded
    @POST("approve/isCheckVideoed")
    io.reactivex.Flowable<HttpResponse<Boolean>> getVideoStatus(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取网页地址
     */
    @FormUrlEncoded
    @POST("util/getWebUrl")
    io.reactivex.Flowable<HttpResponse<UrlBean>> getWebUrl(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 提交视频信息
     */
    @FormUrlEncoded
    @POST("approve/video")
    io.reactivex.Flowable<HttpResponse<String>> submitVideo(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 提交车辆信息
     */
    @FormUrlEncoded
    @POST("approve/carCheck")
    io.reactivex.Flowable<HttpResponse<String>> carCheck(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 删除车辆信息
     */
    @FormUrlEncoded
    @POST("approve/carCheckDel")
    io.reactivex.Flowable<HttpResponse<String>> deleteCarCheck(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 提交真人验证
     */
    @FormUrlEncoded
    @POST("approve/realImg")
    io.reactivex.Flowable<HttpResponse<String>> realImg(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 发送给特地好友邀约
     */
    @FormUrlEncoded
    @POST("sysSendNotice/invite")
    io.reactivex.Flowable<HttpResponse<String>> invite(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取新人任务完成奖励
     */
    @FormUrlEncoded
    @POST("task/getInfoReward")
    io.reactivex.Flowable<HttpResponse<String>> getInfoReward(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取新人任务完成奖励
     */
    @FormUrlEncoded
    @POST("task/getInfoRewardNum")
    io.reactivex.Flowable<HttpResponse<ReceivedRewardBean>> getInfoRewardNum(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取置顶开关状态
     */
    @FormUrlEncoded
    @POST("welfare/getSetTopNum")
    io.reactivex.Flowable<HttpResponse<String>> getSetTopNum(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取分享完成奖励
     */
    @FormUrlEncoded
    @POST("task/versionTaskOverCheck")
    io.reactivex.Flowable<HttpResponse<String>> getShareReward(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to task/getRegisterReward, and the data is a plain String.
     */
    @FormUrlEncoded
    @POST("task/getRegisterReward")
    io.reactivex.Flowable<HttpResponse<String>> getRegisterReward(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 查看机构列表
     */
    @FormUrlEncoded
    @POST("label/getList")
    io.reactivex.Flowable<HttpResponse<List<OrganBean>>> getOrgans(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 开始语音或视频通话
     */
    @FormUrlEncoded
    @POST("billing/faceTimeRecord")
    io.reactivex.Flowable<HttpResponse<AvChatBean>> startAvChat(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 视频通话赠送礼物
     */
    @FormUrlEncoded
    @POST("billing/givingGift")
    io.reactivex.Flowable<HttpResponse<AvChatBean>> sendGiftAvChat(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to the same billing/givingGift path as sendGiftAvChat, with the same AvChatBean data
     * type, so the two produce identical requests for the same token and fields.
     */
    @FormUrlEncoded
    @POST("billing/givingGift")
    io.reactivex.Flowable<HttpResponse<AvChatBean>> givingGift(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to movie/getList and parses the data as a List of MovieBean.
     */
    @FormUrlEncoded
    @POST("movie/getList")
    io.reactivex.Flowable<HttpResponse<List<MovieBean>>> getMovieList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to staff/getStaffBindId, and the data is a plain String.
     */
    @FormUrlEncoded
    @POST("staff/getStaffBindId")
    io.reactivex.Flowable<HttpResponse<String>> getStaff(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to movie/getDetail and parses a single MovieBean, the same type each entry of
     * getMovieList uses.
     */
    @FormUrlEncoded
    @POST("movie/getDetail")
    io.reactivex.Flowable<HttpResponse<MovieBean>> getMovieDetail(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * Posts to billing/sendMsg and parses the data as ReduceBean.
     */
    @FormUrlEncoded
    @POST("billing/sendMsg")
    io.reactivex.Flowable<HttpResponse<ReduceBean>> reduce(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 结束语音或视频通话
     */
    @FormUrlEncoded
    @POST("billing/faceTimeEnd")
    io.reactivex.Flowable<HttpResponse<String>> endAvChat(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 检测语音或视频通话次数
     */
    @FormUrlEncoded
    @POST("billing/faceTimeIs")
    io.reactivex.Flowable<HttpResponse<AvChatBean>> faceTimeIs(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);
}
