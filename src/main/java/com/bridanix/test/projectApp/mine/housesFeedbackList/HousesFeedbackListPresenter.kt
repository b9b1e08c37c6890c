/*
 * Connects HousesFeedbackListModel and GetAllProjectModel to the activity and a GetAllProjectView,
 * and acts as the listener for both. A non-empty feedback list is passed to the activity as a
 * success and an empty list as a "no feedback" state. An empty error string becomes "no more
 * info". getAllProjects creates projectModel, so it must run before anything reads that lateinit
 * field.
 */
package com.bridanix.test.projectApp.mine.housesFeedbackList

import com.bridanix.test.data.ack.ProsTypeMessageAck
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectModel
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView

class HousesFeedbackListPresenter(val activity: HousesFeedbackListActivity,val pView: GetAllProjectView) :
        HousesFeedbackListModel.OnHousesFeedbackListener, GetAllProjectModel.OnProjectsListener {
    var model: HousesFeedbackListModel= HousesFeedbackListModel()
    lateinit var projectModel: GetAllProjectModel

    fun getAllProsType(project: String, proType: String,type:Int) {
        model.getHousesFeedback(project, proType, this,type)
    }

    fun getMoreProsType(project: String, proType: String,type: Int) {
        model.getMoreHouseFeedback(project, proType, this,type)
    }

    fun getAllProjects(){
        projectModel=GetAllProjectModel()
        projectModel.getProjectsRequest(this)
    }

    override fun getHousesFeedbackSuccess(data: ProsTypeMessageAck) {
        val total = data.data.total
        val listData = data.data.data
        try {
            val tasks = data.data.numOfAllTask
            if (listData.size > 0) {
                activity.getHousesFeedbackSuccess(total,tasks, listData)
            } else if(listData.size==0){
                activity.getNoHousesFeedback()
            }
        }catch (e:Exception){
            // If reading numOfAllTask or the activity call throws, the list is shown again with a
            // task count of 0.
            activity.getHousesFeedbackSuccess(total,0, listData)
        }
    }

    override fun getHousesFeedbackFailed(err: String) {
        if (err == "") {
            activity.getNoMoreInfo()
        } else {
            activity.getHousesFailed(err)

        }
    }

    override fun getProjectsSuccess(projects: ArrayList<ProjectClass>) {
        // Only project names are passed to the view, in the order the projects were received.
        val lists= ArrayList<String>()
        for(p in projects){
            lists.add(p.projectName)
        }
        pView.getAllProjectsSuccess(lists)
    }

    override fun getProjectsFailed(err: String) {
        pView.getAllProjectsFailed(err)
    }
}
