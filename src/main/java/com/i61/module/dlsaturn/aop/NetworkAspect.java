/*
 * Uses AspectJ to change OkHttp clients as they are created. Before every call site of
 * OkHttpClient.Builder.build() in woven code, beforeBuild adds a new NetworkInterceptor to that
 * builder and installs a TrackEventListener factory bound to the same interceptor. This lets the
 * listener created for each call and the interceptor share data. isUsedDns records whether the
 * builder was given its own Dns.
 */
package com.i61.module.dlsaturn.aop;

import com.i61.module.dlsaturn.utils.DLSaturnLog;

import java.lang.reflect.Field;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class NetworkAspect {

    /**
     * 判断在build的时候有没有设置域名解析，判断是不是使用uhttpdns
     */
    private boolean isUsedDns(OkHttpClient.Builder builder) {
        // Reads the builder's private field through reflection, because the builder exposes no
        // getter for the configured Dns.
        if (builder == null) {
            return false;
        }
        try {
            // Depends on OkHttp naming the field "dns". If the field is absent or inaccessible,
            // the catch prints the error and the method reports false.
            Field dnsField = OkHttpClient.Builder.class.getDeclaredField("dns");
            dnsField.setAccessible(true);
            Object dnsObject = dnsField.get(builder);
            // Compares by identity with the default Dns.SYSTEM, so any Dns object set on the
            // builder, including a wrapper around the system resolver, counts as used.
            if (dnsObject != null && dnsObject != Dns.SYSTEM) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 切点
    @Pointcut("call(* okhttp3.OkHttpClient$Builder.build())")
    public void build() {
    }

    // 前置切入(方法执行前运行)
    @Before("build()")
    public void beforeBuild(JoinPoint joinPoint) {
        // For a call pointcut, getTarget is the receiver of build(). The instanceof test also
        // guards against a null target.
        Object target = joinPoint.getTarget();
        if (target instanceof OkHttpClient.Builder) {
            DLSaturnLog.i("DLSATURN_AOP", "成功切片 build()方法, target: "+ target + "; this: " + joinPoint.getThis());
            OkHttpClient.Builder okHttpBuilder = (OkHttpClient.Builder) target;
            NetworkInterceptor networkInterceptor = new NetworkInterceptor();
            // Computed before the builder is changed. eventListenerFactory then replaces any
            // factory the app had already set, while addInterceptor appends after interceptors
            // added earlier.
            networkInterceptor.setuHttpDns(isUsedDns(okHttpBuilder));
            (okHttpBuilder).addInterceptor(networkInterceptor);
            (okHttpBuilder).eventListenerFactory(
                    TrackEventListener.factory(networkInterceptor)
            );
        } else {
            DLSaturnLog.i("DLSATURN_AOP", "未切中 build()方法");
        }
    }

}
