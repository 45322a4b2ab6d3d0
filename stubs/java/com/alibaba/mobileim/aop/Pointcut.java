/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: what the SDK hands to
 * a customiser it creates.
 */
package com.alibaba.mobileim.aop;

import android.content.Context;

public class Pointcut {
    private final Context context;

    public Pointcut(Context context) {
        this.context = context;
    }

    /** The application's context. */
    public Context getContext() {
        return context;
    }
}
