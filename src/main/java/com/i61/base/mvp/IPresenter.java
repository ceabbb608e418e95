/*
 * Lifecycle pair of a presenter; BasePresenter calls onStart from every constructor.
 */
package com.i61.base.mvp;

public interface IPresenter {

    void onStart();

    void onDestroy();
}
