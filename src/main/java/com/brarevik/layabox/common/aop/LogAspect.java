/*
 * AspectJ aspect that logs calls of methods annotated with Log before their bodies run. The
 * methodAnnotated pointcut matches such executions, and the advice binds the annotation to read
 * its tag. Each line names the target class and method, and lists the arguments through
 * Arrays.toString when there are any.
 */
package com.brarevik.layabox.common.aop;

import com.blankj.utilcode.util.StringUtils;
import com.brarevik.layabox.log.LoggerWriter;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class LogAspect {

    @Before("methodAnnotated() && @annotation(log)")
    public void joinPoint(JoinPoint joinPoint, Log log) {
        Object target = joinPoint.getTarget();
        String targetName = target.getClass().getSimpleName();
        // getSimpleName is empty for anonymous classes, and then the TARGE part is left out.
        boolean isTargeted = !StringUtils.isEmpty(targetName);

        // With no tag the line starts at TARGE:. With tag "UI" on a no-argument method show, it
        // reads "UI  TARGE:<class name> METHOD:[show]".
        if (StringUtils.isEmpty(log.tag())) {
            LoggerWriter.i(
                    (isTargeted ? "TARGE:" + joinPoint.getTarget().getClass().getName() : "")
                            + " METHOD:[" + joinPoint.getSignature().getName()
                            + ((joinPoint.getArgs() == null || joinPoint.getArgs().length == 0) ? "]" : "] PARAMS:[" + Arrays.toString(joinPoint.getArgs()) + "]")
            );
        } else {
            LoggerWriter.i(
                    log.tag() + (isTargeted ? "  TARGE:" + joinPoint.getTarget().getClass().getName() : " ")
                            + " METHOD:[" + joinPoint.getSignature().getName()
                            + ((joinPoint.getArgs() == null || joinPoint.getArgs().length == 0) ? "]" : "] PARAMS:[" + Arrays.toString(joinPoint.getArgs()) + "]")
            );
        }
    }

    @Pointcut("execution(@com.brarevik.layabox.common.aop.Log * *(..))")
    public void methodAnnotated() {
    }
}
