/*
 * Loads paged lists of houses for a project and reports each result through an
 * OnConnectedListener. getAllHouse always asks for page 1. getMoreHouse asks for the page after
 * the one last returned, but only while the pages fetched so far have not yet covered the reported
 * total. Both go through sendRequest, which replaces any request still running. handleResult
 * stores the returned page number and total, and those values drive the next getMoreHouse.
 */
package com.bridanix.test.projectApp.connectConfig.connectConfigFragment

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.HouseMessageAck
import com.bridanix.test.utils.ext.getOrDefault
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import kotlinx.coroutines.GlobalScope

class ConnectConfigModel : ExtViewModel() {
    interface OnConnectedListener {
        fun onSuccess(data:HouseMessageAck.MessageBody)
        fun onFailed(err:String)
    }
    private var houseLastData: HouseMessageAck.MessageBody? = null
    /**
     * Set only from a successful response, so getMoreHouse follows the last page the server
     * confirmed.
     */
    private  var pageNo:Int = 0//当前页码
    private var pageSize:Int = 20//每页个数
    /**
     * Total house count from the last successful response; it is the bound getMoreHouse checks
     * against.
     */
    private var dataSize = MutableLiveData<Int>()

    /**
     * @describe: 查看项目下所有房间
     *@param projectId 项目Id
     *@param status 房间状态
     *@param keyWord 模糊查询关键字（房间模糊查询）
     *
     */
    fun getAllHouse(projectId:String,status:String, keyWord: String,listener:OnConnectedListener){
        val body = RequestJsonBody.create {
            put("projectId",projectId)
            put("houseStatus",status)
            put("query",keyWord)
            put("pageNo",1)
            put("pageSize",pageSize)
        }
        sendRequest(body,listener)
    }

    /**
     * @describe: 加载更多项目下所有房间
     *@param projectId 项目Id
     *@param status 房间状态
     *@param keyWord 模糊查询关键字（房间模糊查询）
     *
     */
    fun getMoreHouse(projectId:String,status:String, keyWord: String,listener:OnConnectedListener){
        val body = RequestJsonBody.create {
            put("projectId",projectId)
            put("houseStatus",status)
            put("query",keyWord)
            put("pageNo",pageNo+1)
            put("pageSize",pageSize)
        }
        // Example: pageNo 2, pageSize 20, total 45 gives 40<45, so page 3 is requested. With a
        // total of 40, the check fails and onFailed gets an empty message.
        if( pageNo*pageSize< dataSize.getOrDefault()){
            sendRequest(body,listener)
        }else{
            listener.onFailed("")
        }
    }

    /**
     * @describe:  发送请求
     *
     */
    fun sendRequest(body:RequestJsonBody,listener: OnConnectedListener) {
        // A request still running under the same key is cancelled first, so only the newest
        // request can reach the listener.
        cancelJob("engineering/v1/houseInfo/getHouseDataList")
        Log.i("**请求发出","**请求发出")
        addJob("engineering/v1/houseInfo/getHouseDataList",requestOnUiThread( GlobalScope, after = {
            val webservice = RetrofitHelper.webservice
            val ack = webservice.getNeedConnectedHouseOfInstaller(body)
            handleResult(ack,listener)
        }, error = {
            listener.onFailed(it)
            Log.i("**请求错误为：",it)

        }))
    }

    fun handleResult(ack: HouseMessageAck, listener: OnConnectedListener) {
        Log.i("**请求CGCGCGCGC为：",ack.message)
        // Only code "0" counts as success and updates the paging state; on any other code, pageNo
        // and the total keep their earlier values.
        if(ack.code =="0"){
            pageNo = ack.data.pageNo.toInt()
            dataSize.setValue(ack.data.total)
            listener.onSuccess (ack.data)
        }else{
            listener.onFailed(ack.message)
            Log.i("**请求错误为：",ack.message)
        }
    }
}
