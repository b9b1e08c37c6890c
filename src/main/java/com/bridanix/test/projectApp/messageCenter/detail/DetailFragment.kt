/*
 * Shows one message-center record by binding the layout to a DetailViewModel taken from the host
 * DetailActivity, filling an image grid from the view model's image list, and reacting to its
 * one-shot events. Image events open FullScreenImage, video events open SimplePlayerActivity, and
 * load events show or hide an overlay while blocking touches. Prompt events become toasts, except
 * the request-sent confirmation, which opens a blocking dialog that returns RESULT_OK and goes
 * back. The view must already exist when onActivityCreated runs, because the list setup and the
 * bottom-button lookup both go through requireView. Depending on its label, the bottom button
 * dials the contact, opens gateway selection for the record's house, or confirms the feedback.
 */
package com.bridanix.test.projectApp.messageCenter.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.component.GridItemDecoration
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.databinding.MessageCenterDetailFragBinding
import com.bridanix.test.projectApp.SimplePlayerActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity
import com.bridanix.test.utils.EventObserver
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.customizeDialog
import com.bridanix.test.utils.ext.customizeView
import com.bridanix.test.utils.ext.dpToPx
import com.bridanix.test.utils.ext.obtainViewModel
import com.bridanix.test.utils.ext.screenTouchEnable
import com.bridanix.test.utils.ext.showToast

class DetailFragment : Fragment() {
    private lateinit var detailBinding: MessageCenterDetailFragBinding
    private lateinit var mViewModel: DetailViewModel
    private lateinit var loadingLayout: LoadingLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it (false), so the container adds the returned
        // root itself after onCreateView returns.
        detailBinding = MessageCenterDetailFragBinding.bind(
            inflater.inflate(R.layout.message_center_detail_frag, container, false)
        )
        return detailBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // loadingLayout is created here, before onActivityCreated registers the load-event
        // observer that calls show and hide on it.
        loadingLayout = addLoadingLyToRoot(view = view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // DetailActivity.
        mViewModel = (activity as DetailActivity).obtainViewModel(DetailViewModel::class.java)
        detailBinding.viewModel = mViewModel
        // Giving the binding the view's lifecycle owner lets LiveData expressions in the layout
        // update, and they stop once the fragment's view is destroyed.
        detailBinding.lifecycleOwner = viewLifecycleOwner

        setupListAdapter()

        // Inside run, `this` is viewLifecycleOwner and not the fragment, so every observer below
        // is removed when the view is destroyed.
        viewLifecycleOwner.run {
            mViewModel.imgEvent.observe(this, EventObserver { fullUrl ->
                startActivity(
                    Intent(context, FullScreenImage::class.java)
                        .apply {
                            putExtra(FullScreenImage.SOURCE, fullUrl)
                            // If a FullScreenImage is already on the back stack, CLEAR_TOP clears
                            // the activities above it instead of stacking a second viewer.
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                )
            })

            mViewModel.videoPlayEvent.observe(this, EventObserver { path ->
                playVideo(path)
            })

            mViewModel.loadEvent.observe(this,
                EventObserver { b ->
                    if (b) loadingLayout.show(R.string.loading) else loadingLayout.hide()
                    // Touches are disabled while a load is in progress (true) and enabled again
                    // when the event carries false.
                    screenTouchEnable(!b)
                }
            )
            mViewModel.strPrompt.observe(this, EventObserver { prompt ->
                prompt.showToast()
            })
            mViewModel.resPrompt.observe(this, EventObserver { resId ->
                if (resId == R.string.confirm_request_sent) {
                    val confirmRequestSent = customizeView(resId, null)
                    val dialog =
                        AlertDialog.Builder(requireContext()).setView(confirmRequestSent)
                            .setCancelable(false)
                            .create()
                    confirmRequestSent.findViewById<Button>(R.id.confirm).setOnClickListener {
                        dialog.dismiss()
                        activity?.apply {
                            setResult(Activity.RESULT_OK)
                            // RESULT_OK is set before going back, so the activity that started the
                            // host receives it when the host finishes.
                            onBackPressed()
                        }
                    }
                    dialog.show()
                    dialog.customizeDialog(72f)
                } else resId.showToast()
            })
        }
        // The button's action is chosen by the label it currently shows
        requireView().findViewById<Button>(R.id.detailNext).setOnClickListener {
            // The label is compared with localized strings, so the layout's labels must come from
            // these same resources. Text that matches none of the three does nothing.
            requireView().findViewById<Button>(R.id.detailNext).text.apply {
                when {
                    this == getString(R.string.message_contact_worker) -> {
                        toDial()
                    }
                    this == getString(R.string.message_forward_to_config) -> {
                        toConfig()
                    }
                    this == getString(R.string.message_confirm_feedback_done) -> {
                        mViewModel.feedbackConfirm()
                    }
                }
            }
        }
    }

    private fun setupListAdapter() {
        val viewModel = mViewModel
        val adapter = PictureAdapter(viewModel)
        requireView().findViewById<RecyclerView>(R.id.picturesRV).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.picturesRV).addItemDecoration(
            GridItemDecoration(0, 6f.dpToPx())
        )
        // Each list emitted by images replaces the adapter's contents through submitList.
        mViewModel.images.observe(viewLifecycleOwner, Observer<List<String>> { images ->
            adapter.submitList(images)
        })
    }

    private fun playVideo(path: String) {
        startActivity(
            Intent(context, SimplePlayerActivity::class.java).apply {
                putExtra("video_path", path)
            }
        )
    }

    private fun toDial() {
        // The number comes from the displayed contact text and not from the view model. Empty text
        // shows installer_phone_err and dials nothing.
        val phone = requireView().findViewById<TextView>(R.id.contactContent).text.toString()
        if (phone.isEmpty()) {
            R.string.installer_phone_err.showToast()
            return
        }
        // ACTION_DIAL only opens the dialer with the number filled in, and the user must still
        // place the call.
        startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phone") })
    }

    private fun toConfig() {
        val detail = mViewModel.detail.value
        val houseVO = detail?.houseId
        // A null detail and a null houseId both end up here, so either case shows houseId_err.
        if (houseVO == null) {
            R.string.houseId_err.showToast()
            return
        }
        // The house id is stored in the shared DataSingleCase instance and is also passed to
        // SelectGatewayActivity as the "houseId" extra.
        DataSingleCase.getInstance().houseId = houseVO
        startActivity(
            Intent(context, SelectGatewayActivity::class.java).apply {
                putExtra("houseId", houseVO)
            })
    }
}
