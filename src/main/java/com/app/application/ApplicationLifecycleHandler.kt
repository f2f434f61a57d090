/*
 * Tracks process-wide foreground/background state and the most recently started activity, using
 * activity lifecycle callbacks and component callbacks together. A hidden-UI memory trim marks the
 * app as backgrounded, and the next activity resume clears that flag. The started activity is
 * recorded and dropped again when that same activity is destroyed. All state lives in the
 * companion object, so any code can read it without holding a handler instance.
 */
package com.app.application

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer

import qa.aspirezone.hc.chatassistant.utils.Logger

class ApplicationLifecycleHandler(private val mContext: Context) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public override fun onConfigurationChanged(newConfig: Configuration) {
    }

    public override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI is no longer visible, so it
        // serves as the background signal; other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Logger.v(TAG, "App went to background")
            isInBackground = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

    }

    override fun onActivityResumed(activity: Activity) {
        // The flag is set only by the trim callback, so this logs once per return rather than on
        // every resume.
        if (isInBackground) {
            Logger.v(TAG, "App went to foreground")
            isInBackground = false

        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a newer activity's reference if an older activity is destroyed
        // after the newer one started.
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        private val TAG = ApplicationLifecycleHandler::class.java
                .simpleName
        /**
         * These fields are process-wide. currentActivity keeps the last started activity until it
         * is destroyed.
         */
        var currentActivity: Activity? = null
        var countDownTimer: CountDownTimer? = null
        var isInBackground = false
    }
}
