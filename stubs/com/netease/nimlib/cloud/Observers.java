// Part of the stand-in for the NetEase NIM SDK: one observe* registry of this device. Events are
// delivered on the main looper, to the observers still registered when the delivery runs.
package com.netease.nimlib.cloud;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Observers<T> {
    /** What is done with each observer. */
    public interface Call<T> {
        void on(T observer);
    }

    private final List<T> list = new CopyOnWriteArrayList<>();

    public void register(T observer, boolean register) {
        if (!register) {
            list.remove(observer);
        } else if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void deliver(final Call<T> call) {
        final List<T> snapshot = new ArrayList<>(list);
        ImCloud.post(() -> {
            for (T observer : snapshot) {
                if (list.contains(observer)) {
                    call.on(observer);
                }
            }
        });
    }

    /** For registries of {@link Observer}: hands each one the event. */
    static <E> void fire(Observers<Observer<E>> observers, final E event) {
        observers.deliver(o -> o.onEvent(event));
    }

    void clear() {
        list.clear();
    }
}
