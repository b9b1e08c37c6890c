/*
 * Backs a String property with one SharedPreferences entry named by key, so each read and write of
 * the property goes straight to the stored value.
 */
package com.bridanix.test.utils

import android.content.SharedPreferences

import com.bridanix.test.App

import kotlin.reflect.KProperty

/**
 * example:
 *    private var token: String by StringDelegate("token")
 *    token = data
 *    "you token is $token"
 */
class StringDelegate(private val key: String, private val default: String = "") {
    private val sharedPreferences: SharedPreferences = App.instance.getSharedPreferences()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        // If the key has never been written, this returns the default, which is an empty string
        // unless another is given.
        return sharedPreferences.getString(key, default)!!
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // apply() saves to disk in the background, but a later read through getString already sees
        // the new value.
        sharedPreferences.edit().putString(key, value).apply()
    }
}
