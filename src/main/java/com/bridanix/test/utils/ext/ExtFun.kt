/*
 * Top-level Kotlin extension helpers cover several jobs: toasts sent through ToastManager, change
 * listeners for data-binding observables, SHA-256 hashing, hex-string parsing, dp/sp/px
 * conversion, date formatting, and wrappers that gate a block on RetrofitHelper.isOnline. Many
 * helpers read App.getInstance(), so they depend on that application instance existing. Failures
 * in the coroutine and Result wrappers come back as a message string or a Result.Error; none of
 * these wrappers rethrow an Exception.
 */
package com.bridanix.test.utils.ext

import android.graphics.drawable.ColorDrawable
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.data.Result
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ToastManager
import com.bridanix.test.utils.network.RetrofitHelper
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun showToast(msg: Any, duration: Int = Toast.LENGTH_SHORT) {
    ToastManager.instance.showToast(msg, duration)
}

fun Any.showToast() = showToast(this)

fun <T> ObservableField<T>.addFieldChangeListener(
    action: (T?) -> Unit
): Observable.OnPropertyChangedCallback {
    // The callback ignores sender and propertyId and passes the field's current get() value to
    // action. The returned callback is already registered and is the handle for
    // removeOnPropertyChangedCallback.
    return object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            action(get())
        }
    }.also { addOnPropertyChangedCallback(it) }
}

/**
 * A null value becomes the text "null" instead of throwing.
 */
fun <T> ObservableField<T>.str(): String {
    return get().toString()
}

fun ObservableInt.addIntChangeListener(
    action: (Int) -> Unit
): Observable.OnPropertyChangedCallback {
    return object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            action(get())
        }
    }.also { addOnPropertyChangedCallback(it) }
}

fun ObservableBoolean.addBooleanChangeListener(
    action: (Boolean) -> Unit
): Observable.OnPropertyChangedCallback {
    return object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            action(get())
        }
    }.also { addOnPropertyChangedCallback(it) }
}

fun LiveData<Int>.getOrDefault(default: Int = 0): Int {
    return value ?: default
}

/**
 * Hashes the UTF-8 bytes with SHA-256 and writes the 32 bytes as 64 uppercase hex characters. It
 * then Base64-encodes those ASCII characters with NO_WRAP, which always gives 88 characters.
 */
fun String.encrypt(): String {
    val md = MessageDigest.getInstance("SHA-256")
    val hash = md.digest(toByteArray(Charset.forName("UTF-8")))
    val stringBuilder = StringBuilder()
    hash.forEach {
        // Masking with 0xff clears the sign extension, so byte -1 becomes "ff". Byte 10 gives "a",
        // which the next line pads to "0a".
        val hex = Integer.toHexString(0xff and it.toInt())
        if (hex.length == 1) stringBuilder.append("0")
        stringBuilder.append(hex)
    }
    return Base64.encode(stringBuilder.toString().uppercase(Locale.ENGLISH).toByteArray(), Base64.NO_WRAP)
        .toString(Charset.forName("UTF-8"))
}

@JvmName("isMatchOf") fun isMatch(input: String, regex: String): Boolean = input.isMatch(regex)

fun String.isMatch(regex: String): Boolean {
    return Pattern.matches(regex, this)
}

/**
 * Pairs characters into two-digit hex bytes. With an odd length the first character stands alone,
 * so "1ff" becomes ["1","ff"]. The list is then left-padded with supply up to byteSize: with
 * byteSize 3 it becomes ["0","1","ff"], giving bytes 0x00, 0x01, 0xFF. Values above 0x7F become
 * negative bytes, and any non-hex character throws NumberFormatException.
 */
fun String.toHexByteArray(byteSize: Int = 0, supply: String = "0") : ByteArray {
    Logs.d("STRING", this)
    val tmp1 = mutableListOf<String>()
    val tmp2 = mutableListOf<String>()
    for ((index, c) in this.withIndex()) {
        if (index % 2 == 0)
            tmp1.add(c.toString())
        else
            tmp2.add(c.toString())
    }
    val tmp3 = mutableListOf<String>()
    if (tmp1.size == tmp2.size)
        for (j in tmp1.indices) {
            val str = tmp1[j] + tmp2[j]
            tmp3.add(str)
        } else {
        tmp3.add(tmp1[0])
        for (j in tmp2.indices) {
            tmp3.add(tmp2[j] + tmp1[j + 1])
        }
    }

    while (tmp3.size < byteSize) {
        tmp3.add(0, supply)
    }

    Logs.d("STRING", tmp3.toString())

    val res = ByteArray(tmp3.size)
    tmp3.forEachIndexed { index, s ->
        res[index] = Integer.parseInt(s, 16).toByte()
    }

    return res
}

/**
 * The result is truncated, not rounded. For example, 10dp at density 2.75 gives 27.5, which
 * becomes 27.
 */
fun Float.dpToPx(): Int {
    val metrics: DisplayMetrics = App.getInstance().resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics).toInt()
}

@JvmName("dpToPxOf") fun dpToPx(dp: Float): Int = dp.dpToPx()

fun Int.dpToPx(): Int = toFloat().dpToPx()

fun Float.spToPx(): Int {
    val metrics: DisplayMetrics = App.getInstance().resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, metrics).toInt()
}

/**
 * Divides by density without rounding, so 27px at density 2.75 gives about 9.82.
 */
fun Int.pxToDp(): Float {
    val dp = this / App.getInstance().resources.displayMetrics.density
    return dp
}

fun Int.pxToSp(): Float {
    val sp = this / App.getInstance().resources.displayMetrics.scaledDensity
    return sp
}

fun Long.timeFormat(
    pattern: String = "yyyy-MM-dd HH:mm:ss",
    locale: Locale = Locale.getDefault()
): String {
    // SimpleDateFormat.format treats the Long as epoch milliseconds. A new formatter is built on
    // each call.
    return SimpleDateFormat(pattern, locale).format(this)
}

fun GlobalScope.requestOnUiThread(
    executable: suspend CoroutineScope.() -> Unit,
    onException: (String) -> Unit
): Job {
    // The block runs on the main dispatcher. An offline check throws a localized exception, which
    // reaches onException like any other failure.
    return launch(Dispatchers.Main) {
        try {
            if (RetrofitHelper.isOnline())
                executable()
            else
                throw Exception(App.getInstance().getString(R.string.network_offline))
        } catch (e: Exception) {
            // This java.util.concurrent.CancellationException is the type behind coroutine
            // cancellation, so a cancelled job ends silently without calling onException.
            if (e is CancellationException) return@launch

            // An exception with no message is reported as the text "null".
            onException(e.message.toString())
        }
    }
}

/**
 * requestOnUiThread in the given scope.
 */
@JvmName("requestOnUiThreadIn")
fun requestOnUiThread(
    scope: GlobalScope,
    after: suspend CoroutineScope.() -> Unit,
    error: (String) -> Unit
): Job = scope.requestOnUiThread(after, error)

/**
 * Only Exception is caught; an Error still propagates out of the call.
 */
fun <R> tryCatch(block: () -> R): Result<R> {
    return try {
        Result.Success(block())
    } catch (e: Exception) {
        Result.Error(e)
    }
}

/**
 * Checks connectivity before running block. Going offline yields Result.Error with the localized
 * offline message, and block is not run.
 */
fun <R> requestCatch(block: () -> R): Result<R> {
    return try {
        if (RetrofitHelper.isOnline())
            Result.Success(block())
        else
            throw Exception(App.getInstance().getString(com.bridanix.test.R.string.network_offline))
    } catch (e: Exception) {
        Result.Error(e)
    }
}

fun AlertDialog.customizeDialog(margin: Float) {
    // The margin is converted from dp and subtracted once from the full screen width in pixels.
    val width = App.getInstance().resources.displayMetrics.widthPixels - margin.dpToPx()
    val window = window
    window?.run {
        // ColorDrawable(0) is fully transparent, so the dialog's default window background
        // disappears. When window is null, nothing changes.
        setBackgroundDrawable(ColorDrawable(0))
        setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
