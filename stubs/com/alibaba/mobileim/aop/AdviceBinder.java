// Stand-in for Alibaba OpenIM's AdviceBinder (com.alibaba.mobileim, not served): keeps the
// app's customisation class for each pointcut; the IM screens build it with their Pointcut.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> sAdvices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        sAdvices.put(pointCut, advice);
    }

    /** The advice bound to pointCut, or a plain baseClass when none is bound. */
    public static <T> T getAdvice(PointCutEnum pointCut, Pointcut pointcut, Class<T> baseClass) {
        Class<?> advice = sAdvices.containsKey(pointCut) ? sAdvices.get(pointCut) : baseClass;
        try {
            return baseClass.cast(advice.getConstructor(Pointcut.class).newInstance(pointcut));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
