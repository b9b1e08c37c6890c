/*
 * Rescales DisplayMetrics so the screen width measures 360 dp, for the Application and optionally
 * an Activity. The first call to setCustomDensity or setAppDensity captures the system density and
 * scaled density, with defaultDensity 0 marking "not captured". That call also registers one
 * callback that tracks font-scale changes. Targets live in the object fields, so
 * setActivityDensity only copies them; it must follow one of the other two, or it writes zeros.
 */
package com.bridanix.test.utils

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.util.Log
import com.bridanix.test.utils.ext.pxToDp

object ScreenSupports {

    private const val TARGET_W_DP = 360f
    private var defaultDensity = 0f
    private var defaultScaleDensity = 0f

    private var targetDensity = 0f
    private var targetScaleDensity = 0f
    private var targetDensityDpi = 0

    fun setCustomDensity(activity: Activity, application: Application) {
        val appDisplayMetrics = application.resources.displayMetrics
        // Shared with setAppDensity: whichever runs first captures the defaults and registers its
        // callback, so this runs once per process.
        if (defaultDensity == 0f) {
            defaultDensity = appDisplayMetrics.density
            defaultScaleDensity = appDisplayMetrics.scaledDensity

            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    Log.d("Lanhu", "onConfigurationChanged")
                    if (newConfig.fontScale > 0) {
                        // Only refreshes the stored default; the scaled target changes on the next
                        // setCustomDensity call.
                        defaultScaleDensity = application.resources.displayMetrics.scaledDensity
                        Log.d("Lanhu", "newConfig.fontScale > 0  sNsD:$defaultScaleDensity")
                    }
                }

                override fun onLowMemory() {}
            })
        }

        // Example: 1080 px wide gives density 3.0. With defaults 2.75 and 3.025 (font scale 1.1),
        // the scaled density is 3.0 × 1.1 = 3.3.
        targetDensity = appDisplayMetrics.widthPixels / TARGET_W_DP
        targetScaleDensity = targetDensity * (defaultScaleDensity / defaultDensity)
        // 160 is the baseline dpi, and toInt truncates, so density 2.73 yields 436.
        targetDensityDpi = (160 * targetDensity).toInt()

        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetScaleDensity
        appDisplayMetrics.densityDpi = targetDensityDpi
        // Activity resources carry their own metrics, so they get the same values separately.
        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaleDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }

    fun setAppDensity(application: Application) {
        val appDisplayMetrics = application.resources.displayMetrics
        if (defaultDensity == 0f) {
            defaultDensity = appDisplayMetrics.density
            defaultScaleDensity = appDisplayMetrics.scaledDensity

            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    Log.d("Lanhu", "onConfigurationChanged")
                    if (newConfig.fontScale > 0) {
                        defaultScaleDensity = application.resources.displayMetrics.scaledDensity
                        Log.d("Lanhu", "newConfig.fontScale > 0  sNsD:$defaultScaleDensity")
                        // Unlike the callback in setCustomDensity, this reapplies the font ratio
                        // at once, writing to the metrics object captured on the first call.
                        targetScaleDensity = targetDensity * (defaultScaleDensity / defaultDensity)
                        appDisplayMetrics.scaledDensity = targetScaleDensity
                    }
                }

                override fun onLowMemory() {}
            })
        }
        // sw and sh are only logged.
        val sw = appDisplayMetrics.widthPixels.pxToDp()
        val sh = appDisplayMetrics.heightPixels.pxToDp()
        Log.d("Lanhu", "height:$sh---with:$sw")
        targetDensity = appDisplayMetrics.widthPixels / TARGET_W_DP
        targetScaleDensity = targetDensity * (defaultScaleDensity / defaultDensity)

        targetDensityDpi = (160 * targetDensity).toInt()

        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetScaleDensity
        appDisplayMetrics.densityDpi = targetDensityDpi
    }

    fun setActivityDensity(activity: Activity) {
        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaleDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }
}
