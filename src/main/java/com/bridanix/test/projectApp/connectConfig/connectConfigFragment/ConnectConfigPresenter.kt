/*
 * Links the house-list fragment and a project-list view to two models. It passes itself as the
 * listener for each request, so model results come back through the callbacks here. The callbacks
 * reshape the results before handing them on: house counts become strings, and projects become a
 * list of their names. Each failure message is passed on unchanged.
 */
package com.bridanix.test.projectApp.connectConfig.connectConfigFragment

import com.bridanix.test.data.ack.HouseMessageAck
import com.bridanix.test.data.dataClass.HouseClass
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectModel
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView

class ConnectConfigPresenter(val fragment: ConnectConfigFragment,val projectsView: GetAllProjectView) :
    ConnectConfigModel.OnConnectedListener,GetAllProjectModel.OnProjectsListener{

    private val connectModel = ConnectConfigModel()
    private val projectsModel = GetAllProjectModel()
    fun getAllHouseRequest(projectId:String,status:String, keyWord: String) {
        connectModel.getAllHouse(projectId,status,keyWord,this)
    }
    fun getMoreHouseRequest(projectId:String,status:String, keyWord: String) {
        connectModel.getMoreHouse(projectId,status,keyWord,this)
    }
    fun getAllProjectsRequest(){
        projectsModel.getProjectsRequest(this)
    }

    /**
     * The total, to-be-installed and under-installation counts are turned into strings and sent to
     * the fragment before the house list.
     */
    override fun onSuccess(data: HouseMessageAck.MessageBody) {
        val houseData =  ArrayList<HouseClass>()
        val totalToConfigHouse = data.data
        val totalHouse = data.total.toString()
        val wifiHouse = data.numToBeInstalled.toString()
        val varHouse = data.numUnderInstallation.toString()
        fragment.getHouseNumber(totalHouse,wifiHouse,varHouse)
        fragment.getAllHouseSuccess(totalToConfigHouse)
    }

    override fun onFailed(err: String) {
        fragment.getAllHousesFailed(err)
    }

    override fun getProjectsSuccess(projects: ArrayList<ProjectClass>) {
        val projectName = ArrayList<String>()
        // Names are added in the same order as the projects, so a position in the list matches a
        // position in the response.
        for (index in projects.indices) {
            projectName.add(projects[index].projectName)
        }
        projectsView.getAllProjectsSuccess(projectName)
    }

    override fun getProjectsFailed(err: String) {
        projectsView.getAllProjectsFailed(err)
    }
}
