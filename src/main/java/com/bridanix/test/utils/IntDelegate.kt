package com.bridanix.test.utils

import android.content.SharedPreferences
import com.bridanix.test.App
import kotlin.reflect.KProperty

/**
 * SharedPreferences Int类型属性代理
 *
 * @property key String  key
 * @property default_ Int  default value
 * @property sharedPreferences SharedPreferences
 */
class IntDelegate (private val key: String, private val default_: Int = 0) {
    /**
     * Captured once at construction, so App.instance must already be initialised when the
     * delegated property is created.
     */
    private val sharedPreferences: SharedPreferences = App.instance.getSharedPreferences()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return sharedPreferences.getInt(key, default_)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        // apply() updates memory at once and writes to disk later; a following getValue already
        // sees the new value.
        sharedPreferences.edit().putInt(key, value).apply()
    }

}
