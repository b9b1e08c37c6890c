/*
 * Fetches the project list for the current account's user type and reports it through
 * OnProjectsListener. User types 1, 2 and 3 each map to an endpoint path that also serves as a job
 * key. Any pending job under that key is cancelled before the request, and the new job is
 * registered under it afterwards, so repeated calls keep only the latest one. On success, an
 * all-projects entry is put first and the list is cached in DataSingleCase before the listener is
 * called.
 */
package com.bridanix.test.projectApp.commonRequest.getAllProjectRequest

import android.util.Log

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.ProjectAck
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import java.util.ArrayList

import kotlinx.coroutines.GlobalScope

class GetAllProjectModel : ExtViewModel() {

    fun getProjectsRequest(listener: OnProjectsListener) {
        val type = AccountManager.getInstance().userType
        Log.i("**usetType 的值为 :",type.toString())
        when (type) {
            1 -> {
                cancelJob("engineering/v1/projectList/getProjectListOfInstaller")
            }
            2 -> {
                cancelJob("engineering/v1/projectList/getProjectListOfManager")
            }
            3 -> {
                cancelJob("engineering/v1/projectList/getProjectListOfTechnicalSupport")
            }
        }
        // The request body is built with no fields; only the endpoint depends on the user type.
        val jsonBody = RequestJsonBody.create {

        }
        val job = GlobalScope.requestOnUiThread({
            lateinit var ack: ProjectAck
            when (type) {
                1 -> {
                    ack = RetrofitHelper.webservice.getProjectsOfInstaller(jsonBody)
                }
                2 -> {
                    ack = RetrofitHelper.webservice.getProjectsOfProManager(jsonBody)
                }
                3 -> {
                    ack = RetrofitHelper.webservice.getProjectsOfTecSupport(jsonBody)
                }
            }
            when(ack.code) {
                "0"-> {
                    // The response list is changed in place, so the cached list and the list
                    // passed to the listener are the same object. For example, a response of [A,
                    // B] becomes [all-projects entry with id "0", A, B].
                    var projectIds:ArrayList<ProjectClass> = ack.data.data
                    //在index为0的位置插入一条信息
                    projectIds.add(0, ProjectClass("0","全部项目"))
                    DataSingleCase.getInstance().projects = projectIds
                    //回调数据到调用者：
                    listener.getProjectsSuccess(projectIds)
                }
                else -> {
                    listener.getProjectsFailed(ack.message)
                }
            }
        },{
            // The error lambda's value goes straight to the listener as the failure text.
            listener.getProjectsFailed(it)
        })
        when (type) {
            1 -> {
                addJob("engineering/v1/projectList/getProjectListOfInstaller", job)
            }
            2 -> {
                addJob("engineering/v1/projectList/getProjectListOfManager", job)
            }
            3 -> {
                addJob("engineering/v1/projectList/getProjectListOfTechnicalSupport", job)
            }
        }
    }

    interface OnProjectsListener {
        fun getProjectsSuccess(projects: ArrayList<ProjectClass>)

        fun getProjectsFailed(err: String)
    }
}
