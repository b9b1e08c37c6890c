/*
 * Loads the bundled change log into paired version and detail lists and asks the update service
 * whether a newer build exists. The init block fills both lists once and in the same order, so
 * index i of each list belongs to the same entry. checkAppVersion runs in viewModelScope and keeps
 * isLoading raised for its whole run. It reports through versionMessage (a download link),
 * resIdNotice (already the latest) or strNotice (server or error text). currentVersion and
 * currentDetail start empty and change only through their setters.
 */
package com.bridanix.test.projectApp.mine.about.version

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.data.Result
import com.bridanix.test.data.ack.VerCheckAck
import com.bridanix.test.data.ifNotCancellationException
import com.bridanix.test.utils.UpgradeManager
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.launch

class VersionViewModel : ViewModel() {
    /**
     * Kept parallel to details; the getters return these lists by reference, so changes made by
     * callers alter this state.
     */
    private val versions = arrayListOf<String>()
    private val details = arrayListOf<String>()
    private var currentVersion = ""
    private var currentDetail = ""

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading
    private val _resIdNotice = MutableLiveData<Int>()
    val resIdNotice: LiveData<Int> get() = _resIdNotice
    private val _strNotice = MutableLiveData<String>()
    val strNotice: LiveData<String> get() = _strNotice

    private val _versionMessage = MutableLiveData<String>()
    val versionMessage: LiveData<String> get() = _versionMessage

    fun getVersions() = versions

    fun getDetails() = details

    fun getCurrentVersion() = currentVersion

    fun setCurrentVersion(currentVersion: String) {
        this.currentVersion = currentVersion
    }

    fun getCurrentDetail() = currentDetail

    fun setCurrentDetail(currentDetail: String) {
        this.currentDetail = currentDetail
    }

    init {
        // Each change log entry has the form "version@detail"
        val changelogs = App.getInstance().resources.getStringArray(R.array.change_logs)
        for (changelog in changelogs) {
            // The split is at the first "@", so "1.2@Fix@crash" gives "1.2" and "Fix@crash"; an
            // entry without "@" is added whole to both lists.
            versions.add(changelog.substringBefore("@"))
            details.add(changelog.substringAfter("@"))
        }
    }

    fun checkAppVersion() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setValue is allowed here.
            _isLoading.setValue(true)
            val result = try {
                // Going offline is thrown as an exception so it ends in the same Error result as
                // any other failure.
                if (!RetrofitHelper.isOnline())
                    throw Exception(App.getInstance().getString(R.string.network_offline))
                val response: VerCheckAck = UpgradeManager.checkUpdate()
                if (response.code == "0") {
                    // With code "0" but no data, nothing is posted and only the loading flag
                    // changes.
                    if (response.data != null) {
                        // parseInt throws NumberFormatException on a non-numeric versionCode,
                        // which the catch turns into an Error result.
                        val newVerCode =
                            Integer.parseInt(response.data!!.versionCode)
                        // 28 is the version code of the installed build
                        if (newVerCode > 28) {
                            // For example, a versionCode of "29" passes the check and is stored
                            // here before the link is built.
                            UpgradeManager.NEW_VER_CODE = newVerCode
                            // The "backend.url" setting, when set, points the OSS host at this machine
                            val downloadUrl =
                                (System.getProperty(RetrofitHelper.BASE_URL_SETTING) ?: "https://api.vendor-cloud.example/") + "openapi/v1/oss/download/" + response.data!!.path
                            _versionMessage.value = downloadUrl
                        } else {
                            // An equal or lower code counts as up to date, so any downloaded
                            // package is removed.
                            UpgradeManager.cleanApkFile()
                            _resIdNotice.value = R.string.current_ver_is_latest
                        }
                    }
                } else {
                    _strNotice.value = response.message
                }
                Result.Success(Unit)
            } catch (e: Exception) {
                Result.Error(e)
            }
            // Whenever ifNotCancellationException yields a non-null value, that value is posted to
            // strNotice.
            result.ifNotCancellationException()?.let {
                _strNotice.value = it
            }
            // This runs after both success and caught failures, so the loading flag is cleared
            // once the check ends.
            _isLoading.setValue(false)
        }
    }
}
