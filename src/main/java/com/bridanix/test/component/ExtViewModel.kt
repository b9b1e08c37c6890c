package com.bridanix.test.component

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridanix.test.utils.AccountManager
import kotlinx.coroutines.Job

/**
 * Base of the app's view models: keeps its running requests by key (the API path) so a new request
 * can cancel the last one of the same kind, and cancels them all when the model is cleared.
 * resIdNotice and strNotice carry messages for the screen; isLoading its progress state.
 */
open class ExtViewModel : ViewModel() {

    private val jobs = HashMap<String, Job>()

    open val accountHelper: AccountManager by lazy { AccountManager.instance }

    @JvmField
    val resIdNotice = MutableLiveData<Int>()

    @JvmField
    val strNotice = MutableLiveData<String>()

    fun getResIdNotice(): MutableLiveData<Int> = resIdNotice

    fun getStrNotice(): MutableLiveData<String> = strNotice

    fun addJob(key: String, job: Job) {
        cancelJob(key)
        jobs[key] = job
    }

    fun cancelJob(key: String) {
        jobs.remove(key)?.cancel()
    }

    fun cancelAllJob() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }

    override fun onCleared() {
        super.onCleared()
        cancelAllJob()
    }
}
