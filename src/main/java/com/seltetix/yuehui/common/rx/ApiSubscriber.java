/*
 * Base subscriber that turns every stream failure into a call on the BaseView it was given.
 * Network, timeout, host-lookup and JSON parse errors become a fixed text prompt through
 * showError. An ApiException is dispatched by its server code to a login, profile, limit or
 * balance callback. Subclasses supply onNext and may override onComplete, which does nothing here.
 * Presenters pass in their view and subscribe this after responseTransformer, which is what turns
 * non-200 responses into ApiException.
 */
package com.seltetix.yuehui.common.rx;

import com.google.gson.JsonParseException;
import com.seltetix.yuehui.common.base.BaseView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Subscriber封装类，统一处理异常
 */
public abstract class ApiSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {
    /**
     * Receives every error callback; it is used without a null check, so the subscriber must be
     * built with a live view.
     */
    private BaseView view;

    public ApiSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {

    }

    /**
     * 异常处理
     */
    @Override
    public void onError(Throwable e) {
        // Only the listed types get their own prompt; any other Throwable falls to the last
        // branch, which shows the unknown-error prefix followed by getMessage.
        if (e instanceof HttpException) {//请求网络，回调服务器异常
            view.showError("网络连接异常，请检查您的网络状态");
        } else if (e instanceof SocketTimeoutException) {
            view.showError("网络连接超时，请检查您的网络状态，稍后重试");
        } else if (e instanceof ConnectException) {
            view.showError("网络连接异常，请检查您的网络状态");
        } else if (e instanceof UnknownHostException) {
            view.showError("网络异常，请检查您的网络状态");
        } else if (e instanceof JsonParseException) {
            view.showError("服务器数据解析异常");
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException)e;
            // For example, code 311 or 320 opens login and shows no message, while 330 passes its
            // message to noMoney. For 330, responseTransformer fills that message from the
            // AvChatBean money or from String data.
            switch (apiException.getCode()){
                case 400:
                    view.showError(e.getMessage());
                    break;
                case 311:
                case 320:
                    view.startLogin();
                    break;
                case 1100:
                case 1101:
                    view.showError(e.getMessage());
                    break;
                case 321://	用户被封号
                    view.userForbidden(e.getMessage());
                    break;
                case 330://	会员余额不足
                    view.noMoney(e.getMessage());
                    break;
                case 351:
                    view.showLoginView();
                    break;
                case 352://该用户未完善资料
                    view.startInitInfo();
                    break;
                case 510:
                    view.userIndentLimit(e.getMessage());
                    break;
                case 511:
                    view.userMoodLimit(e.getMessage());
                    break;
                case 520:
                    view.vipIndentLimit(e.getMessage());
                    break;
                case 521:
                    view.vipMoodLimit(e.getMessage());
                    break;
                case 5000:
                    view.serverUpdate(e.getMessage());
                    break;
                // A code not listed here, such as 500, shows the unknown-error prefix followed by
                // the server message.
                default:
                    String errMsg = "未知错误:" + e.getMessage();
                    view.showError(errMsg);
            }
        } else {
            String errMsg = "未知错误:" + e.getMessage();
            view.showError(errMsg);
        }
    }
}
