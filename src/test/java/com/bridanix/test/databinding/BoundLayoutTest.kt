/*
 * Inflates message_center_worker_frag through DataBindingUtil, binds a WorkerViewModel and checks
 * its detailFilter against the keyWordText field in both directions.
 */
package com.bridanix.test.databinding

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.bridanix.test.R
import com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A bound layout, inflated through DataBindingUtil and the app's mapper, follows its view model both ways. */
@RunWith(RobolectricTestRunner::class)
class BoundLayoutTest {

    @Test
    fun workerSearchBoxShowsTheFilterAndWritesWhatIsTyped() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding: MessageCenterWorkerFragBinding =
            DataBindingUtil.inflate(activity.layoutInflater, R.layout.message_center_worker_frag, null, false)
        val model = WorkerViewModel()
        // Without a lifecycle owner the binding does not observe LiveData, so the field would not
        // follow detailFilter.
        binding.lifecycleOwner = activity
        binding.viewModel = model

        model.detailFilter.value = "Room 101"
        // Binding updates to the view are posted, so the main looper is drained before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Room 101", binding.keyWordText.text.toString())

        model.detailFilter.value = "Room 102"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Room 102", binding.keyWordText.text.toString())

        // The reverse direction is expected to write detailFilter straight away, with no looper
        // drain.
        binding.keyWordText.setText("Building 2")
        assertEquals("Building 2", model.detailFilter.value)
    }
}
