/*
 * Reusable stream transformers for the presenters. Two of them set the subscribe and observe
 * threads. responseTransformer unwraps the server's HttpResponse envelope, emitting the data on
 * code 200 and failing with an ApiException otherwise. Presenters compose a thread transformer
 * first and then responseTransformer before subscribing an ApiSubscriber.
 */
package com.seltetix.yuehui.common.rx;

import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;

import io.reactivex.BackpressureStrategy;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public class RxTransformers {
    /**
     * Observable的线程转换
     *
     * @param <T> Observable发送的事件
     * @return 转换结果
     */
    public static <T> FlowableTransformer<T, T> ioToMainTransformer() {
        // Upstream work runs on the io pool and items are delivered on the Android main thread, so
        // subscribers may update views.
        return upstream -> upstream.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Observable的线程转换
     *
     * @param <T> Observable发送的事件
     * @return 转换结果
     */
    public static <T> FlowableTransformer<T, T> ioToIoTransformer() {
        // Both subscribing and delivery stay on io; used for steps whose output feeds further
        // network calls.
        return upstream -> upstream.observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 在Obeservable转换前处理Observable
     *
     * @param <T> Observable发送的事件
     * @return 转换结果
     */
    public static <T> FlowableTransformer<HttpResponse<T>, T> responseTransformer() {
        return upstream -> upstream.flatMap((Function<HttpResponse<T>, org.reactivestreams.Publisher<T>>) httpResponse -> {
            // Code 200 with null data completes with no item, so subscribers see only onComplete.
            // Code 200 with data emits exactly one item and then completes.
            if (httpResponse.getCode() == 200) {
                if (httpResponse.getData() == null) {
                    return Flowable.empty();
                } else {
                    return createFlow(httpResponse.getData());
                }
            } else {
                ApiException exception;
                // For code 330 the message comes from the payload if it is an AvChatBean (its
                // money) or a String, and otherwise from msg.
                if (httpResponse.getCode() == 330) {
                    if (httpResponse.getData() != null && httpResponse.getData() instanceof AvChatBean) {
                        exception = new ApiException(((AvChatBean) httpResponse.getData()).getMoney(), httpResponse.getCode());
                    } else if (httpResponse.getData() != null && httpResponse.getData() instanceof String) {
                        exception = new ApiException((String) httpResponse.getData(), httpResponse.getCode());
                    } else {
                        exception = new ApiException(httpResponse.getMsg(), httpResponse.getCode());
                    }
                } else {
                    exception = new ApiException(httpResponse.getMsg(), httpResponse.getCode());
                }
                // 返回用户信息时先保存userId和token
                if (exception.getCode() == 352 && httpResponse.getData() instanceof UserBean) {
                    UserPreferences.saveUserId(((UserBean) httpResponse.getData()).getUserId());
                    UserPreferences.saveUserToken(((UserBean) httpResponse.getData()).getUserToken());
                }
                return Flowable.error(exception);
            }
        });
    }

    public static <T> Flowable<T> createFlow(T data) {
        // Wraps one value as a single-item Flowable; BUFFER never holds more than that one item.
        return Flowable.create(emitter -> emitValue(data, emitter), BackpressureStrategy.BUFFER);
    }

    private static void emitValue(Object data, io.reactivex.FlowableEmitter emitter) {
        try {
            emitter.onNext(data);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
