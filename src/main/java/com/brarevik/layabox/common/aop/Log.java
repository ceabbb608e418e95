/*
 * Runtime-retained method marker read by LogAspect, which logs each call before it runs. A
 * non-empty tag leads the log line.
 */
package com.brarevik.layabox.common.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法级日志打印
 *
 * 使用在方法上面
 * <pre>
 *  @Log
 * </pre>
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Log {
    String tag() default "";
}
