package com.bridanix.test.utils.network

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** The backend stand-in, started once; fresh() reloads its seed and points the app at it. */
object StandInBackend {
    private val server: BackendServer by lazy { BackendServer(0).also { it.start() } }

    fun fresh(): BackendServer {
        server.reset()
        System.setProperty(RetrofitHelper.BASE_URL_SETTING, server.baseUrl())
        return server
    }

    /** Runs main-looper work until done() holds, for replies that arrive on Dispatchers.Main. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
