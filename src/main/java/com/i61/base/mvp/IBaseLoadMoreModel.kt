/*
 * Marks models usable by the load-more presenter; adds nothing beyond refresh models.
 */
package com.i61.base.mvp

interface IBaseLoadMoreModel<T> : IBaseRefreshModel<T>
