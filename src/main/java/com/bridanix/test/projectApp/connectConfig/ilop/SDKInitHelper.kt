package com.bridanix.test.projectApp.connectConfig.ilop

import android.app.Application
import com.aliyun.iot.aep.sdk.IoTSmart
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.projectApp.login.MyOALoginAdapter

/**
 * Starts the IoT SDK for the app's country list and hands it the login adapter that signs in to
 * the IoT account with the auth code from the engineering backend.
 */
object SDKInitHelper {
    @JvmStatic
    fun init(app: Application, countries: List<IoTSmart.Country>?) {
        IoTSmart.init(app, countries)
        LoginBusiness.init(app, MyOALoginAdapter(app))
    }
}
