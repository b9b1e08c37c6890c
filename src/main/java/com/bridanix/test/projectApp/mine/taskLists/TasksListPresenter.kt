/*
 * Translates view requests into TasksListModel calls and routes model callbacks back to
 * TasksListView and GetAllProjectView. It combines the list kind (1 or 2) with AccountManager's
 * userType (1 or 2) into model codes: the tens digit is the user type and the units digit is the
 * list kind. Any other combination sends nothing. The presenter keeps one model instance for its
 * whole life, so getMoreTasks continues the paging that getTasks started.
 */
package com.bridanix.test.projectApp.mine.taskLists

import android.app.Activity
import com.bridanix.test.data.ack.HouseMessageAck
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectModel
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView
import com.bridanix.test.utils.AccountManager
import java.util.ArrayList

class TasksListPresenter(val activity: Activity, val view:TasksListView, val pView: GetAllProjectView):TasksListModel.OnTasksListener, GetAllProjectModel.OnProjectsListener{
    private var model = TasksListModel()
    private lateinit var projectModel:GetAllProjectModel

    fun getTasks(project:String, taskType:Int){
        when (taskType) {
            1 -> when (AccountManager.instance.userType) {
                1 -> model.getTasksRequest(project, this,11)//项目执行人
                2 -> model.getTasksRequest(project, this,21)//项目管理人
            }
            2 -> when (AccountManager.instance.userType) {
                1 -> model.getTasksRequest(project, this,12)//已受理任务
                2 -> model.getTasksRequest(project, this,22)//已受理任务
            }
        }
    }
    fun getMoreTasks(project:String, taskType:Int){
        when (taskType) {
            1 -> when (AccountManager.instance.userType) {
                1 -> model.getMoreRequest(project, this,11)//项目执行人
                2 -> model.getMoreRequest(project, this,21)//项目管理人
            }
            2 -> when (AccountManager.instance.userType) {
                1 -> model.getMoreRequest(project, this,12)//已受理任务
                2 -> model.getMoreRequest(project, this,22)//已受理任务
            }
        }
    }
    fun getAllProjects(){
        // A new project model is created on every call, which also initialises the lateinit field
        // before its first use.
        projectModel= GetAllProjectModel()
        projectModel.getProjectsRequest(this)
    }

    /**
     * Passes the total count, the page's houses and numOfallHouse, which the view receives as
     * acceptencedNum.
     */
    override fun getTasksSuccess(data: HouseMessageAck.MessageBody) {
        val houseSize=data.total
        val acceptencedNum=data.numOfallHouse
        try{
            view.getTasksSuccess(houseSize,data.data,acceptencedNum)
        }catch (e:Exception){
            view.getTasksSuccess(houseSize,data.data,acceptencedNum)
        }
    }

    override fun getTasksFailed(err: String) {
        // The model sends an empty error only when every page is loaded, so it is shown as end of
        // content, not as a failure.
        if (err==""){
            view.getNoMoreContent()
        }else{
            view.getTasksFailed(err)
        }


    }

    /**
     * Keeps only each project's name, in order; an empty project list yields an empty name list.
     */
    override fun getProjectsSuccess(projects: ArrayList<ProjectClass>) {
        val projectList=ArrayList<String>()
        var i=0
        while (i<=projects.lastIndex){
            projectList.add(projects[i].projectName)
            i++
        }
        pView.getAllProjectsSuccess(projectList)
    }

    override fun getProjectsFailed(err: String) {pView.getAllProjectsFailed(err) }

}
