package com.bridanix.test.projectApp.messageCenter

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.bridanix.test.R
import com.bridanix.test.projectApp.messageCenter.common.CommonViewModel
import com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel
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

/** Jobs 76, 77 and 78 through the message centre's own models against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageModelsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun installerListsCarryTheirMessageTypesAndCountTheOpenOnes() {
        StandInBackend.fresh()
        signIn("13800000001")
        val model = WorkerViewModel()
        model.loadAll()
        StandInBackend.idleUntil { model.messageTotal.value != null }

        assertEquals(listOf("f1" to 3, "f2" to 3), model.feedbackList.value!!.map { it.id to it.messageType })
        assertEquals(listOf("t1" to 4, "t2" to 4), model.remindList.value!!.map { it.id to it.messageType })
        assertEquals(listOf("f3" to 5), model.failureList.value!!.map { it.id to it.messageType })
        assertEquals(1 + 2 + 1, model.messageTotal.value)

        // every feedback row is loaded already: no further page is asked for
        val shown = model.feedbackList.value
        model.loadNextPageFeedbackList()
        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown === model.feedbackList.value)
    }

    @Test
    fun offlineListsReportTheNetworkInsteadOfLoading() {
        StandInBackend.fresh()
        signIn("13800000001")
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val model = WorkerViewModel()
        model.loadAll()
        StandInBackend.idleUntil { model.messageTotal.value != null }
        assertEquals(null, model.feedbackList.value)
        assertTrue(model.toastText.value!!.peekContent().endsWith(app.getString(R.string.network_offline)))
    }

    @Test
    fun supportSeesOpenFeedbackAndManagerSeesItsReminders() {
        StandInBackend.fresh()
        signIn("13800000003")
        val support = CommonViewModel()
        support.load(1)
        StandInBackend.idleUntil { support.commonList.value != null }
        assertEquals(listOf("f1"), support.commonList.value!!.map { it.id })
        assertEquals(1, support.feedbackActive.value)

        signIn("13800000002")
        val manager = CommonViewModel()
        manager.load(2)
        StandInBackend.idleUntil { manager.commonList.value != null }
        assertEquals(listOf("h2" to 2), manager.commonList.value!!.map { it.houseId to it.messageType })
    }

    @Test
    fun detailShowsTheFeedbackAndConfirmingItClosesIt() {
        StandInBackend.fresh()
        signIn("13800000001")
        val model = DetailViewModel(app)
        model.load(3, "f1")
        StandInBackend.idleUntil { model.actionEnable.value == true }
        assertEquals("Lakeside Garden", model.detail.value!!.projectName)
        assertEquals(app.getString(R.string.feedback_type_3), model.detail.value!!.dynamicContent)
        assertTrue(model.images.value!!.single().endsWith("feedback/f1/curtain.jpg"))
        assertEquals(app.getString(R.string.message_confirm_feedback_done), model.actionText.value)

        model.playVideo() // the video the backend serves was downloaded to a file before the action was enabled
        assertTrue(java.io.File(model.videoPlayEvent.value!!.peekContent()).readText().contains("feedback/f1/curtain.mp4"))

        model.feedbackConfirm()
        StandInBackend.idleUntil { model.resPrompt.value?.peekContent() == R.string.confirm_request_sent }
        val again = DetailViewModel(app)
        again.load(3, "f1")
        StandInBackend.idleUntil { again.actionEnable.value == true }
        assertEquals(app.getString(R.string.message_item_done), again.detail.value!!.statusText())
    }
}
