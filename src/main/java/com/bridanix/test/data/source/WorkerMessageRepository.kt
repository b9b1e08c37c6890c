/*
 * Keeps one shared holder of the current worker message and three observable message lists
 * (feedback, remind and failure). Each list is exposed read-only, while its mutable source stays
 * private.
 */
package com.bridanix.test.data.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bridanix.test.data.TestWorkerMessage

class WorkerMessageRepository private constructor() {

    companion object {

        private var instance: WorkerMessageRepository? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): WorkerMessageRepository {
            if (instance == null) {
                instance = WorkerMessageRepository()
            }
            return instance!!
        }
    }
    var currentMessage: TestWorkerMessage? = null

    private val _feedbackList = MutableLiveData<List<TestWorkerMessage>>()
    val feedbackList: LiveData<List<TestWorkerMessage>> = _feedbackList

    private val _remindList = MutableLiveData<List<TestWorkerMessage>>()
    val remindList: LiveData<List<TestWorkerMessage>> = _remindList

    private val _failureList = MutableLiveData<List<TestWorkerMessage>>()
    val failureList: LiveData<List<TestWorkerMessage>> = _failureList
}
