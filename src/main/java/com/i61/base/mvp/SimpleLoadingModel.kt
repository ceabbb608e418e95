/*
 * Base for loading models that need no teardown; onDestroy does nothing.
 */
package com.i61.base.mvp

abstract class SimpleLoadingModel<T, P : IPresenter> : BaseModel<P>(),
    IBaseLoadingModel<T> {
    override fun onDestroy() {}
}
