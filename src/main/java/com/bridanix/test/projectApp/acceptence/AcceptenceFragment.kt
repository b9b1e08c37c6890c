/*
 * Shows a filterable list of houses for acceptance and opens a device page for a chosen house,
 * with AcceptencePresenter doing the requests and calling back into this fragment. Setup asks for
 * the project list and builds the status popup. The project popup is only built once the project
 * names arrive. Every trigger (resume, search icon, popup pick, pull-to-refresh) runs
 * sendAcceptRequest, which reads the search text, projectId and statusId, and then sets isFirst.
 * The reply then lands in getHousesInfo, which either rebuilds the list adapter or updates it in
 * place, while scrolling to the end asks the presenter for more houses.
 */
package com.bridanix.test.projectApp.acceptence

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.HouseClass
import com.bridanix.test.data.dataClass.ProjectClass
import com.bridanix.test.projectApp.acceptence.acceptenceDevice.AcceptenceDeviceActivty
import com.bridanix.test.projectApp.commonRequest.getAllProjectRequest.GetAllProjectView
import com.bridanix.test.projectApp.connectConfig.connectConfigFragment.ConnectConfigAdapter
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.messageCenter.ListPopupAdapter
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.dpToPx
import com.bridanix.test.utils.ext.showToast

class AcceptenceFragment : Fragment(), GetAllProjectView {
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var presenter: AcceptencePresenter
    private lateinit var listAdapter: ConnectConfigAdapter
    /**
     * Assigned only in getAllProjectsSuccess, so every use checks isInitialized first.
     */
    private lateinit var projectsWindow: PopupWindow
    private lateinit var statusWindow: PopupWindow
    /**
     * Backs the project popup and is replaced wholesale by getAllProjectsSuccess.
     */
    private var projects = ArrayList<String>()
    private lateinit var projectAdapter: ListPopupAdapter
    // When set, the next received house list rebuilds the adapter instead of updating it
    var isFirst = true
    /**
     * Starts empty; the value "0" is sent to the presenter as an empty project id, both here and
     * in the load-more listener.
     */
    var projectId = ""
    /**
     * Holds the id that DataSingleCase.getStatusId returns for the chosen status label.
     */
    var statusId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_connect_config, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("**进入验收页面", "**进入验收页面")
        // Must be set before any request, since sendAcceptRequest and the failure callbacks use
        // it.
        loadingLayout = addLoadingLyToRoot(view, true)
        presenter = AcceptencePresenter(this, this)
        // The reply arrives in getAllProjectsSuccess, which builds projectsWindow.
        presenter.getProjects()
        // Built here so it always exists, which lets onDestroyView dismiss it without a check.
        statusWindow = initTypeWindow()

        requireView().findViewById<TextView>(R.id.typeText).setOnClickListener {
            // Drops the popup 2dp below the label and switches the status arrow to the close icon
            // (status 0, type 1).
            statusWindow.showAsDropDown(it, 0, dpToPx(2f))
            changeProjectArrowDir(0, 1)
        }

        requireView().findViewById<TextView>(R.id.projectSelec).setOnClickListener {
            // Taps are ignored until the project list has arrived.
            if (!::projectsWindow.isInitialized) return@setOnClickListener
            projectsWindow.showAsDropDown(it, 0, dpToPx(2f))
            changeProjectArrowDir(0, 0)
        }

        requireView().findViewById<ImageView>(R.id.connectSearchImg).setOnClickListener {
            sendAcceptRequest()
            isFirst = true
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onViewCreated, so the first house request is sent from here and then on
        // every return to the fragment.
        sendAcceptRequest()
        isFirst = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending delayed error toasts so they cannot run against a destroyed view.
        mHandler.removeCallbacksAndMessages(null)
        statusWindow.dismiss()
        if (::projectsWindow.isInitialized) {
            projectsWindow.dismiss()
        }
    }

    fun goToAcceptedHousePage(house: HouseClass) {
        val houseStatus = house.houseStatus
        val des = house.description
        // isControl is false only when houseStatus is 5 and the description is not
        // "toBeDelivered". For example, status 5 with "toBeDelivered" gives true, and status 3
        // with any description gives true.
        val isControl = houseStatus != 5 || des == "toBeDelivered"
        val intent = Intent(context, AcceptenceDeviceActivty::class.java)
        intent.putExtra("houseId", house.houseId.toString())
        intent.putExtra("isControl", isControl)
        startActivity(intent)
    }

    private fun initTypeWindow(): PopupWindow {
        // The parent is passed only for layout params; false keeps the content from being attached
        // to it.
        val popContent = LayoutInflater.from(context)
            .inflate(
                R.layout.message_center_list_popup,
                requireView().findViewById<LinearLayout>(R.id.acceptenceLayout),
                false
            )
        val window = PopupWindow(context)
        window.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT

        window.contentView = popContent
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isFocusable = true

        // A clicked position indexes this list, and the label text itself is what gets mapped to a
        // status id.
        val typeList = arrayListOf(
            getString(R.string.message_status_all),
            getString(R.string.message_status_waiting),
            getString(R.string.message_status_installing),
            getString(R.string.message_status_accept),
            getString(R.string.message_status_accepted)
        )
        val adapter = ListPopupAdapter(typeList)
        adapter.setOnItemClickListener {
            val data = typeList[it]
            // The label shown in typeText is read again when a project is picked, so it carries
            // the current status filter.
            requireView().findViewById<TextView>(R.id.typeText).text = data
            statusId = DataSingleCase.getInstance().getStatusId(data)
            sendAcceptRequest()
            isFirst = true
            window.dismiss()
        }
        val list = popContent.findViewById<RecyclerView>(R.id.listPopupRv)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(requireContext())

        // Runs however the popup closes, so the status arrow always returns to the open icon.
        window.setOnDismissListener {
            changeProjectArrowDir(1, 1)
        }
        return window
    }

    private fun initProjectWindow(): PopupWindow {
        val popContent = LayoutInflater.from(context)
            .inflate(
                R.layout.message_center_list_popup,
                requireView().findViewById<LinearLayout>(R.id.acceptenceLayout),
                false
            )
        val window = PopupWindow(context)
        window.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT

        window.contentView = popContent
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isFocusable = true

        projectAdapter = ListPopupAdapter(projects)
        projectAdapter.setOnItemClickListener {
            // The click position indexes DataSingleCase.pros, not projects, so both lists are
            // taken to be in the same order.
            val data = DataSingleCase.getInstance().pros[it] as ProjectClass
            requireView().findViewById<TextView>(R.id.projectSelec).text = data.projectName
            projectId = data.projectId
            // The status filter is taken from the visible label, so changing the project keeps the
            // current status.
            val status = requireView().findViewById<TextView>(R.id.typeText).text.toString()
            statusId = DataSingleCase.getInstance().getStatusId(status)
            sendAcceptRequest()
            isFirst = true
            window.dismiss()
        }
        val list = popContent.findViewById<RecyclerView>(R.id.listPopupRv)
        list.adapter = projectAdapter
        list.layoutManager = LinearLayoutManager(requireContext())

        window.setOnDismissListener {
            changeProjectArrowDir(1, 0)
        }
        return window
    }

    /**
     * status 0 picks the close icon and anything else the open icon; type 0 targets the project
     * arrow and anything else the status arrow. For example, (1, 0) sets the open icon on
     * proArrow.
     */
    private fun changeProjectArrowDir(status: Int, type: Int) {
        val drawable = if (status == 0) R.drawable.ic_message_close else R.drawable.ic_message_open
        val right =
            ContextCompat.getDrawable(requireContext(), drawable)
        if (type == 0) {
            requireView().findViewById<ImageView>(R.id.proArrow).setImageDrawable(right)
        } else {
            requireView().findViewById<ImageView>(R.id.typeImg).setImageDrawable(right)
        }
    }

    fun sendAcceptRequest() {
        // An empty search field sends an empty key.
        val key = if (requireView().findViewById<EditText>(R.id.searchText).text.isNotEmpty()) {
            requireView().findViewById<EditText>(R.id.searchText).text.toString()
        } else {
            ""
        }
        if (projectId == "0") {
            presenter.getHouses("", statusId, key)
        } else {
            presenter.getHouses(projectId, statusId, key)
        }
        // Hidden again by getHousesInfo or, after a delay, by the failure callbacks.
        loadingLayout.show(resources.getString(R.string.loading))
    }

    /**
     * Writes the four counters in argument order; the fourth, toAcceptNum, goes to the acceptedNum
     * label.
     */
    fun getNumsOfDifferentType(
        allNum: String,
        toInstallNum: String,
        installNum: String,
        toAcceptNum: String
    ) {
        requireView().findViewById<TextView>(R.id.houseNum).text = allNum
        requireView().findViewById<TextView>(R.id.tobeInstalledNum).text = toInstallNum
        requireView().findViewById<TextView>(R.id.installingNum).text = installNum
        requireView().findViewById<TextView>(R.id.acceptedNum).text = toAcceptNum
    }

    /**
     * Created with the fragment and cleared in onDestroyView.
     */
    private val mHandler = Handler()

    /**
     * Attaches the listAdapter field and re-registers the refresh and scroll listeners on each
     * rebuild.
     */
    private fun initAdapter(adapter: ConnectConfigAdapter) {
        val list = requireView().findViewById<RecyclerView>(R.id.dataList)
        list.adapter = listAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.dataRefresh).setOnRefreshListener {
            Log.i("下来刷新成功***", "下来刷新成功***")
            sendAcceptRequest()
            isFirst = true
            // The spinner stops at once; progress is shown by the loading layout instead.
            requireView().findViewById<SwipeRefreshLayout>(R.id.dataRefresh).isRefreshing = false
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.dataRefresh)
            .setColorSchemeColors(Color.WHITE)
        requireView().findViewById<SwipeRefreshLayout>(R.id.dataRefresh)
            .setProgressBackgroundColorSchemeResource(R.color.colorBlack080)

        // Clearing first keeps repeated rebuilds from stacking listeners that would each call
        // getMoreHouse.
        requireView().findViewById<RecyclerView>(R.id.dataList).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.dataList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                    val totalTtemcount = listAdapter.itemCount
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    val visibleItemCount = recyclerView.childCount
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Loads more when scrolling stops at the last item. With 20 items and last
                        // visible position 19 it fires. With no items, both sides are -1, and the
                        // childCount check stops the call.
                        if (lastVisiblePosition == totalTtemcount - 1 && visibleItemCount > 0) {
                            Log.i("上滑加载成功***", "上滑加载成功***")
                            val key =
                                if (requireView().findViewById<EditText>(R.id.searchText).text.isNotEmpty()) {
                                    requireView().findViewById<EditText>(R.id.searchText).text.toString()
                                } else {
                                    ""
                                }
                            // No loader is shown and isFirst is left alone, so the reply goes
                            // through updateList rather than a rebuild.
                            presenter.getMoreHouse(if (projectId == "0") "" else projectId, statusId, key)
                        }
                    }
                }
            })
    }

    fun getHousesInfo(houses: ArrayList<HouseClass>) {
        loadingLayout.hide()
        // isFirst is set by every full request, so fresh filters get a new adapter, while
        // load-more replies update the existing one.
        if (isFirst) {
            listAdapter = ConnectConfigAdapter(this, houses, 2)
            initAdapter(listAdapter)
            isFirst = false
        } else {
            listAdapter.updateList(houses)
            // The empty-list toast appears only on the update path, not when the adapter is
            // rebuilt.
            if (houses.size == 0) {
                showToast("没有房屋信息")
            }
        }
    }

    fun getHousesFailed(err: String) {
        // Hides the loader and shows the error 3000 ms later; onDestroyView cancels it if the view
        // goes first.
        mHandler.postDelayed({
            loadingLayout.hide()
            showToast(err)
        }, 3000)
    }

    override fun getAllProjectsSuccess(projects: ArrayList<String>) {
        // Assigned before initProjectWindow, because that builds its adapter from this field; each
        // success replaces the earlier window.
        this.projects = projects
        projectsWindow = initProjectWindow()
    }

    override fun getAllProjectsFailed(err: String) {
        // Same handling as house failures but with a 1000 ms delay.
        mHandler.postDelayed({
            loadingLayout.hide()
            showToast(err)
        }, 1000)
    }
}
