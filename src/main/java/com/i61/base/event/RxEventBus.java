/*
 * Singleton event bus: post pushes any object into one shared subject, and toObservable gives a
 * stream filtered by type.
 */
package com.i61.base.event;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * App-wide event bus on a PublishSubject.
 */
public class RxEventBus {
    private static volatile RxEventBus sInstance;
    /**
     * toSerialized lets several threads call post at once without breaking the subject's ordering;
     * as a PublishSubject it gives subscribers only events posted after they subscribe.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxEventBus getInstance() {
        if (sInstance == null) {
            synchronized (RxEventBus.class) {
                if (sInstance == null) {
                    sInstance = new RxEventBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType filters by instanceof, so a subscriber to a supertype also receives subclass
        // events.
        return bus.ofType(type);
    }
}
