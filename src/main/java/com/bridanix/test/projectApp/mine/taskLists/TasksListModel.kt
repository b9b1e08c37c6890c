/*
 * Loads a project's task list one page at a time from one of four endpoints picked by a numeric
 * task type, and reports each outcome to an OnTasksListener. getTasksRequest always asks for page
 * 1, while getMoreRequest asks for the page after the one last reported. It only sends that
 * request while pageNum*pageSize is below the stored total. sendRequest stores the page number and
 * total from every successful reply, so a first load has to succeed before paging moves on.
 */
package com.bridanix.test.projectApp.mine.taskLists

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.HouseMessageAck
import com.bridanix.test.utils.ext.getOrDefault
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class TasksListModel:ExtViewModel(){
    /**
     * Total item count from the last successful reply; getMoreRequest compares it against the
     * pages already fetched.
     */
    private var dataSize:MutableLiveData<Int> = MutableLiveData()
    private var dataLast: HouseMessageAck.MessageBody?=null
    /**
     * Page number reported by the last successful reply; starts at 0 before any load.
     */
    private var pageNum=0
    private var pageSize=20
    fun getTasksRequest(projectId:String, listener:OnTasksListener, taskType:Int){
        val jsonBody = RequestJsonBody.create {
            put("pageNo", 1)
            put("pageSize", pageSize)
            put("projectId", projectId)
        }
        sendRequest(jsonBody,listener, taskType)
    }

    fun getMoreRequest(projectId:String, listener:OnTasksListener, taskType:Int){
        val jsonBody = RequestJsonBody.create {
            put("pageNo", pageNum+1)
            put("pageSize", pageSize)
            put("projectId", projectId)
        }
        // With pageNum 2 and pageSize 20, 40 items are covered: a total of 45 sends page 3, a
        // total of 40 does not.
        if (pageNum*pageSize<dataSize.getOrDefault()){
            sendRequest(jsonBody,listener, taskType)
            Log.i("**发送更多请求","**发送更多请求")
        }else{
            // An empty message is the "no more pages" signal, which the presenter turns into
            // getNoMoreContent.
            listener.getTasksFailed("")
        }
    }

    /**
     * Task types are 11, 21, 12 and 22; each maps to one endpoint path, used both to fetch and as
     * the job key.
     */
    fun sendRequest(requestBody:RequestJsonBody, listener:OnTasksListener, taskType: Int){
        Log.i("**发送请求","**发送请求")
                // cancelJob gets the same path that addJob registers below, so each task type uses
                // one key.
                when (taskType) {
                11 -> cancelJob("engineering/v1/task/getMyTaskReminderListOfInstaller")
                21 -> cancelJob("engineering/v1/task/getMyTaskReminderListOfManager")
                12 -> cancelJob("engineering/v1/task/getMyTaskReminderListAcceptedOfInstaller")
                22 -> cancelJob("engineering/v1/task/getMyTaskReminderListAcceptedOfManager")
            }
        val job= GlobalScope.requestOnUiThread({
            lateinit var ack: HouseMessageAck
            when (taskType){
                11 -> ack = RetrofitHelper.webservice.getTasksOfInstaller(requestBody)
                21 -> ack = RetrofitHelper.webservice.getTasksOfProManager(requestBody)
                12 -> ack = RetrofitHelper.webservice.getAcceptencedHouseOfInstaller(requestBody)
                22 -> ack = RetrofitHelper.webservice.getAcceptencedHouseOfProManager(requestBody)
            }
            // Code "0" means success; page and total are stored before the listener runs, so a
            // follow-up getMoreRequest sees them.
            if (ack.code == "0") {
                pageNum=ack.data.pageNo.toInt()
                dataSize.value=ack.data.total
                listener.getTasksSuccess(ack.data)
            }else{
                listener.getTasksFailed(ack.message)
            }
        },{
            listener.getTasksFailed(it)
        })



                when (taskType) {
                11 -> addJob("engineering/v1/task/getMyTaskReminderListOfInstaller", job)
                21 -> addJob("engineering/v1/task/getMyTaskReminderListOfManager", job)
                12 -> addJob("engineering/v1/task/getMyTaskReminderListAcceptedOfInstaller", job)
                22 -> addJob("engineering/v1/task/getMyTaskReminderListAcceptedOfManager", job)
            }
    }

    /**
     * Receives one page of results or an error text; an empty text means paging has reached the
     * end.
     */
    interface OnTasksListener {
        fun getTasksSuccess(data: HouseMessageAck.MessageBody)
        fun getTasksFailed(err: String)
    }
}
