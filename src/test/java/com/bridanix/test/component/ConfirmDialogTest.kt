/*
 * Checks ConfirmDialog's chained setters and its layout switches. The first test shows the dialog
 * and presses both buttons through its listener. The second only calls setBtnNum and setCenterView
 * and reads view visibility, with no show() at all, so it relies on the views being findable right
 * after construction.
 */
package com.bridanix.test.component

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bridanix.test.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 100: the confirmation dialog shows its text and reports which button was pressed. */
@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun visibility(dialog: ConfirmDialog, id: Int) = dialog.findViewById<View>(id).visibility

    @Test
    fun showsTitleTextAndButtonsAndReportsEachPress() {
        val pressed = mutableListOf<String>()
        // Each setter returns the dialog, so the chain ends in the same instance that is later
        // shown and clicked.
        val dialog = ConfirmDialog(activity)
            .setTitleInfo("Delete device")
            .setContentText("Remove it from the room?")
            .setLeftBtnText("No")
            .setRightBtnText("Yes")
            .setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
                // Each callback records the pressed button's own text, so the expected list proves
                // both which callback ran and which view it was handed.
                override fun onLeftClick(view: View) { pressed += (view as Button).text.toString() }
                override fun onRightClick(view: View) { pressed += (view as Button).text.toString() }
            })
        dialog.show(); shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Delete device", dialog.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        assertEquals(View.VISIBLE, visibility(dialog, R.id.tv_dialog_title))
        assertEquals("Remove it from the room?", dialog.findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        dialog.leftButton.performClick()
        dialog.rightButton.performClick()
        assertEquals(listOf("No", "Yes"), pressed)
    }

    @Test
    fun buttonCountAndCentreView() {
        val dialog = ConfirmDialog(activity)
        // One button hides only the left one, zero hides the whole ll_dialog_btn row, and two
        // brings the left one back.
        dialog.setBtnNum(1)
        assertEquals(View.GONE, visibility(dialog, R.id.btn_dialog_left))
        assertEquals(View.VISIBLE, visibility(dialog, R.id.ll_dialog_btn))
        dialog.setBtnNum(0)
        assertEquals(View.GONE, visibility(dialog, R.id.ll_dialog_btn))
        dialog.setBtnNum(2)
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btn_dialog_left))

        val input = TextView(activity)
        // A centre view is expected to replace the content text, which goes GONE, and to sit at
        // index 1 of contentLayout.
        dialog.setCenterView(input)
        assertEquals(View.GONE, visibility(dialog, R.id.tv_dialog_content))
        assertSame(input, dialog.contentLayout.getChildAt(1))
    }
}
