/*
 * Marks a refresh model as a loading model with no extra methods.
 */
package com.i61.base.mvp

interface IBaseRefreshModel<T> : IBaseLoadingModel<T>
