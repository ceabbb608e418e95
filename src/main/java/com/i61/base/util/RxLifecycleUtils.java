/*
 * Turns a screen passed as BaseView into an RxLifecycle LifecycleTransformer that ends a stream at
 * a lifecycle event, by checking its runtime type and calling the matching bind method.
 * bindToLifecycleDestroy also accepts any LifecycleProvider that is an AppCompatActivity or a
 * Fragment. A type that matches no branch gets IllegalArgumentException instead of an unbound
 * transformer. RequestUtil.execute calls bindToLifecycleDestroy whenever a view is supplied.
 */
package com.i61.base.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.i61.base.base.BaseActivity;
import com.i61.base.base.BaseFragment;
import com.i61.base.base.BaseNFragment;
import com.i61.base.mvp.BaseView;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.annotations.NonNull;

public class RxLifecycleUtils {

    /**
     * Only static helpers live here; construction always throws.
     */
    private RxLifecycleUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * 绑定Activity/Fragment的生命周期
     *
     * @param view
     * @param <T>
     * @return
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull BaseView view) {

        // Types are tested in order, so a class extending more than one of these bases is bound by
        // the first match.
        if (view instanceof BaseActivity) {
            return ((BaseActivity) view).bindToLifecycle();
        } else if (view instanceof BaseFragment) {
            return ((BaseFragment) view).bindToLifecycle();
        } else if (view instanceof BaseNFragment) {
            return ((BaseNFragment) view).bindToLifecycle();
        } else {
            throw new IllegalArgumentException("Lifecycleable not match");
        }
    }


    /**
     * 绑定Activity/Fragment的生命周期
     *
     * @param view <T> 返回的泛型
     * @return
     */
    public static <T> LifecycleTransformer<T> bindToLifecycleDestroy(@NonNull BaseView view) {

        // Activities end at DESTROY and fragments at DESTROY_VIEW, so a fragment's stream stops
        // when its view is torn down even if the fragment itself survives.
        if (view instanceof BaseActivity) {
            return ((BaseActivity) view).bindUntilEvent(ActivityEvent.DESTROY);
        } else if (view instanceof BaseFragment) {
            return ((BaseFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        } else if (view instanceof BaseNFragment) {
            return ((BaseNFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        } else if (view instanceof LifecycleProvider) {
            // Fallback for screens that implement LifecycleProvider without these bases. The raw
            // type means the event enum is picked by checking for activity or fragment, and the
            // return is unchecked.
            LifecycleProvider lifecycleProvider = (LifecycleProvider) view;
            if (view instanceof AppCompatActivity) {
                return lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY);
            } else if (view instanceof Fragment) {
                return lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
            } else {
                throw new IllegalArgumentException("Lifecycleable not match");
            }
        } else {
            throw new IllegalArgumentException("Lifecycleable not match");
        }
    }


    /**
     * 绑定Activity的生命周期
     *
     * @param activity 被绑定的Activity
     * @param <T>      返回的泛型
     * @return
     */
    public static <T> LifecycleTransformer<T> bindToActivityLifecycle(@NonNull BaseActivity activity) {
        return activity.bindToLifecycle();
    }


    /**
     * 绑定Activity的生命周期
     *
     * @param activity 被绑定的Activity
     * @param <T>      返回的泛型
     * @return
     */
    public static <T> LifecycleTransformer<T> bindToActivityLifecycle(@NonNull BaseActivity activity, ActivityEvent event) {
        // activity is already typed BaseActivity, so this check fails only when activity is null.
        if (activity instanceof BaseActivity) {
            return activity.bindUntilEvent(event);
        } else {
            throw new IllegalArgumentException("Lifecycleable not match");
        }
    }


    public static <T> LifecycleTransformer<T> bindEventToFragmentLifecycle(@NonNull BaseView baseView, FragmentEvent event) {
        // Only BaseFragment is accepted here; a BaseNFragment throws, although
        // bindToLifecycleDestroy accepts it.
        if (baseView instanceof BaseFragment) {
            return ((BaseFragment) baseView).bindUntilEvent(event);
        } else {
            throw new IllegalArgumentException("Lifecycleable not match");
        }
    }

    public static <T> LifecycleTransformer<T> bindEventToActivityLifecycle(@NonNull BaseView baseView, ActivityEvent event) {
        // Only BaseActivity is accepted; any other view, including an AppCompatActivity provider,
        // throws.
        if (baseView instanceof BaseActivity) {
            return ((BaseActivity) baseView).bindUntilEvent(event);
        } else {
            throw new IllegalArgumentException("Lifecycleable not match");
        }
    }

}
