/*
 * Shows a task list for all projects or one chosen project, with a drop-down popup for picking the
 * project, pull-to-refresh, and loading more when the list is scrolled to its end. Requests go
 * through TasksListPresenter, and results come back through the TasksListView and
 * GetAllProjectView callbacks. The fields proId and isFirst are shared by the popup, refresh and
 * scroll handlers: proId picks the project, and isFirst decides whether the next result builds a
 * new adapter or updates the current one. The popup exists only after the project list has loaded.
 * Delayed hide and toast callbacks run on mHandler, which is cleared in onDestroy.
 */
package com.bridanix.test.projectApp.mine.taskLists

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.HouseClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.messageCenter.ListPopupAdapter
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.dpToPx

//任务清单
class TasksListActivity : ToolBarActivity(), TasksListView, GetAllProjectView {
    lateinit var presenter: TasksListPresenter
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Taken from the "type" extra and left at 0 when the intent has no extras.
     */
    private var activityType = 0;
    private lateinit var adapter: TasksListAdapter
    /**
     * Holds the list from the first result of a selection, so later results can be compared
     * against it before the adapter is updated.
     */
    private lateinit var lastHouseData: List<HouseClass>
    private var projects = ArrayList<String>()//项目列表
    private lateinit var projectsWindow: PopupWindow
    private lateinit var projectAdapter: ListPopupAdapter
    /**
     * Delays the hiding of the loading layout after failures and after an empty load-more;
     * onDestroy removes every pending callback.
     */
    private var mHandler = Handler()
    /**
     * An empty id is what the first load sends, and choosing project id "0" resets it to empty.
     */
    var proId = ""
    /**
     * While true, the next getTasksSuccess replaces the adapter and rewires the list; every
     * selection and every refresh sets it back to true.
     */
    var isFirst = true

    override fun getLayoutRes(): Int = R.layout.acticity_tasks_list
    override fun initView() {
        getToolBarBuilder().apply {
            setTitle("任务清单")
            setTitleTextColor(resources.getColor(R.color.colorWhite))
        }
        loadingLayout = addLoadingLyToRoot(true)

        //获得传递过来的参数值

        if (intent.extras is Bundle) {
            // The is-check above guarantees extras is non-null here.
            activityType = intent.extras!!.getInt("type")
        }
        findViewById<TextView>(R.id.tasksNum1).text = "0"

        // If anything in this block throws, the exception is only logged and the loading layout
        // may never be shown.
        try {
            presenter = TasksListPresenter(this, this, this)
            //发送请求获取任务清单对应的数据
            presenter.getTasks("",1)
            //获取项目列表对应的数据
            presenter.getAllProjects()
            loadingLayout.show(resources.getString(R.string.loading))
        } catch (e: Exception) {
            android.util.Log.e("", e.toString())
        }
        findViewById<TextView>(R.id.tasksText).setOnClickListener {
            // Taps before getAllProjectsSuccess has built the popup are ignored.
            if (!::projectsWindow.isInitialized) return@setOnClickListener
            projectsWindow.showAsDropDown(it, 0, dpToPx(2f))
            // Status 0 shows the close icon while the popup is open; the dismiss listener sets it
            // back with 1.
            changeProjectArrowDir(0)
        }

    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    //初始化pickerView
    private fun initProjectWindow(): PopupWindow {
        //新建一个popupwindow的视图，作为下拉框选择的视图
        val inflater = LayoutInflater.from(this)
        // The parent is passed only for layout parameters; the view is not attached to it.
        val pickerView = inflater.inflate(R.layout.message_center_list_popup, findViewById<LinearLayout>(R.id.connectConfigLayout), false)
        //新建一个popupwindow对象
        val newPopWindow = PopupWindow(this)
        newPopWindow.width = dpToPx(220f)
        newPopWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        newPopWindow.contentView = pickerView
        // A transparent background together with isFocusable lets the popup take touches and close
        // when the user taps outside it.
        newPopWindow.setBackgroundDrawable(ColorDrawable(0))
        newPopWindow.isFocusable = true
        //设置视图
        projectAdapter = ListPopupAdapter(this.projects)
        //设置监听
        projectAdapter.setOnItemClickListener {
            //修改标题
            val pc = DataSingleCase.getInstance().pros[it]
            findViewById<TextView>(R.id.tasksText).text = pc.projectName
            proId = pc.projectId
            if(proId=="0"){
                proId =""
            }
            loadingLayout.show(resources.getString(R.string.loading))
            presenter.getTasks(proId,1)
            // Treats the reply as a new list, so getTasksSuccess builds a fresh adapter instead of
            // appending to the old one.
            isFirst = true
            newPopWindow.dismiss()

        }
        val gatewayList = pickerView.findViewById<RecyclerView>(R.id.listPopupRv)
        gatewayList.adapter = projectAdapter
        gatewayList.layoutManager = LinearLayoutManager(this)

        newPopWindow.setOnDismissListener {
            changeProjectArrowDir(1)
        }
        return newPopWindow
    }

    /**
     * Status 0 selects the close icon; any other value selects the open icon.
     */
    private fun changeProjectArrowDir(status: Int) {
        //改变图标
        val imgId = if (status == 0) R.drawable.ic_message_close else R.drawable.ic_message_open
        val img = ContextCompat.getDrawable(this, imgId)
        findViewById<ImageView>(R.id.proImg).setImageDrawable(img)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.tasksList).apply {
            adapter = this@TasksListActivity.adapter
        }
        //下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.taskListRefresh).setOnRefreshListener {
            Log.i("下来刷新成功***", "下来刷新成功***")
            loadingLayout.show(resources.getString(R.string.loading))
            presenter.getTasks(proId,1)
            isFirst = true
            // The swipe spinner is stopped at once, and the loading layout shows progress while
            // the request runs.
            findViewById<SwipeRefreshLayout>(R.id.taskListRefresh).isRefreshing = false
        }
        //给下拉刷新设置颜色
        findViewById<SwipeRefreshLayout>(R.id.taskListRefresh).setColorSchemeColors(Color.WHITE)
        findViewById<SwipeRefreshLayout>(R.id.taskListRefresh).setProgressBackgroundColorSchemeResource(R.color.colorBlack080)
        //上拉加载监听事件
        findViewById<RecyclerView>(R.id.tasksList).clearOnScrollListeners()
        findViewById<RecyclerView>(R.id.tasksList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //当前屏幕所看到的子项个数
                val linearManager = recyclerView.layoutManager as LinearLayoutManager
                var visibleItemCount = recyclerView.childCount
                //整个listView中item 的总数
                var totalItemCount = adapter.itemCount
                //在看见的子项里面的最后一项的位置
                var lastVisibleItem = linearManager.findLastVisibleItemPosition()
                Log.i("lastVi为***", "${lastVisibleItem}")
                Log.i("visibleItemCount***", "${visibleItemCount}")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This fires only when scrolling settles. For example, with 20 items and last
                    // visible position 19, the end has been reached and the next page is requested
                    // for the same proId.
                    if (lastVisibleItem == totalItemCount - 1 && visibleItemCount > 0) {
                        loadingLayout.show(resources.getString(R.string.loading))//加载动画
                        Log.i("上滑加载成功***", "上滑加载成功***")
                        presenter.getMoreTasks(proId,1)
                    }
                }
            }
        })
    }

    //获取任务成功
    override fun getTasksSuccess(totalNum: Int, data: ArrayList<HouseClass>, acceptencedNum: Int) {
        loadingLayout.hide()
        findViewById<TextView>(R.id.tasksNum1).text = totalNum.toString()
        // The first result of a selection, empty or not, gets a new adapter and the list wiring.
        if (isFirst) {
            lastHouseData = data
            adapter = TasksListAdapter(this, data, false)
            initRecyclerView()
            isFirst = false
        } else {
            // List != compares contents, so an identical result leaves the adapter untouched.
            if (lastHouseData != data) {
                adapter.updateData(data)
            }

        }


    }

    //获取任务失败,原因err
    override fun getTasksFailed(err: String) {
        com.aliyun.iot.ble.util.Log.i("***任务清单的数据为：", err)
        // The error is shown at once, then again 3 s later when the loading layout is hidden.
        mHandler.postDelayed({
            //关闭the loading
            loadingLayout.hide()
            showToast(err)
        }, 3000)
        //弹出提示err
        showToast(err)
    }


    //没有更多任务清单的数据了
    override fun getNoMoreContent() {
        // Hides the loading layout 3 s after the last page, leaving the list unchanged.
        mHandler.postDelayed({
            loadingLayout.hide()
            Log.i("***等待动画消失TaskList：", " err")
        }, 3000)

    }

    //获取所有项目列表成功
    override fun getAllProjectsSuccess(projects: ArrayList<String>) {
        // Each success replaces the list and builds a new popup around it.
        this.projects = projects
        projectsWindow = initProjectWindow()
        com.aliyun.iot.ble.util.Log.i("***项目列表的数据为：", "${projects}")

    }

    //获取所有项目列表失败，原因err
    override fun getAllProjectsFailed(err: String) {
        com.aliyun.iot.ble.util.Log.i("***项目列表获取失败的数据为：", err)
        // The loading layout stays visible for 1 s before it is hidden and the error is shown.
        mHandler.postDelayed({
            loadingLayout.hide()
            showToast(err)
        }, 1000)
    }

}
