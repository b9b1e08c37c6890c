/*
 * Shows a small centred overlay with a progress spinner and an optional white caption, lifted
 * above its siblings by translationZ and hidden until show is called. The spinner and text view
 * are built once in init and reused. show(String) hides the caption and enlarges the spinner when
 * the string is null or empty, and otherwise shows the text beside a smaller spinner. hide only
 * sets the layout back to GONE.
 */
package com.bridanix.test.component

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bridanix.test.R
import com.bridanix.test.utils.ext.dpToPx

class LoadingLayout(context: Context?) : LinearLayout(context) {
    /**
     * The spinner is 18dp beside a caption and 36dp when shown alone.
     */
    private val normalSize = dpToPx(18f)
    private val largeSize = dpToPx(36f)

    private val mProgressBar: ProgressBar
    private val mProgressContent: TextView

    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.circle_rect_transparent030)
        gravity = Gravity.CENTER
        translationZ = 6f

        mProgressBar = initProgressBar()
        mProgressContent = initProgressContent()

        addView(mProgressBar)
        addView(mProgressContent)
        visibility = View.GONE
    }

    private fun initProgressBar(): ProgressBar {
        val pb = ProgressBar(context)
        val layoutParams = LayoutParams(normalSize, normalSize)
        layoutParams.setMargins(dpToPx(14f), dpToPx(10f), dpToPx(14f), dpToPx(10f))
        pb.layoutParams = layoutParams
        pb.indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.loading)
        return pb
    }

    private fun initProgressContent(): TextView {
        val pc = TextView(context)
        val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, dpToPx(14f), 0)
        pc.setTextColor(Color.WHITE)
        pc.textSize = 13f
        pc.layoutParams = layoutParams
        return pc
    }

    fun show(resourceId: Int) {
        // Resolves the string resource and delegates, so the same caption and size rules apply.
        show(resources.getString(resourceId))
    }

    fun show(str: String? = null) {
        if (str.isNullOrEmpty()) {
            mProgressContent.visibility = View.GONE
            // The spinner's existing layout params are changed in place to switch between the two
            // sizes.
            mProgressBar.layoutParams.width = largeSize
            mProgressBar.layoutParams.height = largeSize
        } else {
            mProgressContent.visibility = View.VISIBLE
            mProgressContent.text = str
            mProgressBar.layoutParams.width = normalSize
            mProgressBar.layoutParams.height = normalSize
        }

        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

}
