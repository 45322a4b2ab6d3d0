/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: binds the app's
 * customiser classes to the SDK's places; the SDK creates them when it needs them.
 */
package com.alibaba.mobileim.aop;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<>(PointCutEnum.class);

    /** Binds the class; the SDK creates it through its (Pointcut) constructor. */
    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        ADVICES.put(pointCut, adviceClass);
    }

    /**
     * Creates the customiser bound to the place, or the SDK's own default class when none is bound.
     */
    public static <T> T createAdvice(PointCutEnum pointCut, Class<T> defaultClass, Context context) {
        Class<?> adviceClass;
        synchronized (AdviceBinder.class) {
            adviceClass = ADVICES.get(pointCut);
        }
        if (adviceClass == null) {
            adviceClass = defaultClass;
        }
        try {
            Object advice = adviceClass.getConstructor(Pointcut.class).newInstance(new Pointcut(context));
            return defaultClass.cast(advice);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + adviceClass.getName() + " for " + pointCut, e);
        }
    }
}
