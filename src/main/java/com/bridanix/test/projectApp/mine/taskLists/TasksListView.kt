/*
 * Callbacks that show a task page with its counts, an error, or the end of paging.
 */
package com.bridanix.test.projectApp.mine.taskLists

import com.bridanix.test.data.dataClass.HouseClass
import java.util.ArrayList

interface TasksListView {
    fun getTasksSuccess(totalNum:Int,data:ArrayList<HouseClass>,acceptencedNum:Int)
    fun getTasksFailed(err: String)
    fun getNoMoreContent()
}
