/*
 * Declares the Retrofit endpoints of the money module: submitting a withdrawal, reading the
 * withdrawal account and reading the user's balance. Each is a form-encoded POST with the token in
 * the Subscriber header, and each returns a Flowable of HttpResponse.
 */
package com.seltetix.yuehui.api;

import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.money.WithdrawBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 金钱模块
 */
public interface MoneyService {
    /**
     * This is read once when the interface initializes, and the slash lets paths like getUserMoney
     * resolve under money/.
     */
    String moneyBaseUrl = ApiConfig.getApiBaseUrl() + "money/";

    /**
     * 金钱提现
     */
    @FormUrlEncoded
    @POST("addMoneyFetch")
    io.reactivex.Flowable<HttpResponse<String>> addMoneyFetch(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 提现账号信息
     */
    @FormUrlEncoded
    @POST("getUserFetchAccount")
    io.reactivex.Flowable<HttpResponse<WithdrawBean>> getUserFetchAccount(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

    /**
     * 获取用户金额
     */
    @FormUrlEncoded
    @POST("getUserMoney")
    io.reactivex.Flowable<HttpResponse<MoneyBean>> getUserMoney(@Header("Subscriber") String token, @FieldMap Map<String, String> parames);

}
