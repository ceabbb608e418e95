/*
 * post wraps each event with its tag in a TagMessage and pushes it into one shared subject. Each
 * subscribe builds its own chain on that subject, which keeps the matching messages and delivers
 * them on the given scheduler. The resulting disposables are kept per subscriber in mSubscriptions
 * until unregister disposes them, so a subscriber that never unregisters keeps receiving. A
 * PublishSubject replays nothing, so a subscription does not see events posted before it was made.
 */
package com.brarevik.rx.rxbus;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * Event bus keyed by event type and tag. A subscription gets the events posted with its tag whose
 * type is the callback's type argument; unregister drops every subscription of a subscriber.
 */
public class RxBus {

    private static final String TAG = "RxBus";
    /**
     * Null tags become this value, so untagged posts reach only untagged subscriptions.
     */
    private static final String NO_TAG = "";

    /**
     * toSerialized lets post run on several threads at once.
     */
    private final Subject<TagMessage> mBus = PublishSubject.<TagMessage>create().toSerialized();
    /**
     * Guarded by synchronizing on the map itself; keys are compared by the subscriber's equals and
     * hashCode.
     */
    private final Map<Object, List<Disposable>> mSubscriptions = new HashMap<>();

    private static class Holder {
        private static final RxBus BUS = new RxBus();
    }

    public static RxBus getDefault() {
        return Holder.BUS;
    }

    public void post(Object event) {
        post(event, NO_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        mBus.onNext(new TagMessage(event, tag == null ? NO_TAG : tag));
    }

    public <T> void subscribe(Object subscriber, Scheduler scheduler, Callback<T> callback) {
        subscribe(subscriber, NO_TAG, scheduler, callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Scheduler scheduler, Callback<T> callback) {
        if (subscriber == null || callback == null) {
            return;
        }
        // Resolved once per subscription; a subclass of the type also matches, so a
        // Callback<Number> gets a posted Integer.
        final Class<?> eventType = callback.getEventType();
        final String key = tag == null ? NO_TAG : tag;
        Disposable disposable = mBus
                .filter(msg -> msg.tag.equals(key) && eventType.isInstance(msg.event))
                .map(msg -> msg.event)
                .observeOn(scheduler)
                .subscribe(event -> {
                    @SuppressWarnings("unchecked") T t = (T) event;
                    try {
                        callback.onEvent(t);
                    } catch (RuntimeException e) {
                        // a failing subscriber must not end its subscription
                        Log.e(TAG, "event " + key + " failed", e);
                    }
                }, Throwable::printStackTrace);
        synchronized (mSubscriptions) {
            List<Disposable> list = mSubscriptions.get(subscriber);
            if (list == null) {
                list = new ArrayList<>();
                mSubscriptions.put(subscriber, list);
            }
            list.add(disposable);
        }
    }

    /**
     * The list is taken out of the map under the lock and disposed outside it; an unknown
     * subscriber does nothing.
     */
    public void unregister(Object subscriber) {
        List<Disposable> list;
        synchronized (mSubscriptions) {
            list = mSubscriptions.remove(subscriber);
        }
        if (list != null) {
            for (Disposable disposable : list) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    private static final class TagMessage {
        final Object event;
        final String tag;

        TagMessage(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);

        /**
         * Reads the type argument of the direct superclass, so the callback must be a direct
         * subclass such as an anonymous new Callback<Foo>(){}. A deeper subclass or a type
         * variable yields Object, which matches every event with the tag, and List<String> yields
         * List.
         */
        Class<?> getEventType() {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
            return Object.class;
        }
    }
}
