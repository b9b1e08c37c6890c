/*
 * Exercises the custom widgets directly. Each widget is placed in the activity at a fixed pixel
 * size and fed synthetic MotionEvents at chosen x positions. Its listener calls are recorded in
 * lists, so the tests can tell user-driven reports from code-driven ones. The last test puts
 * InputLimitUtil's two filters on an EditText and checks what setText keeps.
 */
package com.bridanix.test.component

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bridanix.test.utils.InputLimitUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 101 widgets the device panels rest on: what a touch changes and what is reported. */
@RunWith(RobolectricTestRunner::class)
class ComponentViewsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Measures and lays out the view at exactly width × height right away, so touch coordinates
     * map onto known sizes without waiting for a layout pass.
     */
    private fun <V : View> placed(view: V, width: Int, height: Int): V {
        activity.setContentView(FrameLayout(activity).apply { addView(view, ViewGroup.LayoutParams(width, height)) })
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        return view
    }

    /**
     * All events share one down time and event time and sit at y = 10, so only the action and x
     * vary between steps.
     */
    private fun touch(view: View, vararg steps: Pair<Int, Float>) {
        val t = SystemClock.uptimeMillis()
        steps.forEach { (action, x) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0)) }
    }

    private fun tap(view: View, x: Float) = touch(view, MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_UP to x)

    @Test
    fun switchReportsTapsOnlyAndLockedSwitchIgnoresThem() {
        val switch = placed(SwitchView(activity), 96, 56)
        val reported = mutableListOf<Boolean>()
        switch.setOnSwitchStateChangeListener { reported += it }
        // Setting isOn from code is not reported; the expected list holds only the tapped change.
        switch.isOn = true
        tap(switch, 20f)
        assertFalse(switch.isOn)
        switch.setCanTauch(false)
        tap(switch, 20f)
        assertFalse(switch.isOn)
        assertEquals(listOf(false), reported)
    }

    @Test
    fun sliderDragIsReportedAsTheUsersOnlyWhenLetGo() {
        val slider = placed(ProgressBarView(activity), 1000, 100)
        val reported = mutableListOf<Pair<Float, Boolean>>()
        slider.setMax(20)
        slider.setDraggingEnabled(true)
        slider.setOnDataChangedListener { value, fromUser -> reported += value to fromUser }
        // The code-driven changes, setProgressSync and then setClickBtnUp, each report 20 with
        // fromUser false.
        slider.setProgressSync(20f)
        slider.setClickBtnUp()
        assertEquals(listOf(20f to false, 20f to false), reported)

        reported.clear()
        // The value is expected to follow x across the width: letting go at 500 of 1000 with max
        // 20 gives 10, and only that final report carries fromUser true.
        touch(slider, MotionEvent.ACTION_DOWN to 950f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 500f)
        assertEquals(10f to true, reported.last())
        assertTrue(reported.dropLast(1).none { it.second })

        reported.clear()
        slider.setDraggingEnabled(false)
        tap(slider, 100f)
        assertTrue(reported.isEmpty())
    }

    @Test
    fun pickerTapOrDragSelectsAndReportsWhileCodeDoesNot() {
        val picker = placed(StringScrollPicker(activity), 500, 100)
        val reported = mutableListOf<String>()
        picker.setOnSelectedListener { view, _ -> reported += view.selectedItem }
        picker.data = (16..30).map { it.toString() }
        // Data 16..30 holds 15 labels, so position 4 is "20"; this code-driven selection is not
        // reported.
        picker.setSelectedPosition(4)
        // A tap at 450 in the 500-wide picker is expected to move two items right, to "22", and
        // the drag from 250 to 50 two more, to "24".
        tap(picker, 450f)
        assertEquals("22", picker.selectedItem)
        touch(picker, MotionEvent.ACTION_DOWN to 250f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 50f)
        assertEquals("24", picker.selectedItem)
        // With touch disallowed the third tap adds nothing, so reported holds just the two user
        // selections.
        picker.setDisallowTouch(true)
        tap(picker, 450f)
        assertEquals(listOf("22", "24"), reported)
    }

    @Test
    fun slideRowOpensPastHalfItsMenu() {
        val row = SlideLayout(activity).apply {
            addView(View(activity), FrameLayout.LayoutParams(300, 50))
            addView(View(activity), FrameLayout.LayoutParams(100, 50))
        }
        // The first child is the 300-wide content and the second the 100-wide menu. A drag of 60,
        // from 250 to 190, passes half the menu, so on release the row is expected fully open at
        // scrollX 100.
        placed(row, 300, 50)
        val states = mutableListOf<String>()
        row.setOnStateChangeListener(object : SlideLayout.OnStateChangeListener {
            override fun onOpen(layout: SlideLayout) { states += "open" }
            override fun onMove(layout: SlideLayout) { states += "move" }
            override fun onClose(layout: SlideLayout) { states += "close" }
        })
        touch(row, MotionEvent.ACTION_DOWN to 250f, MotionEvent.ACTION_MOVE to 190f, MotionEvent.ACTION_UP to 190f)
        assertEquals(100, row.scrollX)
        row.closeMenu()
        assertEquals(0, row.scrollX)
        assertEquals(listOf("move", "open", "close"), states)
    }

    @Test
    fun pieChartDrawsBeforeItsDataAndLabelsWithAnEmptySecondWord() {
        val pie = placed(PieChartView(activity), 400, 400)
        val canvas = Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))
        // There are no assertions: the test passes if drawing throws neither before setData nor
        // with a label whose part after the space is empty.
        pie.draw(canvas)
        pie.setData(floatArrayOf(1f, 1f), arrayOf("A ", "B scene"), 0)
        pie.draw(canvas)
    }

    @Test
    fun nameFiltersLimitCharactersAndUtf8Bytes() {
        val name = EditText(activity)
        // The test expects one limit to count characters (30) and the other UTF-8 bytes (45). 20
        // CJK characters of 3 bytes each are cut to 15, which is 45 bytes. 40 ASCII letters stop
        // at the 30-character cap.
        name.filters = arrayOf(InputLimitUtil().getInputFilter(30), InputLimitUtil().getInputLengthFilter(45))
        name.setText("客厅".repeat(10))
        assertEquals(15, name.text.length)
        name.setText("a".repeat(40))
        assertEquals(30, name.text.length)
    }
}
