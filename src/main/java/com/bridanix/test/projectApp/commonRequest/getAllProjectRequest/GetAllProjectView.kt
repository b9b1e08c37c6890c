/*
 * Callbacks for an all-projects request, delivering project strings or an error.
 */
package com.bridanix.test.projectApp.commonRequest.getAllProjectRequest

import java.util.ArrayList

interface GetAllProjectView {

    fun getAllProjectsSuccess(projects: ArrayList<String>)

    fun getAllProjectsFailed(err: String)
}
