package com.bridanix.test.data

/**
 * 这是一个测试用的数据类，
 * 用一个固定的结构去描述result
 * [messageType] 以此表示消息的类型
 * [message] 具体的消息
 * [state] 消息的状态，可更新
 */
data class TestWorkerMessage(
        val messageType: Int,
        val message: String,
        var state: Int
)
