/*
 * Fills in the problem-feedback screen end to end, then reads the saved record back from the
 * backend to check what was stored. A test ContentProvider registered under MediaStore's authority
 * serves nine JPEG paths to the image picker. The test drives the picker grid and feeds its result
 * back, then drives the video recorder and gives the clip file bytes before submitting. submit
 * clicks the button, waits for a toast, then fetches the message detail using the activity's url.
 * open resets the backend, signs in, sets the house and clears DataSingleCase.instance's picture
 * and video lists before building the screen.
 */
package com.bridanix.test.projectApp.connectConfig.questionFeedback

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.connectConfig.questionFeedback.photo.MutiImageSelectorActivity
import com.bridanix.test.projectApp.connectConfig.questionFeedback.recordVideo.RecordVideoActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.projectApp.tapPopupRow
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 26: a problem with its type, description, photos and video goes to the OSS stand-in and the backend. */
@RunWith(RobolectricTestRunner::class)
class QuestionFeedbackActivityTest {
    /**
     * The application is captured once per test instance, and popup lookups and permission grants
     * go through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The phone's gallery: MediaStore's images, as the picker queries them. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { photos.forEach { addRow(arrayOf(it.path)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Nine files are one more than the picker's limit of 8, which the toast check in the first
         * test relies on.
         */
        val photos = (1..9).map { File(Environment.getExternalStorageDirectory(), "DCIM/p$it.jpg") }
    }

    private fun open(houseId: String): QuestionFeedbackActivity {
        // The backend is reset on every open, so the second open within a test also starts from a
        // clean store.
        StandInBackend.fresh()
        signIn("13800000001")
        DataSingleCase.instance.setHouseId(houseId)
        // The picture and video lists live on a shared instance and are cleared here, so nothing
        // from an earlier test is submitted.
        DataSingleCase.instance.cleanPics()
        DataSingleCase.instance.cleanVideo()
        return Robolectric.buildActivity(QuestionFeedbackActivity::class.java).setup().get()
    }

    /**
     * runBlocking makes the backend read-back finish before submit returns its response to the
     * caller.
     */
    private fun submit(activity: QuestionFeedbackActivity) = runBlocking {
        // Resetting toasts first means the wait below ends only on a toast produced by this
        // submission.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.submitQuestionBtn).performClick()
        StandInBackend.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        RetrofitHelper.webservice.getMessageDetail(RequestJsonBody.create { put("id", activity.url) })
    }

    @Test
    fun problemWithEightPhotosAndAVideoIsUploadedAndSaved() {
        // Each path gets a real 8 by 8 JPEG, so the picker and the upload find files that exist.
        photos.forEach { it.parentFile!!.mkdirs(); it.outputStream().use { o -> Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o) } }
        // The provider is registered before the screen opens, so the picker's MediaStore query
        // reaches it.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val activity = open("h1")
        activity.findViewById<View>(R.id.questionText).performClick()
        // Popup row 2 selects the problem type, which is saved as type 3 in the assertion at the
        // end.
        tapPopupRow(shadowOf(app).latestPopupWindow, 2)
        activity.findViewById<EditText>(R.id.questionDescribeEditText).setText("Curtain motor hums")

        val wall = activity.findViewById<RecyclerView>(R.id.picsRecycleView)
        // Row 0 of the picture wall is the add cell, and clicking it launches the picker for a
        // result.
        rowOf(wall, 0).findViewById<View>(R.id.add_layout).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(MutiImageSelectorActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.imageGrid)
        (0 until 9).forEach { rowOf(grid, it).performClick() }
        // The ninth tap is refused with the max-8 toast, so only eight images stay selected.
        assertEquals(picker.getString(R.string.sb_select_max, 8), ShadowToast.getTextOfLatestToast())
        picker.findViewById<View>(R.id.doneBtn).performClick()
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Eight rows now show a delete button, one for each returned photo.
        assertEquals(8, (0 until 8).count { rowOf(wall, it).findViewById<View>(R.id.deleteImgBtn).visibility == View.VISIBLE })

        // The camera, audio and storage permissions are granted before the video tap, so the
        // recorder opens directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.addVideoImg).performClick()
        val record = shadowOf(activity).nextStartedActivityForResult
        val recorder = Robolectric.buildActivity(RecordVideoActivity::class.java, record.intent).setup().get()
        // The first click starts recording, and the second click stops it and sets the result
        // intent read below.
        recorder.findViewById<View>(R.id.recordBtn).performClick()
        recorder.findViewById<View>(R.id.recordBtn).performClick()
        val clip = shadowOf(recorder).resultIntent
        // The clip is given 2048 bytes, so the upload has content to send.
        File(clip.getStringExtra("filePath")!!).writeBytes(ByteArray(2048) { it.toByte() }) // Robolectric's recorder writes no bytes
        shadowOf(activity).receiveResult(record.intent, Activity.RESULT_OK, clip)

        // data is the stored record as the backend returns it, read by the activity's url.
        val saved = submit(activity).data
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        // On success the screen opens MainActivity with "from" set to its own name.
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("QuestionFeedbackActivity", main.getStringExtra("from"))
        // The stored record has type 3, eight images and one video.
        assertEquals(listOf(3, 8, 1), listOf(saved.type, saved.images.size, saved.videos.size))
        assertEquals("Curtain motor hums", saved.description)
    }

    @Test
    fun anEmptyDescriptionIsSentAsItIsAndAFailureStays() {
        // An empty description is not blocked, and it is stored as an empty string.
        val activity = open("h1")
        assertEquals("", submit(activity).data.description)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // House h9 is refused with code 1005. The toast shows the backend's message, and the
        // screen starts no next activity.
        val refused = open("h9")
        assertEquals("1005", submit(refused).code)
        assertEquals("房屋不存在", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(refused).nextStartedActivity)
    }
}
