/*
 * Exercises the infrared converter's remote screens and the scene remote under Robolectric. Each
 * test builds an activity, clicks its views and reads the intent it starts from the activity
 * shadow, then often builds the next page from that intent by hand. The converter lists six fixed
 * remotes. The add flow runs type, brand, model and then a remote page in match mode, whose code
 * bar steps through codes until confirm opens the code library. Custom remotes are named and then
 * gain keys through a dialog. Only the scene remote test touches the backend, and it resets it
 * first with StandInBackend.fresh.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.utils.network.StandInBackend
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InfraredConverterActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.ac.ACActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.ChooseRemoteTypeActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.chooseBrand.ChooseBrandActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.custom.AddCustomRemoteActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.downloadCode.DownloadCodeLibraryActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.custom.CustomActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.tv.TVActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.remote.RemoteActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.SceneBindActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 69 to 73: the infrared converter's remotes (local screens only) and the scene remote's keys. */
@RunWith(RobolectricTestRunner::class)
class RemotesTest {

    /**
     * Runs the main looper's pending tasks so posted UI updates land before the assertions that
     * follow.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Resolves a string resource so the assertions follow the app's resources rather than
     * hard-coded text.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Extras as a device panel would pass them: dev-floor-1's id, a title and the product key
     * pk-ir, which the converter must forward to the add flow.
     */
    private fun panel() = Intent().putExtra("iotId", "dev-floor-1").putExtra("title", "IR").putExtra("device_pk", "pk-ir")

    @Test
    fun converterListsTheFixedRemotesAndOpensEach() {
        val converter = Robolectric.buildActivity(InfraredConverterActivity::class.java, panel()).setup().get()
        idle()
        val list = converter.findViewById<ListView>(R.id.lv_added_remote)
        // Six rows. Rows 1 and 2 are checked here as TV and TopBox, and row 5 opens the custom
        // remote; the later loop covers rows 1 to 4 by title.
        assertEquals(6, list.adapter.count)
        // getView with no convertView inflates a fresh row, so its click listener can fire without
        // laying out the ListView.
        val tvRow = list.adapter.getView(1, null, list)
        assertEquals(text(R.string.device_tv), tvRow.findViewById<TextView>(R.id.tv_device_classify_name).text.toString())
        tvRow.findViewById<View>(R.id.content).performClick()
        // nextStartedActivity removes the intent it returns, so each later click is read on its
        // own.
        var next = shadowOf(converter).nextStartedActivity
        assertEquals(TVActivity::class.java.name, next.component!!.className)
        assertEquals("TV", next.getStringExtra("deviceType"))
        list.adapter.getView(2, null, list).findViewById<View>(R.id.content).performClick()
        assertEquals("TopBox", shadowOf(converter).nextStartedActivity.getStringExtra("deviceType"))
        list.adapter.getView(5, null, list).findViewById<View>(R.id.content).performClick()
        assertEquals(CustomActivity::class.java.name, shadowOf(converter).nextStartedActivity.component!!.className)

        converter.findViewById<View>(R.id.tv_add_remote).performClick()
        next = shadowOf(converter).nextStartedActivity
        assertEquals(ChooseRemoteTypeActivity::class.java.name, next.component!!.className)
        assertEquals("dev-floor-1", next.getStringExtra("iotId"))
        // The add button forwards both the device id and the product key taken from the panel
        // intent.
        assertEquals("pk-ir", next.getStringExtra("device_pk"))
    }

    @Test
    fun typeBrandAndModelLeadToTheRemoteInMatchModeThenToTheCodeLibrary() {
        val types = Robolectric.buildActivity(ChooseRemoteTypeActivity::class.java).setup().get()
        types.findViewById<View>(R.id.tv_add_projector).performClick()
        // The projector button sends type 3. ChooseBrandActivity below gets type 0 for the path
        // that ends at ACActivity and 1 to 4 for the other remotes.
        assertEquals(3, shadowOf(types).nextStartedActivity.getIntExtra("type", -1))
        types.findViewById<View>(R.id.tv_add_customize).performClick()
        assertEquals(AddCustomRemoteActivity::class.java.name, shadowOf(types).nextStartedActivity.component!!.className)

        val brands = Robolectric.buildActivity(ChooseBrandActivity::class.java, Intent().putExtra("type", 0)).setup().get()
        val rv = brands.findViewById<RecyclerView>(R.id.recycler_view)
        // The RecyclerView is attached to no real window here, so it is measured and laid out by
        // hand to create view holders. This is repeated after each adapter change because
        // findViewHolderForAdapterPosition only finds laid-out rows.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        // 67 brands before filtering; the search text CCCC narrows them to 2.
        assertEquals(67, rv.adapter!!.itemCount)
        brands.findViewById<EditText>(R.id.search).setText("CCCC")
        assertEquals(2, rv.adapter!!.itemCount)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        // The first click picks a brand, after which the list shows models and the search hint
        // changes, as checked next. The second click picks a model and starts the remote.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.name).performClick()
        assertEquals(text(R.string.device_search_infrared_type), brands.findViewById<EditText>(R.id.search).hint.toString())
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.name).performClick()
        val toAc = shadowOf(brands).nextStartedActivity
        assertEquals(ACActivity::class.java.name, toAc.component!!.className)
        // matchCode true opens the remote in matching mode, whose bottom code bar is asserted
        // visible next.
        assertTrue(toAc.getBooleanExtra("matchCode", false))

        val ac = Robolectric.buildActivity(ACActivity::class.java, toAc).setup().get()
        assertEquals(View.VISIBLE, ac.findViewById<View>(R.id.in_bottom_layout).visibility)
        val code = ac.findViewById<TextView>(R.id.tv_current_code)
        assertEquals(String.format(text(R.string.device_current_code), "15656565"), code.text.toString())
        // At the first code, tv_up leaves the text unchanged. Seven presses of tv_down then give
        // the value asserted below.
        ac.findViewById<View>(R.id.tv_up).performClick()
        assertEquals(String.format(text(R.string.device_current_code), "15656565"), code.text.toString())
        repeat(7) { ac.findViewById<View>(R.id.tv_down).performClick() }
        assertEquals(String.format(text(R.string.device_current_code), "85656575"), code.text.toString())
        ac.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming a matched code moves on to downloading the code library.
        assertEquals(DownloadCodeLibraryActivity::class.java.name, shadowOf(ac).nextStartedActivity.component!!.className)
    }

    /** Builds the page an intent names, as the system would on startActivity. */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { idle() }

    @Test
    fun tvBoxProjectorAndVideoRemotesOpenFromTheConverterAndStepCodesWhenMatching() {
        val converter = Robolectric.buildActivity(InfraredConverterActivity::class.java, panel()).setup().get()
        idle()
        val list = converter.findViewById<ListView>(R.id.lv_added_remote)
        val titles = listOf(R.string.device_tv, R.string.device_set_top_box, R.string.device_projector, R.string.device_video)
        // Rows 1 to 4 match the four titles in order, and ChooseBrandActivity takes i + 1 as its
        // type, so one loop covers both routes to each page.
        for ((i, title) in titles.withIndex()) {
            list.adapter.getView(i + 1, null, list).findViewById<View>(R.id.content).performClick()
            val page = start(shadowOf(converter).nextStartedActivity)
            assertEquals(text(title), page.findViewById<TextView>(R.id.tv_title).text.toString())
            // Opened from the converter, the page is not matching, so the code bar is GONE.
            assertEquals(View.GONE, page.findViewById<View>(R.id.in_bottom_layout).visibility)

            // match mode: the same page reached through its type's brand and model lists
            val brands = Robolectric.buildActivity(ChooseBrandActivity::class.java, Intent().putExtra("type", i + 1)).setup().get()
            val rv = brands.findViewById<RecyclerView>(R.id.recycler_view)
            // Two first-row clicks, brand and then model, each after a fresh layout so the holder
            // exists.
            repeat(2) {
                rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
                rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.name).performClick()
            }
            val matching = start(shadowOf(brands).nextStartedActivity)
            assertEquals(text(title), matching.findViewById<TextView>(R.id.tv_title).text.toString())
            val bar = matching.findViewById<View>(R.id.in_bottom_layout)
            val code = matching.findViewById<TextView>(R.id.tv_current_code)
            // isShown and nonzero widths check that the bar is really laid out and visible, not
            // just flagged VISIBLE.
            assertTrue(bar.isShown && bar.width > 0 && code.width > 0)
            assertEquals(String.format(text(R.string.device_current_code), "15656565"), code.text.toString())
            matching.findViewById<View>(R.id.tv_down).performClick()
            // One tv_down press from the first code yields this value for all four types.
            assertEquals(String.format(text(R.string.device_current_code), "65156565"), code.text.toString())
            matching.findViewById<View>(R.id.tv_confirm).performClick()
            assertEquals(DownloadCodeLibraryActivity::class.java.name, shadowOf(matching).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun customRemoteNeedsANameThenLearnsNamedKeys() {
        val name = Robolectric.buildActivity(AddCustomRemoteActivity::class.java).setup().get()
        // An empty name is refused with a toast.
        name.findViewById<View>(R.id.tv_confirm_id).performClick()
        assertEquals(text(R.string.device_input_remote_name), ShadowToast.getTextOfLatestToast())
        name.findViewById<EditText>(R.id.et_gateway_id).setText("Living room")
        name.findViewById<View>(R.id.tv_confirm_id).performClick()
        assertEquals(CustomActivity::class.java.name, shadowOf(name).nextStartedActivity.component!!.className)

        // Built without extras, the page starts with one row, which the clicks below use as the
        // add-key entry.
        val custom = Robolectric.buildActivity(CustomActivity::class.java).setup().get()
        val keys = custom.findViewById<RecyclerView>(R.id.rv_btn_list)
        assertEquals(1, keys.adapter!!.itemCount)
        // Clicking the add entry opens a name dialog; confirming with "Fan" adds a row, so the
        // count becomes 2.
        custom.clickItem(0)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_confirm).setText("Fan")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_right).performClick()
        assertEquals(2, keys.adapter!!.itemCount)
        // With one key added, the add entry is now at position 1; confirming its dialog with no
        // name only toasts and adds nothing.
        custom.clickItem(1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_right).performClick()
        assertEquals(text(R.string.device_remote_input_key), ShadowToast.getTextOfLatestToast())
        assertEquals(2, keys.adapter!!.itemCount)
    }

    @Test
    fun tappingTheSceneRemotePieOpensTheKeyBindings() {
        // Resets the backend so the key-binding lookup starts with nobody signed in.
        StandInBackend.fresh()
        val remote = Robolectric.buildActivity(RemoteActivity::class.java, panel()).setup().get()
        // let the key-binding lookup answer (refused: nobody signed in) so its toast lands here
        StandInBackend.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        remote.findViewById<View>(R.id.percentPieView).performClick()
        val toBind = shadowOf(remote).nextStartedActivity
        assertEquals(SceneBindActivity::class.java.name, toBind.component!!.className)
        assertEquals("dev-floor-1", toBind.getStringExtra("iotId"))
        // oneBind is empty because the refused lookup left no bound scene to pass on.
        assertEquals("", toBind.getStringExtra("oneBind"))

        // Status 3 is what PanelTestSupport.state writes for an offline device. getEqStatus
        // rereads it so the next tap sees the device offline.
        IoTCloud.get().setStatus(IoTCloud.get().device("dev-floor-1"), 3)
        remote.getEqStatus()
        idle()
        remote.findViewById<View>(R.id.percentPieView).performClick()
        assertEquals(text(R.string.device_offline), ShadowToast.getTextOfLatestToast())
        // The offline tap only toasts and starts no page.
        assertEquals(null, shadowOf(remote).nextStartedActivity)
    }
}
