/*
 * Declares the Retrofit endpoints of the purchase module: recharge options, payment channels, VIP
 * offers and the order data needed to pay. Each is a form-encoded POST with the token in the
 * Subscriber header and fields from a string map. Each returns a Flowable of HttpResponse typed by
 * the bean it parses.
 */
package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.money.RechargeListBean;
import com.seltetix.yuehui.model.bean.system.VipBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 购买模块
 */
public interface PayService {
    /**
     * This is evaluated once at interface initialization. The trailing slash lets paths such as
     * getRechargePayInfo resolve under pay/.
     */
    String payBaseUrl = ApiConfig.getApiBaseUrl() + "pay/";

    /**
     * 获取充值列表
     */
    @FormUrlEncoded
    @POST("getRechargeList")
    io.reactivex.Flowable<HttpResponse<List<RechargeListBean>>> getRechargeList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取支付渠道
     */
    @FormUrlEncoded
    @POST("getPayWayList")
    io.reactivex.Flowable<HttpResponse<PayWayBean>> getPayWayList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取Vip列表
     */
    @FormUrlEncoded
    @POST("getVipList")
    io.reactivex.Flowable<HttpResponse<VipBean>> getVipList(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取支付订单信息
     */
    @FormUrlEncoded
    @POST("getRechargePayInfo")
    io.reactivex.Flowable<HttpResponse<RechargeBean>> getRechargePayInfo(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);
}
