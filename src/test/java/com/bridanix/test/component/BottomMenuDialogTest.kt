/*
 * Checks BottomMenuDialog inside a plain AppCompatActivity. Rows are read back from the
 * content_list ListView after show() and a looper drain have laid them out. Taps go through
 * ListView.performItemClick, so the dialog's item listener and its dismiss rule run as they would
 * for a real tap.
 */
package com.bridanix.test.component

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bridanix.test.R
import com.bridanix.test.projectApp.mine.setting.changePassword.BottomMenuDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 100: the bottom action list shows its rows and hands back the one tapped. */
@RunWith(RobolectricTestRunner::class)
class BottomMenuDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun tap(dialog: BottomMenuDialog, position: Int) {
        val list = dialog.findViewById<ListView>(R.id.content_list)
        // getChildAt counts visible children, so position matches the adapter position only while
        // the list is unscrolled; it also needs the list laid out, hence show() and idle() before
        // any tap.
        list.performItemClick(list.getChildAt(position), position, position.toLong())
    }

    @Test
    fun rowsShowTheirTextAndATapIsHandedBack() {
        val dialog = BottomMenuDialog(activity, arrayOf("Camera", "Album"))
        dialog.setTitle("Photo")
        val tapped = mutableListOf<Int>()
        dialog.setOnItemClickListener { _, _, position, _ -> tapped += position }
        dialog.show(); shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.findViewById<ListView>(R.id.content_list)
        assertEquals(listOf("Camera", "Album"),
            (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_title).visibility)

        // By default a row tap both reports its position and dismisses the dialog, which the two
        // checks below expect together.
        tap(dialog, 1)
        assertEquals(listOf(1), tapped)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noTitleHidesItsLineAndStayOpenKeepsTheDialog() {
        val dialog = BottomMenuDialog(activity, arrayOf("Delete"))
        dialog.setTitle("")
        // With item dismissal off, a row tap leaves the dialog open; btn_dismiss then closes it
        // and runs the setLastBtnClick callback.
        dialog.setClickItemDismiss(false)
        var lastClicked = false
        dialog.setLastBtnClick { lastClicked = true }
        dialog.show(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.v_line).visibility)

        tap(dialog, 0)
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.btn_dismiss).performClick()
        assertTrue(lastClicked)
        assertFalse(dialog.isShowing)
    }
}
