package com.bridanix.test.projectApp.connectConfig.router.common

import android.content.Context

/**
 * Reads an asset file as UTF-8 text.
 */
object JsonTools {
    @JvmStatic
    fun getJson(fileName: String, context: Context): String {
        return context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
