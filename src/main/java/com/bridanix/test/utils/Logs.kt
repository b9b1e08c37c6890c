/*
 * Wraps android.util.Log with four levels, each public overload funnelling into a private level
 * method that builds the tag, splits long text with handleLargeLog and appends a short caller
 * trace from getTraceElement. Throwable overloads first turn the exception into text with
 * toStackTraceString. Every level is gated on isDebug, which is false here, so no call writes
 * anything until it is set to true.
 */
package com.bridanix.test.utils

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object Logs {

    private val isDebug = false
    private const val debugTag = "NewIP_Logs"

    /** 方法栈最小偏移 */
    private const val MIN_STACK_OFFSET = 3

    /** 打印方法栈的层数 */
    private const val METHOD_COUNT = 2

    /** stack trace 最大长度（128KB） */
    private const val MAX_STACK_TRACE_SIZE = 128 * 1024 - 1

    /** 日志分割段落长度：3KB */
    private const val SEGMENT_SIZE = 3 * 1024

    fun v(message: String) {
        verbose(null, message)
    }

    fun v(`object`: Any, message: String) {
        // The class simple name becomes the tag suffix; for an anonymous object it is empty, so
        // debugTag is used alone.
        verbose(`object`::class.java.simpleName, message)
    }

    private fun verbose(tag: String?, message: String) {
        if (isDebug) {
            // The tag is debugTag alone for a null or blank tag, otherwise debugTag plus a dash
            // and the tag, e.g. "NewIP_Logs-Main".
            val tagByTarget = debugTag + if (tag.isNullOrBlank()) "" else "-$tag"
            try {
                handleLargeLog(message, getTraceElement()) { Log.v(tagByTarget, " \n$it") }
            } catch (e: Exception) {
                // Reached when the Android log call throws, e.g. on a plain JVM. Earlier chunks
                // may already have been logged, and this prints the whole message to stdout
                // without the trace.
                println("$tagByTarget>>>$message")
            }
        }
    }

    fun d(message: String) {
        debug(null, message)
    }

    fun d(`object`: Any, message: String) {
        debug(`object`::class.java.simpleName, message)
    }

    fun d(tag: String, message: String) {
        debug(tag, message)
    }

    private fun debug(tag: String?, message: String) {
        if (isDebug) {
            val tagByTarget = debugTag + if (tag.isNullOrBlank()) "" else "-$tag"
            try {
                handleLargeLog(message, getTraceElement()) { Log.d(tagByTarget, " \n$it") }
            } catch (e: Exception) {
                println("$tagByTarget>>>$message")
            }
        }
    }

    fun w(e: Throwable) {
        w(toStackTraceString(e))
    }

    fun w(message: String) {
        warn(null, message)
    }

    fun w(`object`: Any, message: String) {
        warn(`object`::class.java.simpleName, message)
    }

    fun w(tag: String, message: String) {
        warn(tag, message)
    }

    fun w(`object`: Any, e: Throwable) {
        warn(`object`::class.java.simpleName, toStackTraceString(e))
    }

    private fun warn(tag: String?, message: String) {
        if (isDebug) {
            val tagByTarget = debugTag + if (tag.isNullOrBlank()) "" else "-$tag"
            try {
                handleLargeLog(message, getTraceElement()) {
                    // Warnings and errors put a marker line before each chunk, while verbose and
                    // debug put only a line break.
                    Log.w(tagByTarget, "↓↓↓↓↓↓↓↓↓LOG↓↓↓↓↓↓↓↓↓\n$it")
                }
            } catch (e: Exception) {
                println("$tagByTarget>>>$message")
            }
        }
    }

    fun e(e: Throwable) {
        // Resolves to the String overload below, since the argument is already a String.
        e(toStackTraceString(e))
    }

    fun e(message: String) {
        error(null, message)
    }

    fun e(`object`: Any, message: String) {
        error(`object`::class.java.simpleName, message)
    }

    fun e(tag: String, message: String) {
        error(tag, message)
    }

    fun e(`object`: Any, e: Throwable) {
        error(`object`::class.java.simpleName, toStackTraceString(e))
    }

    private fun error(tag: String?, message: String) {
        if (isDebug) {
            val tagByTarget = debugTag + if (tag.isNullOrBlank()) "" else "-$tag"
            try {
                handleLargeLog(message, getTraceElement()) {
                    Log.e(tagByTarget, "↓↓↓↓↓↓↓↓↓LOG↓↓↓↓↓↓↓↓↓\n$it")
                }
            } catch (e: Exception) {
                println("$tagByTarget>>>$message")
            }
        }
    }

    /** 处理长日志 */
    private fun handleLargeLog(content: String, traceElement: String, log: (String) -> Unit) {
        // Chunks of SEGMENT_SIZE (3072) chars are sent in order, and the caller trace is appended
        // only to the last piece. For example, 7000 chars log as 3072, 3072, then 856 plus the
        // trace. An empty message logs just the trace.
        var _content = content
        while (_content.length > SEGMENT_SIZE) {
            log(_content.substring(0, SEGMENT_SIZE))
            _content = _content.substring(SEGMENT_SIZE)
        }
        log(_content + traceElement)
    }

    /** 将异常堆栈转换为字符串，过长时截断 */
    private fun toStackTraceString(throwable: Throwable): String {
        val out = StringWriter()
        val ps = PrintWriter(out)

        throwable.printStackTrace(ps)

        var stackTrace = out.toString()
        // Longer traces keep the first 131047 chars plus the 24-char suffix, so the result is
        // exactly MAX_STACK_TRACE_SIZE (131071) long.
        if (stackTrace.length > MAX_STACK_TRACE_SIZE) {
            stackTrace = stackTrace.substring(0, MAX_STACK_TRACE_SIZE - 24) + " [stack trace too large]"
        }
        return stackTrace
    }

    private fun getTraceElement(): String {
        return try {
            val stackArray = Thread.currentThread().stackTrace

            val stackOffset = getStackOffset(stackArray)
            //corresponding method count with the current stack may exceeds the stack trace. Trims the count
            var _methodCount = METHOD_COUNT
            // With METHOD_COUNT 2 and offset 8 on a 9-frame stack, the count is cut to 9 - 8 - 1 =
            // 0, so nothing is printed.
            if (_methodCount + stackOffset > stackArray.size) {
                _methodCount = stackArray.size - stackOffset - 1
            }
            val builder = StringBuilder()
            var space = "    "
            // Prints frame offset+2, then offset+1: the outer caller first and the direct caller
            // of Logs last, each indented four more spaces. If getStackOffset returned -1, this
            // reads frames 1 and 0.
            for (i in _methodCount downTo 1) {
                val stackIndex = i + stackOffset
                if (stackIndex >= stackArray.size) {
                    continue
                }
                builder.append("\n").append(space).append(
                    getSimpleClassName(stackArray[stackIndex].className)
                ).append(".")
                    .append(stackArray[stackIndex].methodName)
                    .append(" ")
                    .append("(")
                    .append(stackArray[stackIndex].fileName)
                    .append(":")
                    .append(stackArray[stackIndex].lineNumber)
                    .append(")")
                space += "    "
            }
            return builder.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Keeps the text after the last dot; a name without a dot is returned whole, because
     * lastIndexOf gives -1.
     */
    private fun getSimpleClassName(name: String): String = name.substring(name.lastIndexOf(".") + 1)

    /**
     * Scans from MIN_STACK_OFFSET for the first frame whose class is not Logs and returns the
     * index before it, so offset+1 is the caller. Frames below index 3 are never checked, and -1
     * is returned when no such frame exists.
     */
    private fun getStackOffset(trace: Array<StackTraceElement>): Int {
        var i = MIN_STACK_OFFSET
        val n = trace.size
        while (i < n) {
            val e = trace[i]
            val name = e.className
            if (name != Logs::class.java.name) {
                return --i
            }
            i++
        }
        return -1
    }
}
