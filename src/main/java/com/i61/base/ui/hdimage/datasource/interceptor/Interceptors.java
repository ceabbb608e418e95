package com.i61.base.ui.hdimage.datasource.interceptor;

/**
 * Base of the interceptors that may step into loading.
 */
public class Interceptors {
}
