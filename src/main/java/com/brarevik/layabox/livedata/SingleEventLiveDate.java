package com.brarevik.layabox.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只分发一次的LiveData：每次setValue(T)之后，
 * 只有第一个收到变化的观察者的onChanged()方法会被调用。
 * call()相当于setValue(null)。
 */
public class SingleEventLiveDate<T> extends MutableLiveData<T> {
    /**
     * Set on every setValue and cleared by the first wrapped observer that sees it, so each value
     * reaches only one observer.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    /**
     * Sets the value. If there are active observers, the value will be dispatched to them.
     * <p>
     * This method must be called from the main thread. If you need set a value from a background
     * thread, you can use {@link #postValue(Object)}
     *
     * @param t The new value
     */
    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void call() {
        // Observers receive null here; only the fact of the event matters.
        setValue(null);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // A second observer, or a redelivery after the owner becomes active again, finds
                // the flag already false and is skipped.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }
}
