/*
 * Application subclass that sets up the Aliyun IoT SDK at launch, tracks the last started
 * activity, registers native page routes and listens to every downstream mobile-channel message.
 * onCreate stores the singleton first, so later code can reach it. It then reads the bundled
 * country list for SDKInitHelper and registers the lifecycle callbacks, the BundleManager page
 * registration and the downstream listener. The activity seen in onActivityStarted is shared
 * through activity and getLiveAppCompatActivity. Start status is kept in a lazily opened private
 * SharedPreferences file.
 */
package com.bridanix.test

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.databinding.ObservableBoolean

import com.alibaba.fastjson.JSON
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel
import com.aliyun.iot.aep.component.router.IUrlHandler
import com.aliyun.iot.aep.routerexternal.RouterExternal
import com.aliyun.iot.aep.sdk.IoTSmart
import com.aliyun.iot.aep.sdk.framework.AApplication
import com.aliyun.iot.aep.sdk.framework.bundle.BundleManager
import com.aliyun.iot.aep.sdk.framework.bundle.IBundleRegister
import com.aliyun.iot.aep.sdk.framework.bundle.PageConfigure
import com.bridanix.test.projectApp.connectConfig.ilop.SDKInitHelper
import com.bridanix.test.projectApp.connectConfig.router.common.JsonTools
import com.bridanix.test.utils.ScreenSupports

import java.util.ArrayList

class App : AApplication() {
    /**
     * Holds the most recently started activity. It is not cleared on stop or destroy, which is why
     * getLiveAppCompatActivity checks isDestroyed.
     */
    private var sActivity:Activity? = null
    companion object {
        /**
         * Renames the JVM getter to instance(), so it does not clash with the explicit
         * getInstance() declared below.
         */
        @get:JvmName("instance")
        lateinit var instance: App
            private set

        /**
         * Gives Java callers App.getInstance(). Before onCreate assigns instance, lateinit access
         * throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getInstance(): App = instance

        /**
         * Key under which the start status is stored, holding PORTION_STARTED (0) or
         * COMPLETE_STARTED (1).
         */
        const val START_STATUS = "start_status"
        const val PORTION_STARTED = 0
        const val COMPLETE_STARTED = 1
    }

    val foreground = ObservableBoolean(false)

    override fun onCreate() {
        super.onCreate()
        // Assigned before SDK setup, so anything reached from the init calls below can already use
        // App.instance.
        instance = this
        ScreenSupports.setAppDensity(this)

        // The bundled country_list.json is read and parsed with fastjson into IoTSmart.Country
        // objects, which SDKInitHelper needs.
        var json = JsonTools.getJson("country_list.json", this)
        var countries = JSON.parseArray(json,IoTSmart.Country::class.java)

        SDKInitHelper.init(this, countries)

        // Of these callbacks, only onActivityStarted does anything; it records the activity for
        // later lookups.
        registerActivityLifecycleCallbacks(object :
                ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {

            }

            override fun onActivityResumed(activity: Activity?) {
            }

            override fun onActivityStarted(activity: Activity?) {
                sActivity = activity
            }


            override fun onActivityDestroyed(activity: Activity?) {

            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

            }

            override fun onActivityStopped(activity: Activity?) {

            }
        })
        BundleManager.init(this, object : IBundleRegister {
            override fun registerPage(application: Application?, configure: PageConfigure?) {
                // Navigations are skipped unless both navigationCode and navigationIntentUrl are
                // non-null and non-empty.
                if(configure!=null&&configure.navigationConfigures!=null){
                    val hosts= ArrayList<String>()
                    val navigations= ArrayList<PageConfigure.NavigationConfigure>()

                    for(navigation in configure.navigationConfigures) {
                        if(navigation.navigationCode != null && navigation.navigationCode.isNotEmpty()
                                && navigation.navigationIntentUrl!=null && (navigation.navigationIntentUrl.isNotEmpty())) {
                            // Builds a separate NavigationConfigure copy of the four routing
                            // fields, which the handler keeps.
                            val navigationInternal=PageConfigure.NavigationConfigure()
                            navigationInternal.navigationCode=navigation.navigationCode
                            navigationInternal.navigationIntentUrl=navigation.navigationIntentUrl
                            navigationInternal.navigationIntentAction=navigation.navigationIntentAction
                            navigationInternal.navigationIntentCategory=navigation.navigationIntentCategory
                            navigations.add(navigationInternal)

                            // hosts is created once per registerPage call and grows with each
                            // accepted navigation. Each registerNativePages call therefore passes
                            // every URL accepted so far, together with the handler for the current
                            // navigation; with two entries, the second call passes both URLs.
                            hosts.add(navigationInternal.navigationIntentUrl)
                            // Maps the navigation code to its URL, so the router can resolve a
                            // code to a page.
                            RouterExternal.getInstance().registerNativeCodeUrl(navigationInternal.navigationCode,navigationInternal.navigationIntentUrl)
                            RouterExternal.getInstance().registerNativePages(hosts, NativeUrlHandler(navigationInternal))
                        }
                    }
                }
            }
        })

        MobileChannel.getInstance().registerDownstreamListener(true, object : IMobileDownstreamListener{
            override fun onCommand(method: String, data: String) {
                Log.e(".............","接收到Topic = "+method+", data="+data)
            }

            // Returning true for every method routes all downstream messages to onCommand, which
            // only logs them.
            override fun shouldHandle(method: String): Boolean {
                // 全量下发消息
                return true
            }

        })
    }

    val activity: Activity?
        get() = sActivity

    fun getLiveAppCompatActivity(): AppCompatActivity? {
        try {
            // A null sActivity, or one that is not an AppCompatActivity, fails the cast and is
            // caught, returning null. A destroyed activity also yields null.
            val activity = sActivity as AppCompatActivity
            if(!activity.isDestroyed){
                return activity
            }
        }catch (e:Exception){
            return null
        }
        return null
    }

    /**
     * SYNCHRONIZED mode opens the "cache_" plus package-name preferences file once, even if it is
     * first accessed from several threads at the same time.
     */
    private val sharedPreferencesDelegate: Lazy<SharedPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getSharedPreferences("cache_${packageName}", Context.MODE_PRIVATE)
    }

    /**
     * The core-ktx edit block uses apply() by default, so the write happens asynchronously.
     */
    private fun portionStarted() = getSharedPreferences().edit {
        putInt(START_STATUS, PORTION_STARTED)
    }

    /**
     * 应用程序启动完成
     */
    fun startCompleted() = getSharedPreferences().edit {
        putInt(START_STATUS, COMPLETE_STARTED)
    }

    fun getSharedPreferences(): SharedPreferences {
        return sharedPreferencesDelegate.value
    }

    /**
     * 原生地片URL处理类
     */
    private class NativeUrlHandler internal constructor(private val navigationConfigure: PageConfigure.NavigationConfigure) : IUrlHandler {
        private val TAG = "ApplicationHelper\$NativeUrlHandler"
        /**
         * Builds an intent from the URL, adding the stored action and category when present, and
         * forwards the caller's bundle and request code.
         */
        override fun onUrlHandle(context: Context?, url: String?, bundle: Bundle, startActForResult: Boolean, reqCode: Int) {
            // A null context, or a null or empty URL, returns without starting anything.
            if (context == null || url == null || url.isEmpty()) {
                return
            }
            val intent = Intent()
            intent.data = Uri.parse(url)
            if (navigationConfigure.navigationIntentAction != null) {
                intent.action = navigationConfigure.navigationIntentAction
            }
            if (navigationConfigure.navigationIntentCategory != null) {
                intent.addCategory(navigationConfigure.navigationIntentCategory)
            }
            // On Android O and later, the intent is limited to this app's package, so only its own
            // components can resolve it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setPackage(context.packageName)
            }
            startActivity(context, intent, bundle, startActForResult, reqCode)
        }

        private fun startActivity(context: Context?, intent: Intent?, bundle: Bundle?, startActForResult: Boolean, reqCode: Int) {
            if (context == null || intent == null) {
                return
            }
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            // Starting for a result needs an Activity context; any other context type returns
            // silently.
            if (startActForResult) {
                if (context !is Activity) {
                    return
                }
                context.startActivityForResult(intent, reqCode)
            } else {
                // Application and Service contexts need FLAG_ACTIVITY_NEW_TASK to start an
                // activity. A context of any other type falls through every branch and starts
                // nothing.
                if (context is Application) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else if (context is Activity) {
                    context.startActivity(intent)
                } else if (context is Service) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }

    }
}
