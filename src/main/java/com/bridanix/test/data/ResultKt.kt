/*
 * Extension helpers for Result that test for success and read error messages. JvmName sets the
 * Java-facing class name and the name of one function.
 */
@file:JvmName("ResultKt")

package com.bridanix.test.data

import java.util.concurrent.CancellationException

/**
 * This is true only for Success whose data is non-null.
 */
val Result<*>.succeeded get() = this is Result.Success && data != null

/** 错误消息 **/
val Result<*>.errorMessage get() = (this as Result.Error).exception.message.toString()
/**
 * Casts to Error, so any other Result throws ClassCastException; a null message becomes the string
 * "null".
 */
@JvmName("errorMessageOf") fun getErrorMessage(result: Result<*>) = result.errorMessage

/** 错误消息, 排除对应异常 **/
fun Result<*>.errorMessageExcept(predicate: (ex: Exception) -> Boolean) = when (this) {
    is Result.Error -> when (predicate(this.exception)) {
        // Returns null when the predicate accepts the exception, and also for Success.
        true /*condition is true*/ -> null
        else -> this.exception.message.toString()
    }
    else -> null
}

/** 错误消息，如果不是CancellationException **/
fun Result<*>.ifNotCancellationException(): String? {
    // Returns null for Success and for a CancellationException, and otherwise the message.
    return when (this) {
        is Result.Error -> when (this.exception is CancellationException) {
            true -> null
            else -> this.exception.message.toString()
        }
        else -> null
    }
}
