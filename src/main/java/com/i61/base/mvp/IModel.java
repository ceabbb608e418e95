/*
 * Contract for a model layer object; onDestroy is the hook for releasing what the model holds.
 */
package com.i61.base.mvp;

public interface IModel {
    void onDestroy();
}
