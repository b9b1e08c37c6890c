/*
 * Shows a list of house feedback tasks that the user can filter by project and by problem type,
 * each chosen from its own popup dropdown. initView reads the mode from the intent, shows the
 * loading layout, asks the presenter for the first page and the project list, and builds the type
 * popup. The project popup is built only when getAllProjectsSuccess arrives. The presenter answers
 * through the public callbacks below. The isFirst flag decides whether the next success builds a
 * new adapter and rewires the list, or only passes the new data to the current adapter.
 */
package com.bridanix.test.projectApp.mine.housesFeedbackList

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.ProsTypeClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.messageCenter.ListPopupAdapter
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.dpToPx
import kotlinx.android.synthetic.main.activity_houses_feedback.*
import kotlinx.android.synthetic.main.message_center_list_popup.view.*

class HousesFeedbackListActivity : ToolBarActivity(), GetAllProjectView {
    private lateinit var context:Context
    private lateinit var adapter: HousesFeedbackListAdapter
    private lateinit var presenter:HousesFeedbackListPresenter
    private lateinit var statusWindow:PopupWindow
    private var activityType = 0  // 1 表示点击处理 其他表示查看已处理的列表
    // Names shown in the project popup; a click indexes DataSingleCase pros with the same
    // position, so both lists are expected to be in the same order.
    private var projects = ArrayList<String>()
    private lateinit var projectsWindow: PopupWindow
    private lateinit var projectAdapter:ListPopupAdapter
    private var isFirst = true //为true时下次请求成功后重新创建适配器
    // An empty id means no filter; sendRequest and sendMoreRequest turn "0" into "".
    var projectId = ""
    var problemId = ""
    private lateinit var loadingLayout: LoadingLayout

    override fun getLayoutRes(): Int {
       return R.layout.activity_houses_feedback
    }

    override fun initView() {
        toolBarBuilder.setTitle("任务清单")
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        context = this
        intent.extras?.let {
            activityType = it.getInt("type")
        }

        // Must be set before sendRequest, which calls show on this lateinit field.
        loadingLayout = addLoadingLyToRoot(true)
        Log.i("**loadingLayout创建","**1")
        presenter = HousesFeedbackListPresenter(this,this)
        sendRequest() //请求问题类别的列表
        presenter.getAllProjects()
        // The type popup is built here, but the project popup waits for the project list, hence
        // the isInitialized guard below.
        statusWindow = initTypeWindow()

        proTypeText.setOnClickListener {
            statusWindow.showAsDropDown(it, 0,dpToPx(2f))
            // Status 0 shows the close icon on the type arrow; the popup's dismiss listener sets
            // it back.
            changeProjectArrowDir(0,1)
        }

        housesProjectText.setOnClickListener {
            if (::projectsWindow.isInitialized) {
                projectsWindow.showAsDropDown(it,0,dpToPx(2f))
                changeProjectArrowDir(0,0)
            }
        }
    }

    private fun initTypeWindow():PopupWindow{
        val popupView = LayoutInflater.from(context).inflate(R.layout.message_center_list_popup,findViewById<LinearLayout>(R.id.connectConfigLayout),false)
        var window = PopupWindow(context)
        window.width= dpToPx(131f)
        window.height= ViewGroup.LayoutParams.WRAP_CONTENT
        window.contentView = popupView
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isFocusable = true

        val typeList = arrayListOf<String>(getString(R.string.message_status_all),getString(R.string.feedback_type_3),
            getString(R.string.feedback_type_8),getString(R.string.feedback_type_7))
        var popConnectConfigAdapter = ListPopupAdapter(typeList)
        popConnectConfigAdapter.setOnItemClickListener { position ->
            val proType = typeList[position]
            proTypeText.text = proType
            // The type text is mapped back to its id; a "0" result is normalized to no filter by
            // sendRequest.
            var id = DataSingleCase.getInstance().getProTypeId(proType)
            problemId = id.toString()
            sendRequest()
            // A new filter replaces the list instead of adding to it, so the next success rebuilds
            // the adapter.
            isFirst = true
            Log.i("点击问题类型spinner列表***",projectId)
            window.dismiss()
        }
        popupView.listPopupRv.apply {
            adapter = popConnectConfigAdapter
            layoutManager = LinearLayoutManager(this@HousesFeedbackListActivity)
        }

        window.setOnDismissListener {
            changeProjectArrowDir(1,1)
        }

        return window
    }

    private fun initProjectWindow():PopupWindow{
        val popupView = LayoutInflater.from(context).inflate(R.layout.message_center_list_popup,findViewById<LinearLayout>(R.id.connectConfigLayout),false)
        var window = PopupWindow(context)

        if(activityType ==1)
            window.width= housesProjectText.getWidth()  //点击处理时popWindows的宽度和工程spinner对齐
        else window.width= dpToPx(220f) //查看已处理的popWindows宽度值不同于点击处理

        window.height= ViewGroup.LayoutParams.WRAP_CONTENT
        window.contentView = popupView
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isFocusable = true

        projectAdapter = ListPopupAdapter(projects)
        projectAdapter.setOnItemClickListener { position ->
            var projectClass = DataSingleCase.getInstance().pros[position]
            housesProjectText.text = projectClass.projectName
            projectId  = projectClass.projectId
            if(activityType == 1)  //当为任务处理时，根据当前显示的问题类型重新设置问题类型id
            {
                val proType = proTypeText.text.toString()
                // This local shadows the field, so the field is written through this.
                val problemId = DataSingleCase.getInstance().getProTypeId(proType)
                this.problemId = problemId.toString()
            }

            Log.i("点击工程spinner列表***",projectId)
            sendRequest()
            isFirst = true
            window.dismiss()

        }
        val listRv = popupView.listPopupRv
        listRv.adapter=projectAdapter
        listRv.layoutManager= LinearLayoutManager(this@HousesFeedbackListActivity)

        window.setOnDismissListener {
            changeProjectArrowDir(1,0)
        }

        return window
    }

    private fun changeProjectArrowDir(status:Int,type:Int){ //status 0 表示弹窗展开 1表示弹窗关闭; type 0表示工程 1表示问题类型
        var imgRes = if(status ==0) R.drawable.ic_message_close else R.drawable.ic_message_open
        val imgDrawable = ContextCompat.getDrawable(this, imgRes)
        if(type == 0)
            projectImg.setImageDrawable(imgDrawable)
        else  proTypeImg.setImageDrawable(imgDrawable)
    }

    // Clears "0" ids, requests the first page with mode code 1 or 2, and sets the title; mode 2
    // also hides the type dropdown and its arrow. For example, projectId "0" is sent as "".
    fun sendRequest(){
        if(projectId=="0") projectId = ""
        if(problemId == "0") problemId = ""
        if(activityType ==1){
            presenter.getAllProsType(projectId,problemId,1)  //点击处理
            toolBarBuilder.setTitle("房屋反馈列表")
        }
        else{
            //查看已经处理的列表
            presenter.getAllProsType(projectId,problemId,2)
            proTypeText.visibility= View.GONE  //隐藏问题类型下拉列表
            proTypeImg.visibility= View.GONE
            toolBarBuilder.setTitle("已关闭房屋反馈列表")
        }
        loadingLayout.show(resources.getString(R.string.loading))
        Log.i("**loadingLayout加载","**2**")
    }

    // Uses the same id normalization but leaves isFirst alone, so its success calls updateData on
    // the current adapter.
    fun sendMoreRequest(){
        if(projectId=="0") projectId = ""
        if(problemId == "0") problemId = ""

        if(activityType ==1){
            //点击处理
            presenter.getMoreProsType(projectId,problemId,1)
        }
        else{
            //查看已经处理的列表
            presenter.getMoreProsType(projectId,problemId,2)
        }
        loadingLayout.show(resources.getString(R.string.loading))
        Log.i("**loadingLayout加载","**3**")
    }

    // Runs on every adapter rebuild, so the listeners are set again each time.
    fun initFeedbackList(){
        houseProsList.apply {
            adapter = this@HousesFeedbackListActivity.adapter
        }

        houseProsRefresh.setOnRefreshListener {
            Log.i("下来刷新成功***","下来刷新成功***")
            sendRequest()
            isFirst = true
            Log.i("**下拉刷新的loadingLayout加载","**111**")
            // The swipe spinner is stopped at once; the loading layout shown by sendRequest takes
            // its place.
            houseProsRefresh.isRefreshing = false
        }

        houseProsRefresh.setColorSchemeColors(Color.WHITE)
        houseProsRefresh.setProgressBackgroundColorSchemeResource(R.color.colorBlack080)
        // Without this, each rebuild would add another scroll listener and fire several load-more
        // requests.
        houseProsList.clearOnScrollListeners()
        houseProsList.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = adapter.itemCount
                val lastVisibleItem = lm.findLastVisibleItemPosition()
                val visibleItemCount = recyclerView.childCount
                Log.i("visibleItemCount***",visibleItemCount.toString())
                // Loads more only when scrolling stops on the last item; with 20 items, last
                // visible position 19 equals 20 - 1. On an empty list, findLastVisibleItemPosition
                // gives -1 and 0 - 1 is also -1, so the child count check stops that false match.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount -1
                    && visibleItemCount > 0){
                    Log.i("上滑加载成功***","上滑加载成功***")
                    sendMoreRequest()
                    Log.i("**上滑加载loadingLayout加载","**222**")
                }
            }
        })
    }

    // Mode 1 shows only toal; other modes show it over allTask, such as 3 and 10 giving "3/10". On
    // the first load after a reset, a new adapter replaces the old one; otherwise the data goes to
    // updateData.
    fun getHousesFeedbackSuccess(toal:Int,allTask:Int, data: ArrayList<ProsTypeClass>){ //success
        Log.i("获取所有房屋反馈信息ok***","获取所有房屋反馈信息ok***")
        Log.i("所有房屋反馈的数量为***",data.size.toString())
        loadingLayout.hide()
        //根据活动类型 判断只显示数量toal 还是将toal和全部的数量allTask一起显示
        if (activityType==1) tasksNum1.text=toal.toString()
        else {
            var totoalTaks = "$toal/$allTask"
            tasksNum1.text = totoalTaks
        }

        if(isFirst){
            adapter = HousesFeedbackListAdapter(this@HousesFeedbackListActivity,data)
            initFeedbackList()
            isFirst = false
        }else{
            adapter.updateData(data)
        }
    }

    // Installs an empty adapter and clears isFirst, so a later load-more success goes to
    // updateData on this empty adapter.
    fun getNoHousesFeedback(){ //没有问题反馈 列表为空
        loadingLayout.hide()
        adapter = HousesFeedbackListAdapter(this@HousesFeedbackListActivity, arrayListOf())
        initFeedbackList()
        isFirst = false
    }

    fun getHousesFailed(err:String){ //error
        Log.i("the error0 is ***",err)
        // The loading layout stays visible for 3000 ms before it hides and the error toast shows.
        mHandler.postDelayed({
            loadingLayout.hide()
            showToast(err)
        },3000)
    }

    // Hides the loading layout after the same 3000 ms delay, without a toast.
    fun getNoMoreInfo(){ // 当上滑加载到最后一条的时候没有更多数据了
        mHandler.postDelayed({
            loadingLayout.hide()
            Log.i("等待动画消失HouseFeedBack***","err")
        },3000)
    }

    // Each success rebuilds the project popup with the new list.
    override fun getAllProjectsSuccess(projects: ArrayList<String>) {
        this.projects = projects
        projectsWindow = initProjectWindow()
    }

    override fun getAllProjectsFailed(err: String) {
        Log.i("the error1 is ***",err)
        // Here the delay is 1000 ms before the loading layout hides and the toast shows.
        mHandler.postDelayed({
            loadingLayout.hide()
            showToast(err)
        },1000)
    }

    // Set when the activity is constructed, before initView, so the delayed callbacks above always
    // find it; the no-argument Handler binds to the constructing thread's Looper.
    private var mHandler = Handler()

    override fun onDestroy() {
        // Drops pending delayed hides and toasts so they don't run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
