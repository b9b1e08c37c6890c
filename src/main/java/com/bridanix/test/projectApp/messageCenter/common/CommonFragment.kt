/*
 * Shows the message center's paged message list, with a project filter popup, pull-to-refresh and
 * a loading overlay, all driven by a fragment-scoped CommonViewModel. onCreateView binds the
 * layout to the view model, and onViewCreated builds the popup and the loading overlay. After
 * that, onActivityCreated picks a mode from the user type, registers the observers and then calls
 * load. Data, badge counts, toasts, loading state and open events flow from the view model's
 * LiveData into views, while refresh, scroll-to-end and project picks flow back as view model
 * calls.
 */
package com.bridanix.test.projectApp.messageCenter.common

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.component.DividerItemDecoration
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.databinding.MessageCenterCommonFragBinding
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.acceptence.acceptenceDevice.AcceptenceDeviceActivty
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.messageCenter.ListPopupAdapter
import com.bridanix.test.projectApp.messageCenter.detail.DetailActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.EventObserver
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.dpToPx
import com.bridanix.test.utils.ext.screenTouchEnable
import com.bridanix.test.utils.ext.showToast
import kotlinx.android.synthetic.main.message_center_common_frag.*

class CommonFragment : Fragment() {

    private lateinit var loadingLayout: LoadingLayout

    private lateinit var commonItemBinding: MessageCenterCommonFragBinding

    // This one instance is shared by the layout binding, CommonAdapter rows and every observer
    // below.
    internal val mViewModel by viewModels<CommonViewModel>()

    private lateinit var projectListWindow: PopupWindow

    // Assigned in initProjectWindow, which runs from onViewCreated before the projects observer in
    // onActivityCreated can submit to it.
    internal lateinit var projectAdapter: ListPopupAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        commonItemBinding =
            MessageCenterCommonFragBinding.bind(
                inflater.inflate(
                    R.layout.message_center_common_frag, container, false
                )
            ).apply {
                // Using viewLifecycleOwner makes the layout's LiveData expressions update and stop
                // together with the fragment's view, not the fragment itself.
                this.lifecycleOwner = viewLifecycleOwner
                this.viewModel = mViewModel
            }

        return commonItemBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        projectListWindow = initProjectWindow()
        loadingLayout = addLoadingLyToRoot(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only userType 2 maps to type 2, and any other value maps to 1 (userType 3 gives type 1).
        // The type then picks the badge source, the open target and the load argument.
        val type =
            if (AccountManager.getInstance().userType == 2) 2 else 1

        setupListAdapter()
        mViewModel.projects.observe(viewLifecycleOwner) {
            // The "all" label is always at position 0, so each view model project sits one index
            // higher, and the popup index written to projectFilter counts that label.
            val projects = arrayListOf<String>().apply {
                add(getString(R.string.message_project_all))
                addAll(it)
            }
            projectAdapter.submitList(projects)
        }
        projectSelect.setOnClickListener {
            projectListWindow.showAsDropDown(
                it,
                0,
                dpToPx(2.0f)
            )
            // The arrow shows the close icon while the popup is open. The popup's dismiss listener
            // sets it back with status 1.
            changeProjectArrowDir(0)
        }

        // This needs the host activity to be MainActivity, because the cast runs each time a count
        // arrives.
        if (type == 2) {
            mViewModel.commonTotal.observe(
                viewLifecycleOwner,
                { total ->
                    (activity as MainActivity).setMessageBadge(total)
                })
        } else {
            mViewModel.feedbackActive.observe(
                viewLifecycleOwner,
                { total ->
                    (activity as MainActivity).setMessageBadge(total)
                })
        }

        mViewModel.messageOpenEvent.observe(viewLifecycleOwner, EventObserver {
            // Type 1 opens the message detail by id and type. Otherwise the houseId is also stored
            // in the DataSingleCase singleton before the device screen starts.
            val intent = if (type == 1){
                Intent(context, DetailActivity::class.java).apply {
                    this.putExtra("message_id", it.id)
                    this.putExtra("message_type", it.messageType)
                }
            }else{
                DataSingleCase.getInstance().houseId = it.houseId
                Intent(context, AcceptenceDeviceActivty::class.java).apply {
                    this.putExtra("houseId", it.houseId)
                }
            }
            startActivity(intent)
        })

        mViewModel.toastText.observe(viewLifecycleOwner, EventObserver {
            showToast(it)
        })

        mViewModel.loadEvent.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                loadingLayout.show(R.string.loading)
            } else {
                loadingLayout.hide()
            }
            // Touch is blocked while the overlay shows and is enabled again when the false event
            // arrives.
            screenTouchEnable(!it)
        })

        // load is called only after every observer above is registered.
        mViewModel.load(type)

        messageSRL.setOnRefreshListener {
            mViewModel.search()
            // The spinner is cleared as soon as search is requested, not when its results arrive.
            messageSRL.isRefreshing = false
        }
        // set the color for the swipeRefreshLayout
        messageSRL.setColorSchemeColors(Color.WHITE)
        messageSRL.setProgressBackgroundColorSchemeResource(R.color.colorBlack080)

    }

    private fun setupListAdapter() {
        val commonAdapter = CommonAdapter(mViewModel)

        infoRV.adapter = commonAdapter
        mViewModel.commonList.observe(viewLifecycleOwner) {
            commonAdapter.submitList(it)
        }

        val divider =
            DividerItemDecoration(
                context,
                1,
                true
            )
        divider.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.message_list_popup_item_divider
            )
        )
        infoRV.addItemDecoration(divider)

        // A page load fires when scrolling comes to rest with the last adapter item visible. With
        // 20 items, stopping with position 19 on screen calls loadNextPage.
        infoRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This cast assumes infoRV uses a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = commonAdapter
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val childCount = recyclerView.childCount

                // The childCount guard matters for an empty list: findLastVisibleItemPosition
                // returns NO_POSITION (-1), which equals itemCount - 1 = -1, so without the guard
                // the empty list would request a page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastPosition == adapter.itemCount - 1 &&
                    childCount > 0
                ) {
                    mViewModel.loadNextPage()
                }

            }

        })

    }

    // The content is inflated against commonContainer for layout params only. Being focusable lets
    // outside taps dismiss the popup, and the transparent background keeps the content's own look.
    private fun initProjectWindow(): PopupWindow {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.message_center_list_popup, commonContainer, false)
        val popupWindow = PopupWindow(context)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = contentView
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = true

        val projects = arrayListOf(getString(R.string.message_project_all))
        projectAdapter = ListPopupAdapter(projects)
        // projectFilter is set before loadByProject so the reload sees the new selection.
        // Dismissing afterwards triggers the arrow reset.
        projectAdapter.setOnItemClickListener {
            mViewModel.projectFilter.value = it
            projectTv.text = projectAdapter.list[it]
            mViewModel.loadByProject()
            popupWindow.dismiss()
        }
        val listRv = contentView.findViewById<RecyclerView>(R.id.listPopupRv)
        listRv.adapter = projectAdapter
        listRv.layoutManager = LinearLayoutManager(requireContext())

        popupWindow.setOnDismissListener { changeProjectArrowDir(1) }

        return popupWindow
    }

    private fun changeProjectArrowDir(status: Int) {
        // Status 0 (popup open) picks the close icon, and any other value picks the open icon.
        val drawableId =
            if (status == 0) R.drawable.ic_message_close
            else R.drawable.ic_message_open
        val drawable = ContextCompat.getDrawable(requireContext(), drawableId)
        projectArrow.setImageDrawable(drawable)
    }

}
