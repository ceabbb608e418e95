/*
 * Subclass of Interceptors that adds no members, so it behaves exactly like that class.
 */
package com.i61.base.network.interceptors;

import com.i61.base.ui.hdimage.datasource.interceptor.Interceptors;

public class LoggerInterceptor extends Interceptors {
}
