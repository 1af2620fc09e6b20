/*
 * Stand-in for LiveEventBus (served only as an AAR): named channels whose values reach their
 * observers on the main thread. observe binds an observer to a lifecycle (it hears values posted
 * after it registered while the owner is created, started or resumed, and is removed at destroy);
 * observeStickyForever also hears the last value posted before it registered.
 */
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveEventBus {
    private static final Map<String, Observable<?>> channels = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> Observable<T> get(String key, Class<T> type) {
        return get(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> get(String key) {
        return (Observable<T>) channels.computeIfAbsent(key, k -> new Observable<>());
    }

    private static void run(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static class Observable<T> {
        private final Map<Observer<? super T>, LifecycleOwner> observers = new HashMap<>();
        private int version;
        private T last;

        public void post(T value) {
            run(() -> {
                version++;
                last = value;
                for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : new HashMap<>(observers).entrySet()) {
                    LifecycleOwner owner = entry.getValue();
                    if (owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        entry.getKey().onChanged(value);
                    }
                }
            });
        }

        public void observe(LifecycleOwner owner, Observer<T> observer) {
            run(() -> {
                observers.put(observer, owner);
                owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        observers.remove(observer);
                    }
                });
            });
        }

        public void observeStickyForever(Observer<T> observer) {
            run(() -> {
                observers.put(observer, null);
                if (version > 0) {
                    observer.onChanged(last);
                }
            });
        }

        public void removeObserver(Observer<T> observer) {
            run(() -> observers.remove(observer));
        }
    }
}
