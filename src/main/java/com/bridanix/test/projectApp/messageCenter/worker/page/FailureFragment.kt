/*
 * Shows the failure list from a WorkerViewModel shared with the parent fragment, with
 * pull-to-refresh and paging at the end of the list. The view model's failureList LiveData feeds
 * the adapter, a swipe calls search, and a scroll that stops on the last row calls
 * loadNextFailureList. Setup runs in onActivityCreated because it needs the view inflated in
 * onCreateView.
 */
package com.bridanix.test.projectApp.messageCenter.worker.page

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.component.DividerItemDecoration
import com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel
import kotlinx.android.synthetic.main.message_center_recyclerview.view.*

class FailureFragment : Fragment() {
    // Scoped to the parent fragment, so every child fragment that requests it this way gets the
    // same instance.
    private val viewModel: WorkerViewModel by viewModels({requireParentFragment()})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.message_center_recyclerview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListAdapter()

        requireView().messageSRL.setOnRefreshListener {
            viewModel.search()
            // The spinner is cleared right after search is called, not when the results arrive.
            requireView().messageSRL.isRefreshing = false
        }
        requireView().messageSRL.setColorSchemeColors(Color.WHITE)
        requireView().messageSRL.setProgressBackgroundColorSchemeResource(R.color.colorBlack080)
    }

    private fun setupListAdapter() {
        val adapter = InfoAdapter(viewModel)
        requireView().infoRV.adapter = adapter

        // Tied to the view lifecycle, so this observer stops when the view is destroyed, and a new
        // one is added when the view is recreated.
        viewModel.failureList.observe(viewLifecycleOwner){
            adapter.submitList(it)
        }

        val newDecor = DividerItemDecoration(context, RecyclerView.VERTICAL)
        newDecor.drawable = ContextCompat.getDrawable(requireContext(), R.drawable.message_list_popup_item_divider)
        requireView().infoRV.addItemDecoration(newDecor)

        requireView().infoRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The cast throws ClassCastException if the list uses a different layout manager.
                val layoutManger = recyclerView.layoutManager as LinearLayoutManager
                val size = adapter.itemCount
                val before = layoutManger.findLastVisibleItemPosition()
                val visible = recyclerView.childCount
                // Loads only when scrolling stops on the final row. For example, with 20 items the
                // last visible position is 19, which equals 20 - 1. With an empty list, both sides
                // are -1, and the childCount check keeps that case from loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && before == size - 1 && visible > 0) {
                    viewModel.loadNextFailureList()
                }
            }
        })
    }
}
