/*
 * Fetches paged lists of open or closed feedback items through the shared webservice and reports
 * each result to an OnHousesFeedbackListener. getHousesFeedback always asks for page 1.
 * getMoreHouseFeedback asks for page + 1, but only while the loaded count is below the recorded
 * total. Both go through sendRequest, which first cancels any unfinished job stored under the same
 * endpoint key and then starts a new one. On a success code it stores the returned page number and
 * total, and the next "more" call works from those values. Type 1 selects the open list and any
 * other value selects the closed list.
 */
package com.bridanix.test.projectApp.mine.housesFeedbackList

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.ProsTypeMessageAck
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ext.getOrDefault
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.Webservice

import kotlinx.coroutines.GlobalScope

class HousesFeedbackListModel : ExtViewModel() {
    private val webservice: Webservice = RetrofitHelper.webservice

    /**
     * Set from each successful response's pageNo rather than incremented here, so it always
     * reflects the last page the server returned.
     */
    var page = 1
    private var pageSize = 20
    /**
     * Total item count from the last successful response, read through getOrDefault by the "more"
     * check.
     */
    private var dataSize = MutableLiveData<Int>()

    private var lastData: ProsTypeMessageAck? = null

    fun getHousesFeedback(project: String, proType: String, listener: OnHousesFeedbackListener, type: Int) {
        val json= RequestJsonBody.create {
            put("type", proType)
            put("projectId", project)//传项目id
            put("pageNo", 1)//变更页码
            put("pageSize", pageSize)//页码数量
            put("query", "")//查询字符串
        }
        sendRequest(json,listener,type)
    }

    // 仅当已加载的条数少于总数时才请求下一页，否则以空错误通知没有更多数据
    fun getMoreHouseFeedback(project: String, proType: String, listener: OnHousesFeedbackListener, type: Int) {
        val json= RequestJsonBody.create {
            put("type", proType)
            put("projectId", project)//传项目id
            put("pageNo", page + 1)//变更页码
            put("pageSize", pageSize)//页码数量
            put("query", "")//查询字符串
        }
        // Example: page 2, pageSize 20 and total 45 give 40 < 45, so page 3 is requested; with a
        // total of 40, the empty-string failure is sent instead.
        if (page * pageSize < dataSize.getOrDefault()) {
            sendRequest(json,listener,type)
            Log.i("**发送更多请求","**发送更多请求")
        } else {
            listener.getHousesFeedbackFailed("")
        }
    }

    fun sendRequest(requestBody:RequestJsonBody,listener: OnHousesFeedbackListener,type: Int){
        // Cancelling by endpoint key drops an earlier request of the same type, so its late
        // response cannot overwrite page and total.
        if(type==1){
            cancelJob("engineering/v1/feedback/getFeedbackListOfTechSupport")
        }else{
            cancelJob("engineering/v1/feedback/getClosedFeedbackListOfTechSupport")
        }
        try {
            val job1 = GlobalScope.requestOnUiThread({
                val result = if(type==1) {
                    webservice.getHousesFeedback(requestBody)
                }else{
                    webservice.getClosedHousesFeedback(requestBody)
                }
                Logs.d("the request is ***", requestBody.toString())
                // Only code "0" counts as success; any other code passes the server message to the
                // failure callback.
                if (result.code == "0") {
                    page = result.data.pageNo//记录页码
                    dataSize.value = result.data.total//记录数据长度
                    listener.getHousesFeedbackSuccess(result)
                } else {
                    listener.getHousesFeedbackFailed(result.message)
                }
            }, {
                listener.getHousesFeedbackFailed(it)
            })
            // Registers the job under the same key cancelled above, so the next call of this type
            // can cancel it.
            if(type==1){
                addJob("engineering/v1/feedback/getFeedbackListOfTechSupport", job1)
            }else{
                addJob("engineering/v1/feedback/getClosedFeedbackListOfTechSupport", job1)
            }
        }catch (e:Exception){
            Log.i("the eeeee is ***",e.toString())
        }
    }


    interface OnHousesFeedbackListener {
        fun getHousesFeedbackSuccess(data: ProsTypeMessageAck)
        fun getHousesFeedbackFailed(err: String)
    }
}
