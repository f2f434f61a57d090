/*
 * Stand-in for the HERE mobile SDK's map engine, which no registry here serves: it keeps the
 * application context that map images and guidance use, and tells that initialisation completed.
 */
package com.here.android.mpa.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();
    static Context context;

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    /** Keeps the application context, then calls back on the main thread with Error.NONE. */
    public void init(Context appContext, OnEngineInitListener listener) {
        context = appContext.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE));
    }
}
