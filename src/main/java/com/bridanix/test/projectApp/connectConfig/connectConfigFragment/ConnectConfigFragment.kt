/*
 * Lists houses filtered by project, status and a search key, loads them through
 * ConnectConfigPresenter and shows them in a RecyclerView with two popup filters. onViewCreated
 * creates the presenter, asks it for projects and builds the status popup. The project popup is
 * built only in getAllProjectsSuccess. onResume, every filter choice and the search icon call
 * sendRequest, which sends proId, staId and the key to the presenter. The presenter answers
 * through getAllHouseSuccess, getAllHousesFailed and getHouseNumber. The shared isFirst flag
 * decides whether a result builds a new adapter and list or refreshes the existing one.
 */
package com.bridanix.test.projectApp.connectConfig.connectConfigFragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.alink.linksdk.alcs.api.AlcsCoAPSdk
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.HouseClass
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.projectApp.messageCenter.ListPopupAdapter
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.dpToPx
import com.bridanix.test.utils.ext.showToast

/**
 * Also acts as the GetAllProjectView that receives the project-list callbacks.
 */
class ConnectConfigFragment : Fragment(),GetAllProjectView {

    /**
     * Assigned at the end of onViewCreated. The filter handlers and refresh handlers show it, and
     * the house and project callbacks hide it.
     */
    private lateinit var loadingLayout: LoadingLayout
    //for get projects data
    private var projects:ArrayList<String> = arrayListOf()
    private lateinit var projectAdapter: ListPopupAdapter
    /**
     * Stays unassigned until getAllProjectsSuccess runs, so the project label's click handler
     * checks isInitialized first.
     */
    private lateinit var projectsWindow: PopupWindow
    private lateinit var statusWindow: PopupWindow
    //presenter
    lateinit var presenter: ConnectConfigPresenter
    //search & select condition
    private var isFirst = true //first get the data
    /**
     * Created only in getAllHouseSuccess while isFirst is true; later results go through
     * updateList.
     */
    private lateinit var adapter: ConnectConfigAdapter
    /**
     * Empty until a project is picked. The value "0" is sent to the presenter as an empty project
     * id.
     */
    var proId = ""
    /**
     * Status id that DataSingleCase.getStatusId maps from the status label currently shown in
     * typeText.
     */
    var staId = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_connect_config, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //add invisible memeber to only in the configure fragment
        requireView().findViewById<TextView>(R.id.accepted).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.acceptedNum).visibility = View.GONE
        //init presenter
        presenter = ConnectConfigPresenter(this,this as GetAllProjectView)
        //to get all the projects needed by the popup window
        presenter.getAllProjectsRequest()
        //typecontrol
        statusWindow = initTypeWindow()
        requireView().findViewById<TextView>(R.id.typeText).setOnClickListener {
            statusWindow.showAsDropDown(it, 0, 2f.dpToPx())
            // Swaps the status arrow to ic_message_close while the popup is open; the popup's
            // dismiss listener restores it with (1, 1).
            changeProjectArrowDir(0,1)
        }
        //projecttypecontrol
        requireView().findViewById<TextView>(R.id.projectSelec).setOnClickListener {
            // Clicks that arrive before the project list has loaded are ignored.
            if (!::projectsWindow.isInitialized) return@setOnClickListener
            projectsWindow.showAsDropDown(it, 0, 2f.dpToPx())
            changeProjectArrowDir(0,0)
        }
        //click to search value
        requireView().findViewById<ImageView>(R.id.connectSearchImg).setOnClickListener {
            sendRequest()
            // Resetting isFirst makes the next getAllHouseSuccess rebuild the adapter and rewire
            // the list instead of updating it.
            isFirst = true
        }
        //load initially
        loadingLayout = addLoadingLyToRoot(view, true)
    }

    override fun onResume() {
        super.onResume()

        // Each resume reloads the list from scratch with the current project, status and search
        // key.
        sendRequest()
        isFirst = true
    }

    /**初始化项目的popup窗口*/
    private fun initProjectWindow(): PopupWindow {
        // The parent is given only for layout params; attachToRoot is false, so the PopupWindow
        // owns the inflated view.
        val inflaterView =
            LayoutInflater.from(context).inflate(
                R.layout.message_center_list_popup,
                requireView().findViewById<LinearLayout>(R.id.connectConfigLayout),
                false
            )

        val window = PopupWindow(context)
        window.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.contentView = inflaterView
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Takes focus and, together with the background drawable, lets the window be dismissed by
        // a touch outside it.
        window.isFocusable = true
        // Wraps the project names from the latest getAllProjectsSuccess. Position p must match the
        // same index in DataSingleCase.getPros().
        projectAdapter = ListPopupAdapter(projects)
        // If any step throws, such as an index outside getPros(), the rest of the block is skipped
        // and the window stays open.
        projectAdapter.setOnItemClickListener { p ->
            try {
                //get data
                val pc = DataSingleCase.getInstance().getPros()[p]
                //update view
                requireView().findViewById<TextView>(R.id.projectSelec).text = pc.projectName
                proId = (pc.projectId)
                // Re-reads the status label so that changing the project keeps the current status
                // filter.
                var type = requireView().findViewById<TextView>(R.id.typeText).text.toString()
                val typeChoice = DataSingleCase.getInstance().getStatusId(type)
                staId = typeChoice
                loadingLayout.show(resources.getString(R.string.loading))
                sendRequest()
                isFirst = true

                window.dismiss()
            }catch (e:Exception){
            }
        }

        val view = inflaterView.findViewById<RecyclerView>(R.id.listPopupRv)
        view.adapter = projectAdapter
        view.layoutManager = LinearLayoutManager(requireContext())

        window.setOnDismissListener {
            // Puts the project arrow back to ic_message_open when the popup closes by any route.
            changeProjectArrowDir(1,0)
        }
        return window
    }

    /**初始化状态的popup窗口*/
    private fun initTypeWindow(): PopupWindow {
        val inflaterView =
            LayoutInflater.from(context).inflate(
                R.layout.message_center_list_popup,
                requireView().findViewById<LinearLayout>(R.id.connectConfigLayout),
                false
            )

        val window = PopupWindow(context)
        // Fixed 131dp width, unlike the project popup, which wraps its content.
        window.width = 131f.dpToPx()
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.contentView = inflaterView
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isFocusable = true
        //the listview datas
        val datas: ArrayList<String> = arrayListOf(getString(R.string.message_status_all),getString(R.string.message_status_waiting),getString(R.string.message_status_installing),getString(R.string.message_accept_failed) )
        val adapter = ListPopupAdapter(datas)
        adapter.setOnItemClickListener { p ->
            val statusChoice = datas[p]
            requireView().findViewById<TextView>(R.id.typeText).text = statusChoice
            val statusId = DataSingleCase.getInstance().getStatusId(statusChoice)
            staId = (statusId)
            loadingLayout.show(resources.getString(R.string.loading))
            sendRequest()
            isFirst = true

            window.dismiss()
        }

        val view = inflaterView.findViewById<RecyclerView>(R.id.listPopupRv)
        view.adapter = adapter
        view.layoutManager = LinearLayoutManager(requireContext())

        window.setOnDismissListener {
            changeProjectArrowDir(1, 1)
        }
        return window
    }

    /**当点击状态或者项目的时候变化箭头*/
    private fun changeProjectArrowDir(status: Int,type:Int) {
        // Status 0 picks the "close" icon, shown while a popup is open, and any other status picks
        // the "open" icon. Type 0 targets the project arrow, and any other type targets the status
        // arrow.
        val resId = if (status == 0) R.drawable.ic_message_close else R.drawable.ic_message_open
        val drawable = ContextCompat.getDrawable(requireContext(), resId)
        if (type == 0){
            requireView().findViewById<ImageView>(R.id.proArrow)
                .setImageDrawable(drawable)

        }else{//for status
            requireView().findViewById<ImageView>(R.id.typeImg)
                .setImageDrawable(drawable)

        }

    }
    /**send request*/
    fun sendRequest(){
        // The key stays empty when the search box is empty; otherwise it carries the box's full
        // text.
        var key = ""
        if (requireView().findViewById<EditText>(R.id.searchText).text.length != 0){
            key = requireView().findViewById<EditText>(R.id.searchText).text.toString()
        }
        Log.i("**the key work is",key)
        Log.i("**the projectId is",proId)
        Log.i("**the statusId is",staId)
        // Only the exact value "0" is replaced by an empty project id; the initial "" and every
        // other id are passed as they are.
        if (proId == "0"){
            presenter.getAllHouseRequest("",staId,key)
        }else{
            presenter.getAllHouseRequest(proId,staId,key)
        }

    }
    /**get the item click listener*/
     fun adapterClickListener(houseId: String){
         // Starts SelectGatewayActivity without extras. If the fragment has no context, nothing is
         // started.
         val configIntent = Intent(context,SelectGatewayActivity::class.java)
         context?.startActivity(configIntent)

     }

    /**
     * Runs on every first-page load, so old scroll listeners are cleared before a new one is
     * added; otherwise they would stack and fire several load-more requests.
     */
    fun initRecyclerView(){
        val list = requireView().findViewById<RecyclerView>(R.id.dataList)
        list.adapter = adapter
        list.clearOnScrollListeners()
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.dataRefresh).setOnRefreshListener {
            //down to refresh
            Log.i("下来刷新成功***","下来刷新成功***")
            loadingLayout.show(resources.getString(R.string.loading))
            sendRequest()
            // Stops the swipe spinner at once; loadingLayout shows progress instead.
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.dataRefresh).isRefreshing = false

        }
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.dataRefresh).setColorSchemeColors(Color.WHITE)
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.dataRefresh).setProgressBackgroundColorSchemeResource(R.color.colorBlack080)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.dataList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layManager = recyclerView.layoutManager as LinearLayoutManager
                val totalNum = adapter.itemCount //从0开始的

                val lastItem = layManager.findLastVisibleItemPosition()
                val visibleCount = recyclerView.childCount

                // Loads more only when scrolling stops with the adapter's last item visible. For
                // example, with 20 items, lastItem 19 triggers a fetch. An empty list gives
                // totalNum - 1 = -1, which can equal lastItem, but visibleCount 0 blocks the
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastItem == (totalNum - 1) ){
                        if (visibleCount > 0) {
                            Log.i("上滑加载成功***","上滑加载成功***")
                            var key = ""
                            if (requireView().findViewById<EditText>(R.id.searchText).text.length != 0){
                                key = requireView().findViewById<EditText>(R.id.searchText).text.toString()
                            }
                            //showLoadingLayByFragment
                            loadingLayout.show(resources.getString(R.string.loading))
                            // Uses the same "0"-to-empty mapping as sendRequest. isFirst is left
                            // unchanged here.
                            presenter.getMoreHouseRequest(if (proId == "0") "" else proId,staId,key)

                        }
                    }
                }
            }//end of onscroll

        })

    }
    /**show the numbers*/
    fun getHouseNumber(all:String,toInstall:String,installing:String){
        // The presenter supplies the counts as already-formatted strings.
        requireView().findViewById<TextView>(R.id.houseNum).text = all
        requireView().findViewById<TextView>(R.id.tobeInstalledNum).text = toInstall
        requireView().findViewById<TextView>(R.id.installingNum).text = installing
    }


    fun getAllHousesFailed(err: String) {
        // Waits 3000 ms on AlcsCoAPSdk.mHandler before hiding the loader. An empty err is only
        // logged, as "no more data" from load-more; any other text is shown as a toast.
        AlcsCoAPSdk.mHandler.postDelayed(Runnable {
            //去掉loading动画
            loadingLayout.hide()
            //show the error msg
            if (err == ""){
                Log.i("**","上滑加载没有更多信息")
            }else{
                err.showToast()

            }


        }, 3000)


    }

    fun getAllHouseSuccess(houses: ArrayList<HouseClass>) {
        loadingLayout.hide()
        // The first result builds the adapter with this fragment and mode 1 and wires up the list.
        // Later results replace the list's contents through updateList.
        if (isFirst){
                    adapter = ConnectConfigAdapter(this,houses, 1)
            initRecyclerView()
            isFirst = false
        }else{
            adapter.updateList(houses)
        }
    }


    /**get the all projects request*/
    override fun getAllProjectsSuccess(projects:ArrayList<String>) {
        // Rebuilds the project popup and its adapter on each success, so it always reflects the
        // latest list.
        this.projects = projects
        projectsWindow = initProjectWindow()
    }
    override fun getAllProjectsFailed(err: String) {
        // Any error text containing "401" opens LoginActivity, finishes the host (cast to
        // MainActivity) and logs the account out. Other errors are shown as a toast after 1000 ms.
        if (err.contains("401")){
            startActivity(Intent(context,LoginActivity::class.java))
            (context as MainActivity).finish()
            AccountManager.getInstance().logout()
        }else{
            AlcsCoAPSdk.mHandler.postDelayed(Runnable {
                //去掉loading动画
                loadingLayout.hide()
                err.showToast()

            }, 1000)
        }
    }


}
