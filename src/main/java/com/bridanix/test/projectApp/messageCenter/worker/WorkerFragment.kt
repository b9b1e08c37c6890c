/*
 * Shows a message center screen with three paged tabs (feedback, remind, failure), each with a
 * count badge, and two drop-down popups that filter by project and by status. onViewCreated builds
 * the popups, the pager and the tabs. onActivityCreated then connects the ViewModel's LiveData to
 * the tab badges, the host activity's badge, dialogs, a loading overlay and navigation, and
 * finally calls loadAll. Tab selection writes typeFilter on the shared ViewModel. Popup picks
 * write projectFilter or statusFilter and then start a load. A RESULT_OK coming back from the
 * detail screen re-runs search.
 */
package com.bridanix.test.projectApp.messageCenter.worker

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.databinding.MessageCenterWorkerFragBinding
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity
import com.bridanix.test.projectApp.messageCenter.ListPopupAdapter
import com.bridanix.test.projectApp.messageCenter.detail.DetailActivity
import com.bridanix.test.projectApp.messageCenter.worker.page.FailureFragment
import com.bridanix.test.projectApp.messageCenter.worker.page.FeedbackFragment
import com.bridanix.test.projectApp.messageCenter.worker.page.RemindFragment
import com.bridanix.test.utils.EventObserver
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.dpToPx
import com.bridanix.test.utils.ext.screenTouchEnable
import com.bridanix.test.utils.ext.showDialog

class WorkerFragment : Fragment() {
    /**
     * One ViewModel scoped to this fragment, also handed to the data binding below so the layout
     * and the code read the same state.
     */
    private val mViewModel: WorkerViewModel by viewModels()
    private lateinit var statusListWindow: PopupWindow
    private lateinit var projectListWindow: PopupWindow
    private lateinit var statusAdapter: ListPopupAdapter
    private lateinit var projectAdapter: ListPopupAdapter
    private lateinit var workerFragBinding: MessageCenterWorkerFragBinding
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Request code for DetailActivity; onActivityResult acts only on results carrying this code.
     */
    private val detailReqCode = 36

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        workerFragBinding =
            MessageCenterWorkerFragBinding.bind(
                inflater.inflate(
                    R.layout.message_center_worker_frag,
                    container,
                    false
                )
            )
        workerFragBinding.viewModel = mViewModel
        // Binding observation is tied to the view lifecycle, not the fragment's, so it stops when
        // the view is destroyed.
        workerFragBinding.lifecycleOwner = viewLifecycleOwner
        return workerFragBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.d(this, "onViewCreated")
        // The popups must exist here, because the projects observer in onActivityCreated calls
        // projectAdapter.submitList on the adapter created in initProjectWindow.
        statusListWindow = initStatusWindow()
        projectListWindow = initProjectWindow()
        initViewPager()
        // Must run after initViewPager, since it builds the tabs from the pager adapter;
        // initTabLayout then customises those tabs, so getTabAt would return null if the order
        // were swapped.
        requireView().findViewById<TabLayout>(R.id.messageType)
            .setupWithViewPager(requireView().findViewById(R.id.workerVP))
        initTabLayout()
        // Assigned before onActivityCreated registers the loadEvent observer that shows and hides
        // it.
        loadingLayout = addLoadingLyToRoot(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel
            .projects
            .observe(viewLifecycleOwner, Observer<List<String>> { list ->
                val l = arrayListOf(getString(R.string.message_project_all))
                l.addAll(list)
                projectAdapter.submitList(l)
            })
        requireView().findViewById<LinearLayout>(R.id.projectSelect).setOnClickListener {
            // Drops the popup 2dp below the tapped selector and flips its arrow; the window's
            // dismiss listener flips it back.
            projectListWindow.showAsDropDown(it, 0, dpToPx(2f))
            changeProjectArrowDir(0)
        }
        requireView().findViewById<LinearLayout>(R.id.statusSelect)
            .setOnClickListener {
                statusListWindow.showAsDropDown(it, 0, dpToPx(2f))
                changeStatusArrowDir(0)
            }
        // Badge indices 0, 1 and 2 follow the title order in initTabLayout: feedback, remind,
        // failure.
        mViewModel.feedbackActive.observe(viewLifecycleOwner, Observer<Int> { free ->
            setCustomTabCount(0, free)
        })
        mViewModel.remindTotal.observe(viewLifecycleOwner, Observer<Int> { total ->
            setCustomTabCount(1, total)
        })
        mViewModel.failureActive.observe(viewLifecycleOwner, Observer<Int> { total ->
            setCustomTabCount(2, total)
        })
        mViewModel.messageTotal.observe(viewLifecycleOwner, Observer<Int> { total ->
            (activity as MainActivity).setMessageBadge(total)
        })
        mViewModel.toastText.observe(viewLifecycleOwner, EventObserver { text ->
            showDialog(text)
        })
        mViewModel.messageOpenEvent.observe(
            viewLifecycleOwner, EventObserver { message ->
                if (message.messageType == 4) {
                    DataSingleCase.getInstance().houseId =
                        message.houseId
                    val intent = Intent(context, SelectGatewayActivity::class.java)
                    intent.putExtra("houseId", message.houseId)
                    startActivity(intent)
                } else {
                    val intent = Intent(context, DetailActivity::class.java)
                    intent.putExtra("message_id", message.id)
                    intent.putExtra("message_type", message.messageType)
                    startActivityForResult(intent, detailReqCode)
                }
            }
        )
        mViewModel.loadEvent.observe(viewLifecycleOwner, EventObserver { loading ->
            if (loading) loadingLayout.show(R.string.loading) else loadingLayout.hide()
            // Screen touch is disabled for as long as loading is shown and re-enabled when the
            // event carries false.
            screenTouchEnable(!loading)
        })
        // The first load runs only after every observer is registered, so the first emissions
        // reach them.
        mViewModel.loadAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logs.d("requestCode:$requestCode--resultCode:$resultCode")
        // Results with other request codes, and cancelled results, are ignored.
        if (requestCode == detailReqCode && resultCode == Activity.RESULT_OK) {
            mViewModel.search()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listeners added in initTabLayout and initViewPager.
        requireView().findViewById<TabLayout>(R.id.messageType).removeOnTabSelectedListener(tabSelectedListener)
        requireView().findViewById<ViewPager>(R.id.workerVP)
            .removeOnPageChangeListener(pagerChangeListener)
        // Popups are dismissed so they do not stay on screen after the fragment's view is gone.
        statusListWindow.dismiss()
        projectListWindow.dismiss()
    }

    /**
     * Lets outside callers trigger the same full reload as the initial load.
     */
    fun refreshData(){
        mViewModel.loadAll()
    }
    //region 初始化Tab
    private fun initTabLayout() {
        val titles: Array<String> = arrayOf(
            getString(R.string.message_feedback),
            getString(R.string.message_remind),
            getString(R.string.message_failure)
        )
        val tab = requireView().findViewById<TabLayout>(R.id.messageType)
        // Three tabs, matching the three pager fragments; the tab_with_count layout supplies the
        // tabTitle and count views that the extension helpers below look up.
        for (i in 0..2) {
            val tabView = tab.getTabAt(i)?.setCustomView(R.layout.tab_with_count)
            tabView?.getCustomTabTextView()?.text = titles[i]
        }
        // The listener is added after the custom views exist, so changeTabStyle can find their
        // text. Selecting tab 0 again fires onTabReselected, which applies the selected style and
        // the initial typeFilter.
        tab.addOnTabSelectedListener(tabSelectedListener)
        tab.tabMode = TabLayout.MODE_FIXED
        tab.getTabAt(0)?.select()
    }

    private fun TabLayout.Tab.getCustomTabTextView(): TextView? {
        return customView?.findViewById(R.id.tabTitle)
    }

    private fun TabLayout.Tab.getCustomTabBadge(): TextView? {
        return customView?.findViewById(R.id.count)
    }

    /**
     * Reselecting applies the same style as selecting; every callback also rewrites typeFilter
     * through changeTabStyle.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            changeTabStyle(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStyle(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            changeTabStyle(tab, true)
        }
    }

    /**
     * A count of zero makes the badge INVISIBLE, so it keeps its space and the title does not
     * shift, and the old text is left in place. A non-zero count such as 5 shows "5".
     */
    private fun setCustomTabCount(index: Int, count: Int) {
        val tab =
            requireView().findViewById<TabLayout>(R.id.messageType).getTabAt(index)
        tab?.getCustomTabBadge()?.apply {
            visibility = if (count == 0) View.INVISIBLE else View.VISIBLE
        }?.let {
            if (count != 0) it.text = count.toString()
        }
    }
    //endregion

    //region 初始化ViewPager
    private fun initViewPager() {
        val feedbackFragment = FeedbackFragment()
        val remindFragment = RemindFragment()
        val failureFragment = FailureFragment()
        val fragments = arrayOf(feedbackFragment, remindFragment, failureFragment)
        // The three page fragments are created once and the adapter always hands back the same
        // instances; with this behavior, only the current page reaches RESUMED.
        val adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = fragments[position]

            override fun getCount() = fragments.size
        }
        requireView().findViewById<ViewPager>(R.id.workerVP)
            .adapter = adapter
        requireView().findViewById<ViewPager>(R.id.workerVP)
            .addOnPageChangeListener(pagerChangeListener)
    }

    private val pagerChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // The status selector belongs to the first page only. While dragging off page 0 it
            // fades as alpha = 1 - offset (offset 0.25 gives 0.75), and on any other position it
            // is GONE. An offset of exactly 0 on page 0 leaves it unchanged.
            if (position == 0) {
                if (positionOffset > 0) {
                    val view = requireView().findViewById<LinearLayout>(R.id.statusSelect)
                    view.visibility = View.VISIBLE
                    val alpha = 1 - positionOffset
                    view.alpha = alpha
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.statusSelect).visibility =
                    View.GONE
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageSelected(position: Int) {

        }

    }

    //endregion
    private fun changeTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.messageType)
        // The type filter comes from the layout's selected position, not from the tab argument,
        // plus 3: tabs 0, 1 and 2 give 3, 4 and 5.
        mViewModel.typeFilter = tabLayout.selectedTabPosition + 3
        tab.getCustomTabTextView()?.apply {
            val textSize: Float
            // Selected tabs get a red badge background and bold 16sp text; unselected tabs get the
            // white020 badge background and the default typeface at 14sp.
            if (selected) {
                tab.getCustomTabBadge()?.setBackgroundResource(R.drawable.message_count_bg_red)
                setTypeface(typeface, Typeface.BOLD)
                textSize = 16f
            } else {
                tab.getCustomTabBadge()?.setBackgroundResource(R.drawable.message_count_bg_white020)
                setTypeface(Typeface.DEFAULT)
                textSize = 14f
            }
            setTextSize(textSize)
        }
    }

    private fun initStatusWindow(): PopupWindow {
        // The container is passed only so the popup content gets layout params; it is not attached
        // to it.
        val popView = LayoutInflater.from(context).inflate(
            R.layout.message_center_list_popup
            , requireView().findViewById<LinearLayout>(R.id.workerContainer)
            , false
        )
        val window = PopupWindow(context).apply {
            // Fixed 131dp width, while the project popup wraps its content.
            width = dpToPx(131f)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView = popView
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Focusable, so a tap outside or the back key dismisses the popup and fires the
            // dismiss listener.
            isFocusable = true
        }
        // The index order defines the statusFilter values: 0 all, 1 waiting, 2 progressing, 3
        // done.
        val projects = arrayListOf(
            getString(R.string.message_status_all),
            getString(R.string.message_item_waiting),
            getString(R.string.message_item_progressing),
            getString(R.string.message_item_done)
        )
        statusAdapter = ListPopupAdapter(projects)
        statusAdapter.setOnItemClickListener {
            // Stores the tapped index, shows the label at that index, reloads by status and closes
            // the popup.
            mViewModel.statusFilter.value = it
            val tv = requireView().findViewById<TextView>(R.id.statusTv)
            tv.setText(projects[it])
            mViewModel.loadByStatus()
            window.dismiss()
        }
        popView.findViewById<RecyclerView>(R.id.listPopupRv).apply {
            adapter = statusAdapter
            layoutManager =
                LinearLayoutManager(requireContext())
        }
        // Any dismissal, whether from a pick or an outside tap, restores the open arrow.
        window.setOnDismissListener {
            changeStatusArrowDir(1)
        }
        return window
    }

    private fun initProjectWindow(): PopupWindow {
        val popView = LayoutInflater.from(context).inflate(
            R.layout.message_center_list_popup
            , requireView().findViewById<LinearLayout>(R.id.workerContainer)
            , false
        )
        val window = PopupWindow(context).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView = popView
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isFocusable = true
        }
        // Holds only the "all" entry until the projects observer submits the full list.
        val list = arrayListOf(getString(R.string.message_project_all))
        projectAdapter = ListPopupAdapter(list)
        projectAdapter.setOnItemClickListener {
            // A project pick first clears the status filter back to 0 and resets its label, so the
            // project load starts with no status filter.
            statusAdapter.reset()
            mViewModel.statusFilter.value = 0
            requireView().findViewById<TextView>(R.id.statusTv).setText(R.string.message_status_all)
            mViewModel.projectFilter.value = it
            val tv = requireView().findViewById<TextView>(R.id.projectTv)
            // The label is read from the adapter's current list, which includes the leading "all"
            // entry, so the index lines up with the row that was tapped.
            tv.setText(projectAdapter.list[it])
            mViewModel.loadByProject()
            window.dismiss()
        }
        popView.findViewById<RecyclerView>(R.id.listPopupRv).apply {
            adapter = projectAdapter
            layoutManager =
                LinearLayoutManager(requireContext())
        }
        window.setOnDismissListener {
            changeProjectArrowDir(1)
        }
        return window
    }

    private fun changeProjectArrowDir(status: Int) {
        //0为显示,1为隐藏
        val drawable =
            if (status == 0) R.drawable.ic_message_close else R.drawable.ic_message_open
        // 0 loads the close icon while the popup is showing; any other value loads the open icon,
        // which is then set as the arrow's image.
        val field = ContextCompat.getDrawable(requireContext(), drawable)
        requireView().findViewById<ImageView>(R.id.projectArrow)
            .setImageDrawable(field)
    }

    /**
     * Same mapping as the project arrow, but here the drawable is set as the ImageView's
     * background.
     */
    private fun changeStatusArrowDir(status: Int) {
        val drawable =
            if (status == 0) R.drawable.ic_message_close else R.drawable.ic_message_open
        requireView().findViewById<ImageView>(R.id.statusArrow)
            .setBackgroundResource(drawable)
    }

}
