/*
 * Drives InstructionsDialog on a bare AppCompatActivity. The ConfirmDialog it raises is read back
 * through Robolectric's record of the latest dialog, and its title and content are compared with
 * the app's own strings.
 */
package com.bridanix.test.component

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 100: the remote's directions and the offline hint, which only the current screen raises. */
@RunWith(RobolectricTestRunner::class)
class InstructionsDialogTest {

    /**
     * Casts the newest dialog Robolectric recorded, so a dialog of another type fails here.
     */
    private fun shown() = ShadowDialog.getLatestDialog() as ConfirmDialog

    private fun text(dialog: ConfirmDialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    @Test
    fun offlineHintShowsOnlyOnTheCurrentScreen() {
        val panel = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        InstructionsDialog(panel).showDeviceOfflineHintDialog()
        val hint = shown()
        assertEquals(panel.getString(R.string.device_offline_hint), text(hint, R.id.tv_dialog_title))
        assertEquals(panel.getString(R.string.device_offline_content), text(hint, R.id.tv_dialog_content))
        // The hint is a one-button dialog: only the right button stays visible.
        assertEquals(View.GONE, hint.leftButton.visibility)
        hint.rightButton.performClick()

        // Building a second activity makes panel no longer the newest screen. The second call on
        // panel is therefore expected to raise nothing, and the latest dialog stays the old hint.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        InstructionsDialog(panel).showDeviceOfflineHintDialog()
        assertSame(hint, ShadowDialog.getLatestDialog())
    }

    @Test
    fun directionsForUseShowAndClose() {
        val panel = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        InstructionsDialog(panel).showInstructionsDialog()
        val directions = shown()
        assertEquals(panel.getString(R.string.device_remote_directions_for_use), text(directions, R.id.tv_dialog_title))
        directions.rightButton.performClick()
        assertEquals(false, directions.isShowing)
    }
}
