/*
 * Process-wide event bus: post pushes any object into one serialized PublishProcessor, and
 * toObservable filters that stream by class, so a subscriber only receives events posted after it
 * subscribes.
 */
package com.seltetix.yuehui.common.rx;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    private final io.reactivex.processors.FlowableProcessor<Object> bus;

    private RxBus() {
        // toSerialized lets post be called from several threads without breaking the processor's
        // onNext rules.
        bus = PublishProcessor.create().toSerialized();
    }

    private static class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }

    /**
     * 获取实例
     */
    public static RxBus getInstance() {
        return RxBus.Holder.INSTANCE;
    }

    public void post(Object object) {
        bus.onNext(object);
    }

    public <T> Flowable<T> toObservable(Class<T> cls) {
        return bus.ofType(cls);
    }

}
