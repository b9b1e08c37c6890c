/*
 * Checks that WorkerViewModel, loaded with no active network, reports the offline message and
 * leaves its feedback list unfilled.
 */
package com.bridanix.test.projectApp.messageCenter

import android.content.Context
import android.net.ConnectivityManager
import com.bridanix.test.R
import com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 76's offline branch through the installer's message model (the screens are in MessageScreensTest). */
@RunWith(RobolectricTestRunner::class)
class MessageModelsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun offlineListsReportTheNetworkInsteadOfLoading() {
        StandInBackend.fresh()
        signIn("13800000001")
        // Clearing the active network info makes the connectivity service report no connection
        // before the model is created and loaded.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val model = WorkerViewModel()
        model.loadAll()
        // messageTotal gaining a value marks that loadAll has run its course. The toast event is
        // read once through getContentIfNotHandled, and its text must end with the offline string,
        // so a prefix may come before it.
        StandInBackend.idleUntil { model.messageTotal.value != null }
        assertEquals(null, model.feedbackList.value)
        assertTrue(model.toastText.value!!.getContentIfNotHandled()!!.endsWith(app.getString(R.string.network_offline)))
    }
}
