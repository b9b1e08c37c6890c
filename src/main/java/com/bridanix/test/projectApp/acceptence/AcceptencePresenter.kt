/*
 * Connects the acceptance fragment and a project view to two models, passing itself as the
 * listener so that every reply comes back here. House replies are split into four counts, sent as
 * strings, and the house list. Project replies are reduced to their names before they reach the
 * view, and failures go unchanged to the matching view.
 */
package com.bridanix.test.projectApp.acceptence

import com.bridanix.test.data.ack.HouseMessageAck
import com.bridanix.test.data.dataClass.HouseClass
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectModel
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView

class AcceptencePresenter(val fragment: AcceptenceFragment, val projectsView: GetAllProjectView) :
        AcceptenceModel.OnAcceptenceListener, GetAllProjectModel.OnProjectsListener {
    val proModel = GetAllProjectModel()
    val acceModel = AcceptenceModel()

    fun getHouses(projectId: String, status: String, search: String) {
        acceModel.getHousRequest(projectId, status, search, this)
    }

    fun getMoreHouse(projectId: String, status: String, search: String) {
        acceModel.getMoreHouseRequest(projectId, status, search, this)
    }

    fun getProjects() {
        proModel.getProjectsRequest(this)
    }


    override fun getHousesSuccess(data: HouseMessageAck.MessageBody) {
        //加载房屋信息列表
        val all = data.total.toString()
        val beInstall = data.numToBeInstalled.toString()
        val underInstall = data.numUnderInstallation.toString()
        val beAccept = data.numToBeAccepted.toString()
        var houseClasses = arrayListOf<HouseClass>()
        houseClasses = data.data
        // The fragment receives the counts before the list, in the order total, to be installed,
        // under installation, to be accepted.
        fragment.getNumsOfDifferentType(all, beInstall, underInstall, beAccept)
        fragment.getHousesInfo(houseClasses)
    }

    override fun getHousesFailed(err: String) {
        fragment.getHousesFailed(err)
    }

    override fun getProjectsSuccess(projects: ArrayList<ProjectClass>) {
        val result = arrayListOf<String>()
        // For an empty project list the range 0..-1 is empty, so the view gets an empty name list
        // rather than an error.
        for (i in 0..projects.size - 1) {
            result.add(projects[i].projectName)
        }
        projectsView.getAllProjectsSuccess(result)
    }

    override fun getProjectsFailed(err: String) {
        projectsView.getAllProjectsFailed(err)
    }
}
