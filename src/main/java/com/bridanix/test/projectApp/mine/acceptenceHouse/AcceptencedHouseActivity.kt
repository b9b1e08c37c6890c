/*
 * Shows a list of accepted houses that can be filtered by project through a dropdown popup.
 * initView creates the presenter and starts two requests: tasks for an empty project id with
 * status argument 2, and the project list. getAllProjectsSuccess builds the popup. Choosing a
 * project, pulling to refresh, or scrolling to the end each issue another tasks request for the
 * current proId. The isFirst flag decides whether a tasks result builds a new adapter and wires up
 * the list, or updates the existing adapter. Failure callbacks hide the loading overlay after a
 * delay through mHandler, whose pending callbacks onDestroy clears.
 */
package com.bridanix.test.projectApp.mine.acceptenceHouse

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.messageCenter.ListPopupAdapter
import com.bridanix.test.projectApp.mine.taskLists.TasksListAdapter
import com.bridanix.test.projectApp.mine.taskLists.TasksListPresenter
import com.bridanix.test.projectApp.mine.taskLists.TasksListView
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.dpToPx

class AcceptencedHouseActivity : ToolBarActivity(),
    TasksListView, GetAllProjectView {

    private lateinit var projectsWindow: PopupWindow
    private lateinit var projectAdapter: ListPopupAdapter//弹出层项目adapter

    private lateinit var adapter: TasksListAdapter

    private lateinit var presenter: TasksListPresenter

    private lateinit var loadingLayout: LoadingLayout

    /**
     * Project names shown in the popup, replaced wholesale when the project list arrives.
     */
    private var projects = arrayListOf<String>()

    /**
     * Project filter sent with every tasks request; empty is what the first request and a selected
     * project id of "0" both send.
     */
    internal var proId = ""

    /**
     * When true, the next getTasksSuccess replaces the adapter and re-initialises the list; it is
     * set back to true before every non-paging request.
     */
    internal var isFirst = true

    /**
     * Runs the delayed hide/toast callbacks; onDestroy removes any still pending so they don't
     * touch a destroyed activity.
     */
    private val mHandler = Handler()
    override fun initView() {
        toolBarBuilder.setTitle("已验收房屋")
            .setTitleTextColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.tasksNum0).text = "已验收通过:"
        findViewById<TextView>(R.id.tasksNum1).text = "0/0"
        loadingLayout = addLoadingLyToRoot(true)
        try {
            presenter = TasksListPresenter(this, this, this)
            presenter.getTasks("", 2)
            presenter.getAllProjects()
            loadingLayout.show(resources.getString(R.string.loading))
        } catch (e: Exception) {

        }
        findViewById<TextView>(R.id.tasksText).setOnClickListener {
            // the popup only exists once the project list has loaded
            if (::projectsWindow.isInitialized) {
                projectsWindow.showAsDropDown(it, 0, dpToPx(2f))
                changeProjectArrowDir(0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        if (::projectsWindow.isInitialized) {
            projectsWindow.dismiss()
        }
    }

    /**
     * 初始化弹出窗口
     */
    private fun initProjectWindow(): PopupWindow {
        val mPopView =
            LayoutInflater.from(this).inflate(
                R.layout.message_center_list_popup,
                findViewById<LinearLayout>(R.id.connectConfigLayout),
                false
            )
        val rootWindow = PopupWindow(this)
        rootWindow.width = dpToPx(220f)
        rootWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        rootWindow.contentView = mPopView!!
        rootWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        rootWindow.isFocusable = true
        // Click positions from this adapter index DataSingleCase's pros list, so that list and
        // projects must hold the same projects in the same order.
        projectAdapter = ListPopupAdapter(this@AcceptencedHouseActivity.projects)
        projectAdapter.setOnItemClickListener { position ->
            val pro = DataSingleCase.getInstance().pros[position] as ProjectClass
            findViewById<TextView>(R.id.tasksText).text = pro.projectName
            proId = pro.projectId
            // A project id of "0" becomes an empty filter, matching the unfiltered request made in
            // initView.
            if (proId == "0") {
                proId = ""
            }
            presenter.getTasks(proId, 2)
            // Marks the coming result as a fresh list so it rebuilds the adapter rather than
            // updating the old one.
            isFirst = true
            loadingLayout.show(resources.getString(R.string.loading))
            rootWindow.dismiss()
        }
        mPopView.findViewById<RecyclerView>(R.id.listPopupRv).adapter = projectAdapter
        mPopView.findViewById<RecyclerView>(R.id.listPopupRv).layoutManager =
            LinearLayoutManager(this)
        // Showing the popup sets arrow status 0; any dismissal, including a tap outside since the
        // window is focusable, restores status 1.
        rootWindow.setOnDismissListener {
            changeProjectArrowDir(1)
        }
        return rootWindow
    }

    /**
     * 改变箭头朝向
     */
    private fun changeProjectArrowDir(status: Int) {
        // Status 0 (popup open) picks the close icon; any other value picks the open icon.
        val resId = if (status == 0) R.drawable.ic_message_close else R.drawable.ic_message_open
        val drawable = ContextCompat.getDrawable(
            this@AcceptencedHouseActivity,
            resId
        )
        findViewById<ImageView>(R.id.proImg).setImageDrawable(drawable)
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {

        findViewById<RecyclerView>(R.id.tasksList).adapter = adapter

        findViewById<SwipeRefreshLayout>(R.id.taskListRefresh).setOnRefreshListener {
            Log.i("下来刷新成功***", "下来刷新成功***")
            presenter.getTasks(proId, 2)
            isFirst = true
            // The swipe spinner is stopped at once; the loading overlay shown next covers the wait
            // instead.
            findViewById<SwipeRefreshLayout>(R.id.taskListRefresh).isRefreshing = false
            loadingLayout.show(resources.getString(R.string.loading))
        }
        findViewById<SwipeRefreshLayout>(R.id.taskListRefresh).setColorSchemeColors(Color.WHITE)
        findViewById<SwipeRefreshLayout>(R.id.taskListRefresh).setProgressBackgroundColorSchemeResource(
            R.color.colorBlack080
        )
        // initRecyclerView runs on every first-load result, so old listeners are removed first;
        // otherwise each would fire its own getMoreTasks on one scroll.
        findViewById<RecyclerView>(R.id.tasksList).clearOnScrollListeners()
        findViewById<RecyclerView>(R.id.tasksList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val llm = recyclerView.layoutManager as LinearLayoutManager
                val lastPosition = adapter.itemCount - 1
                // Despite its name this holds the last visible position; with 20 items
                // lastPosition is 19, and paging starts only when item 19 is visible and scrolling
                // has stopped.
                val firstVisible = llm.findLastVisibleItemPosition()
                // A row count of zero blocks paging on an empty list, where lastPosition would be
                // -1.
                val visibleRows = recyclerView.childCount
                // load more once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisible == lastPosition && visibleRows > 0) {
                    Log.i("上滑加载成功***", "上滑加载成功***")
                    presenter.getMoreTasks(proId, 2)
                    loadingLayout.show(resources.getString(R.string.loading))
                }
            }
        })
    }

    override fun getTasksSuccess(totalNum: Int, data: ArrayList<HouseClass>, acceptencedNum: Int) {
        loadingLayout.hide()
        // Shown as total/accepted, e.g. 30 and 12 give "30/12".
        val nums = "$totalNum/$acceptencedNum"
        findViewById<TextView>(R.id.tasksNum1).text = nums
        // isFirst is true for the initial load, a project change or a refresh, so those results
        // replace the list; paging results leave it false and go through updateData.
        if (isFirst) {
            adapter =
                TasksListAdapter(this, data, false)
            initRecyclerView()
            isFirst = false
        } else {
            adapter.updateData(data)
        }
    }

    override fun getTasksFailed(err: String) {
        // Hide and toast wait 3000 ms; if the activity is destroyed first, onDestroy drops them.
        mHandler.postDelayed({
            loadingLayout.hide()
            Log.i("***已验收房屋失败的原因为：", err)
            showToast(err)
        }, 3000)
    }

    /**
     * No further page exists; the overlay shown for paging is hidden after the same 3000 ms delay.
     */
    override fun getNoMoreContent() {
        mHandler.postDelayed({
            loadingLayout.hide()
            Log.i("***等待动画消失：", " err")
        }, 3000)
    }


    override fun getAllProjectsSuccess(projects: ArrayList<String>) {
        // Each success builds a new PopupWindow over the new names, replacing the one the title
        // click shows.
        this.projects = projects
        projectsWindow = initProjectWindow()
    }

    override fun getAllProjectsFailed(err: String) {
        // Hides the overlay after 1000 ms; the tasks request may still be loading at that point.
        mHandler.postDelayed({
            loadingLayout.hide()
            showToast(err)
        }, 1000)
    }

    override fun getLayoutRes() = R.layout.acticity_tasks_list
}
