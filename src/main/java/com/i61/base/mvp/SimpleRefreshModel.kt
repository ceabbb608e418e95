/*
 * Base for refresh models that need no teardown; onDestroy does nothing.
 */
package com.i61.base.mvp

abstract class SimpleRefreshModel<T, P : IPresenter> : BaseModel<P>(),
    IBaseRefreshModel<T> {
    override fun onDestroy() {}
}
