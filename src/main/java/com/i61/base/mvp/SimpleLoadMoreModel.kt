/*
 * Base for load-more models that need no teardown; onDestroy does nothing.
 */
package com.i61.base.mvp

abstract class SimpleLoadMoreModel<T, P : IPresenter> : BaseModel<P>(),
    IBaseLoadMoreModel<T> {
    override fun onDestroy() {}
}
