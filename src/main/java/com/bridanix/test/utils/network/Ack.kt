/*
 * Defines the response status strings: T holds "0" for success, and F holds "F" for failure.
 */
package com.bridanix.test.utils.network

object Ack {
    const val F = "F" //请求失败
    const val T = "0" //请求成功
}
