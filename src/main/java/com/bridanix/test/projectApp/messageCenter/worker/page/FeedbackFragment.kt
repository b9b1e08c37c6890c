/*
 * Shows the feedback list from a WorkerViewModel that is shared through the parent fragment, with
 * pull-to-refresh and paging at the end of the list. The feedbackList LiveData fills the adapter,
 * a swipe calls search, and a scroll that comes to rest on the last row calls
 * loadNextPageFeedbackList. Setup happens in onActivityCreated because it relies on the view
 * inflated in onCreateView.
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

class FeedbackFragment : Fragment() {
    // Because it is scoped to the parent fragment, sibling fragments that request it the same way
    // share one instance and its lists.
    private val viewModel: WorkerViewModel by viewModels({requireParentFragment()})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.message_center_recyclerview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListAdapter()

        requireView().messageSRL.setOnRefreshListener {
            viewModel.search()
            // The refresh indicator is hidden as soon as search is called, not after the data
            // comes back.
            requireView().messageSRL.isRefreshing = false
        }
        requireView().messageSRL.setColorSchemeColors(Color.WHITE)
        requireView().messageSRL.setProgressBackgroundColorSchemeResource(R.color.colorBlack080)
    }

    private fun setupListAdapter() {
        val adapter = InfoAdapter(viewModel)
        requireView().infoRV.adapter = adapter

        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, and
        // a fresh one is added when the view is recreated.
        viewModel.feedbackList.observe(viewLifecycleOwner){
            adapter.submitList(it)
        }

        val newDecor = DividerItemDecoration(context, RecyclerView.VERTICAL)
        newDecor.drawable = ContextCompat.getDrawable(requireContext(), R.drawable.message_list_popup_item_divider)
        requireView().infoRV.addItemDecoration(newDecor)
        requireView().infoRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This cast throws ClassCastException if the RecyclerView has a layout manager of
                // another type.
                val layoutManger = recyclerView.layoutManager as LinearLayoutManager
                val size = adapter.itemCount
                val before = layoutManger.findLastVisibleItemPosition()
                val visible = recyclerView.childCount
                // The next page is requested only when the list is idle on its last item. For
                // example, with 15 items the last visible position 14 equals 15 - 1. An empty list
                // gives -1 on both sides, and the visible > 0 check stops that case.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && before == size - 1 && visible > 0) {
                    viewModel.loadNextPageFeedbackList()
                }
            }
        })
    }
}
