/*
 * Shows centred toasts through one shared instance that reuses a single toast view. showToast
 * turns the message into text, then compares it with mContent, the last text shown. If the shared
 * view is still on screen with that same text, nothing happens; otherwise createAndShowToast
 * builds a new Toast on the shared view and records its text.
 */
package com.bridanix.test.utils

import android.view.Gravity
import android.widget.Toast

import com.bridanix.test.App

import kotlin.LazyThreadSafetyMode

class ToastManager private constructor() {
    private var mContent: String? = null
    private val mView = Toast.makeText(App.instance, "", Toast.LENGTH_SHORT).view

    companion object{
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ToastManager()
        }
    }

    private fun asString(any: Any): String {
        // An Int is read as a string resource id, so R.string values and plain text go through the
        // same path.
        return if (any is Int) App.instance.getString(any) else any.toString()
    }

    fun showToast(msg: Any, duration: Int = Toast.LENGTH_SHORT) {
        val content = asString(msg)
        if (mView.isShown) {
            Logs.d(this, "isShown:true")
            // Same text while visible is dropped; different text replaces the toast at once.
            if (content != mContent) {
                Logs.d(this, "content != mContent")
                createAndShowToast(msg, duration)
            }
        } else {
            Logs.d(this, "isShown:false")
            createAndShowToast(msg, duration)
        }
    }

    private fun createAndShowToast(msg: Any, duration: Int = Toast.LENGTH_SHORT){
        Toast(App.instance).apply {
            view = mView
            // Recorded before show() so the next showToast call can compare against it.
            mContent = asString(msg)
            setDuration(duration)
            setText(asString(msg))
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }
}
