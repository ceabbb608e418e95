/*
 * Exposes one static around-advice entry point whose every call throws
 * UnsupportedOperationException without proceeding the join point.
 */
package app.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AroundAspect {

    public static void aroundAdvice(final ProceedingJoinPoint joinPoint, AroundClosure closure) {
        throw new UnsupportedOperationException();
    }
}
