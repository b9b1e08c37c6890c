/*
 * Shows each picker dialog, turns its NumberPicker wheel one row at a time with D-pad key events,
 * and reads back what the dialog reports as chooseValue or timerValue. Confirm and cancel clicks
 * are logged into clicks. JUnit builds a fresh instance for each test method, so every expected
 * list starts empty.
 */
package com.bridanix.test.component

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bridanix.test.R
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 100: the picker dialogs show their choices and hand back the one the user turned to. */
@RunWith(RobolectricTestRunner::class)
class PickerDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val clicks = mutableListOf<String>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Turns the wheel one row down as a user does, then lets its scroll run out. */
    private fun turnDown(picker: NumberPicker) {
        picker.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        picker.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        // No frame is drawn here, so computeScroll is called by hand after each 50 ms of looper
        // time; 20 rounds give the wheel one second to settle on its new row.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            picker.computeScroll()
        }
    }

    private fun click(dialog: android.app.Dialog, id: Int) = dialog.findViewById<View>(id).performClick()

    @Test
    fun stringPickerShowsItsChoicesAndHandsBackTheChosenOne() {
        val dialog = StringPickChooseDialog(activity)
        val choices = arrayOf("10KΩ", "15KΩ", "47KΩ", "100KΩ")
        // The argument 2 is expected to select "15KΩ", the second choice, so it counts from one.
        dialog.setDialogData(choices, 2)
        dialog.setOnBtnClickListener(object : StringPickChooseDialog.OnBtnClickListener {
            override fun onLeftClick(v: View) { clicks += "cancel" }
            // Confirm reports the dialog's current chooseValue, which is "47KΩ" after one turn
            // down.
            override fun onRightClick(v: View) { clicks += dialog.chooseValue }
        })
        dialog.show(); idle()
        val picker = dialog.findViewById<NumberPicker>(R.id.np_sex_choose)
        assertArrayEquals(choices, picker.displayedValues)
        assertEquals("15KΩ", dialog.chooseValue)

        turnDown(picker)
        click(dialog, R.id.tv_confirm)
        click(dialog, R.id.tv_cancel)
        assertEquals(listOf("47KΩ", "cancel"), clicks)
    }

    @Test
    fun numberPickerHalfStepWheelHandsBackThePosition() {
        val dialog = NumberPickChooseDialog(activity)
        dialog.setUnit("℃")
        // From 16 to 30 in steps of 0.5 gives (30 − 16) / 0.5 + 1 = 29 labels, and 22.5 is label
        // 13.
        dialog.initDoubleWheel(16, 30, 0.5, 22.5)
        dialog.setOnBtnClickListener(object : NumberPickChooseDialog.OnBtnClickListener {
            override fun onLeftClick(view: View) { clicks += "cancel" }
            override fun onRightClick(view: View) { clicks += dialog.chooseValue.toString() }
        })
        dialog.show(); idle()
        val picker = dialog.findViewById<MyNumberPicker>(R.id.np_sex_choose)
        assertEquals(29, picker.displayedValues.size)
        assertEquals("16.0℃", picker.displayedValues[0])
        assertEquals("22.5℃", picker.displayedValues[picker.value])

        // One turn moves to label 14, and chooseValue hands back that position, not the 23.0 it
        // shows, so "14" is logged.
        turnDown(picker)
        click(dialog, R.id.tv_confirm)
        assertEquals(listOf("14"), clicks)

        // a tenth step starts on the given value, whichever way its binary form rounds
        dialog.initDoubleWheel(-5, 5, 0.1, -0.3f.toDouble())
        assertEquals("-0.3℃", picker.displayedValues[picker.value])

        // a whole-number wheel in steps of two shows each label once and hands back the value
        val even = NumberPickChooseDialog(activity)
        even.setUnit("℃")
        // Steps of two from 16 to 30 give eight labels, with 20 at position 2. Unlike the
        // half-step wheel, chooseValue here is the value itself: 22 after one turn.
        even.initWheel(16, 30, 2, 20)
        even.setOnBtnClickListener(object : NumberPickChooseDialog.OnBtnClickListener {
            override fun onLeftClick(view: View) {}
            override fun onRightClick(view: View) { clicks += even.chooseValue.toString() }
        })
        even.show(); idle()
        val wheel = even.findViewById<MyNumberPicker>(R.id.np_sex_choose)
        assertEquals("20℃", wheel.displayedValues[wheel.value])
        turnDown(wheel)
        click(even, R.id.tv_confirm)
        assertEquals("22", clicks.last())
    }

    @Test
    fun timerDialogTurnsHalfHoursIntoAPowerSwitchCountdown() {
        val off = TimerSetDialog(activity, 1)
        off.show(); idle()
        // Only the prefix is checked, not what follows the last dash. With argument 1 it starts
        // 1-0, with 0 it starts 0-1, and the first row gives 1800 in the delay field.
        assertTrue(off.chooseValue, off.chooseValue.startsWith("PowerSwitch-1-0-1800-"))
        assertEquals(activity.getString(R.string.device_timer_power, activity.getString(R.string.device_state_close)),
            off.findViewById<TextView>(R.id.tv_power_show).text.toString())

        turnDown(off.findViewById(R.id.np_sex_choose))
        // One row down doubles the delay field to 3600.
        assertTrue(off.chooseValue, off.chooseValue.startsWith("PowerSwitch-1-0-3600-"))

        val on = TimerSetDialog(activity, 0)
        // This dialog is read without show(), so chooseValue is already set at construction.
        assertTrue(on.chooseValue, on.chooseValue.startsWith("PowerSwitch-0-1-1800-"))
    }

    @Test
    fun threeInOneTimerAddsHoursAndHalfHours() {
        val dialog = ThreeInOneTimerSetDialog(activity, 0, 2)
        dialog.show(); idle()
        // Nothing turned: no delay, which the panels read as "no timer".
        assertEquals(0, dialog.timerValue)
        assertTrue(dialog.chooseValue, dialog.chooseValue.startsWith("PowerSwitch_2-0-1-0-"))

        val hours = dialog.findViewById<MyNumberPicker>(R.id.np_sex_choose)
        turnDown(hours); turnDown(hours)
        turnDown(dialog.findViewById(R.id.np_sex_choose2))
        // Two rows on the hours wheel and one on the second wheel give 2 × 3600 + 1800 = 9000 in
        // the delay field.
        assertTrue(dialog.chooseValue, dialog.chooseValue.startsWith("PowerSwitch_2-0-1-9000-"))
    }
}
