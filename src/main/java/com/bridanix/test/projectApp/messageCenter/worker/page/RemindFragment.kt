/*
 * Shows the worker message center's remind list with pull-to-refresh and load-more paging. The
 * WorkerViewModel is scoped to the parent fragment, so this page shares its state with anything
 * else that uses that parent. The fragment only observes remindList into an InfoAdapter, and it
 * calls search() or loadNextPageRemindList() on the view model. Setup runs in onActivityCreated,
 * after the view exists, because every step looks up views with requireView().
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bridanix.test.R
import com.bridanix.test.component.DividerItemDecoration
import com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel

class RemindFragment : Fragment() {
    private val viewModel: WorkerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.message_center_recyclerview, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListAdapter()

        //下拉刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.messageSRL).setOnRefreshListener {
            viewModel.search()
            // The spinner is hidden right after search() is called, not when the new data arrives.
            requireView().findViewById<SwipeRefreshLayout>(R.id.messageSRL).isRefreshing = false
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.messageSRL).setColorSchemeColors(Color.WHITE)
        requireView().findViewById<SwipeRefreshLayout>(R.id.messageSRL)
                .setProgressBackgroundColorSchemeResource(R.color.colorBlack080)

    }

    private fun setupListAdapter() {
        val viewModel = viewModel
        val infoAdapter = InfoAdapter(viewModel)
        val rootView = requireView()
        val rv = rootView.findViewById<RecyclerView>(R.id.infoRV)
        rv.adapter = infoAdapter

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so a
        // recreated view does not leave an older observer feeding a discarded adapter.
        viewModel.remindList.observe(viewLifecycleOwner, Observer {
            infoAdapter.submitList(it)
        })

        val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.message_list_popup_item_divider))
        requireView().findViewById<RecyclerView>(R.id.infoRV).addItemDecoration(divider)


        requireView().findViewById<RecyclerView>(R.id.infoRV)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                    ) {
                        // The cast requires the list's layout manager to be a LinearLayoutManager;
                        // any other layout manager makes it throw ClassCastException.
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        val itemCount = infoAdapter.itemCount - 1
                        val lastVisibleItem = lm.findLastVisibleItemPosition()
                        var visibleItemCount = recyclerView.childCount

                        // Loads the next page only once scrolling stops with the last item
                        // visible. With 20 items, itemCount is 19, and a last visible position of
                        // 19 triggers the load. For an empty list both values are -1, and the
                        // childCount check blocks the load.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                                lastVisibleItem == itemCount && visibleItemCount > 0) {
                            viewModel.loadNextPageRemindList()
                        }
                    }
                })

    }
}
