/*
 * Builds paged house-list queries for a project, status and search word, sends them through the
 * shared web service and hands each reply to an OnAcceptenceListener. First-page and next-page
 * requests both go through sendRequest, which keeps only one call to the house-list endpoint
 * pending. handleResult stores the page number and total from each successful reply, and the
 * next-page guard reads both, so a first-page call has to succeed before more pages can load.
 */
package com.bridanix.test.projectApp.acceptence

import androidx.lifecycle.MutableLiveData
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.HouseMessageAck
import com.bridanix.test.utils.ext.getOrDefault
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class AcceptenceModel : ExtViewModel() {
    /**
     * Last page number reported by the server; it stays zero until a successful reply arrives.
     */
    private var pageNo = 0
    private var pageSize = 20
    private val dataSize = MutableLiveData<Int>()


    /**
     * Always asks for page 1, so a new filter or search restarts the list; the stored pageNo
     * changes only when the reply comes back.
     */
    fun getHousRequest(projectId: String, status: String, keyWord: String, listener: OnAcceptenceListener) {
        val body = RequestJsonBody.create {
            put("projectId", projectId)
            put("houseStatus", status)
            put("query", keyWord)
            put("pageNo", 1)
            put("pageSize", pageSize)
        }
        sendRequest(body, listener)
    }

    fun getMoreHouseRequest(projectId: String, status: String, keyWord: String, listener: OnAcceptenceListener) {
        val body = RequestJsonBody.create {
            put("projectId", projectId)
            put("houseStatus", status)
            put("query", keyWord)
            put("pageNo", pageNo + 1)
            put("pageSize", pageSize)
        }
        // Only request the next page while loaded items are fewer than the total
        if ((pageNo * pageSize) < dataSize.getOrDefault()) {
            sendRequest(body, listener)
        }

    }

    fun sendRequest(request: RequestJsonBody, listener: OnAcceptenceListener) {
        // Cancelling the job under the same key first drops an older pending request, so a stale
        // reply cannot overwrite newer results.
        cancelJob("engineering/v1/houseInfoOfManager/getHouseDataList")
        addJob("engineering/v1/houseInfoOfManager/getHouseDataList", GlobalScope.requestOnUiThread({
            val result = RetrofitHelper.webservice.getConnectedHouseOfProManager(request)
            handleResult(result, listener)
        }, {
            listener.getHousesFailed(it)
        }))
    }

    fun handleResult(ack: HouseMessageAck, listener: AcceptenceModel.OnAcceptenceListener) {
        if (ack.code == "0") {

            val resultData = ack.data
            pageNo = (ack.data.pageNo.toInt())
            dataSize.value = ack.data.total
            listener.getHousesSuccess(resultData)

        } else {
            listener.getHousesFailed(ack.message)
        }
    }


    interface OnAcceptenceListener {
        fun getHousesSuccess(data: HouseMessageAck.MessageBody)
        fun getHousesFailed(err: String)
    }
}
