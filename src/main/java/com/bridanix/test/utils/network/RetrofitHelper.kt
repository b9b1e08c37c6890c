package com.bridanix.test.utils.network

import com.bridanix.test.App
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.NetUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit Webservice for the engineering backend. Every request carries the login token
 * of AccountManager in the Authorization header once there is one.
 */
object RetrofitHelper {
    /**
     * The setting that names the backend: the system property "backend.url" when it is set (the
     * tests and the start command point it at the stand-in on 127.0.0.1), else API.URL.TEST_URL.
     */
    const val BASE_URL_SETTING = "backend.url"

    private var builtFor: String? = null
    private lateinit var service: Webservice

    @get:JvmName("webservice")
    val webservice: Webservice
        get() = getWebservice()

    /**
     * Built again when the base URL setting has changed since the last call.
     */
    @Synchronized
    fun getWebservice(): Webservice {
        val baseUrl = System.getProperty(BASE_URL_SETTING) ?: API.URL.TEST_URL
        if (baseUrl != builtFor) {
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val token = AccountManager.instance.token
                    val request = if (token.isBlank()) chain.request()
                    else chain.request().newBuilder().header("Authorization", token).build()
                    chain.proceed(request)
                }
                .build()
            service = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Webservice::class.java)
            builtFor = baseUrl
        }
        return service
    }

    fun isOnline(): Boolean = NetUtil.isConnected(App.instance)
}
