/*
 * Builds an OkHttp request body whose payload is a JSONObject filled through create's lambda.
 * writeTo serializes that object as UTF-8 JSON each time the body is written, so changes made
 * through content before sending still reach the request.
 */
package com.bridanix.test.utils.network

import java.io.IOException

import kotlin.text.Charsets

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

import org.json.JSONObject

class RequestJsonBody : RequestBody() {
    private val contentJson = JSONObject()

    val content: JSONObject
        get() = contentJson

    override fun contentType(): MediaType? {
        return MediaType.parse("application/json; charset=utf-8")
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val contentString = contentJson.toString()
        val bytes = contentString.toByteArray(Charsets.UTF_8)
        checkOffsetAndCount(bytes.size.toLong(), 0, bytes.size.toLong())
        sink.write(bytes, 0, bytes.size)
    }

    private fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
        // Rejects a negative offset or count (or-ing two values is negative if either is) or a
        // range past the end; for example, length 10, offset 4 and count 7 fails because 10 - 4 <
        // 7.
        if ((offset or count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw ArrayIndexOutOfBoundsException()
        }
    }

    companion object {

        /**
         * The lambda gets the same JSONObject as receiver and argument, so put(...) and
         * it.put(...) write to one object.
         */
        fun create(build: JSONObject.(JSONObject) -> Unit): RequestJsonBody {
            val body = RequestJsonBody()
            body.contentJson.build(body.contentJson)
            return body
        }
    }
}
