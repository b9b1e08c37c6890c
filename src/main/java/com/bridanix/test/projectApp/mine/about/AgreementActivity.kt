/*
 * Shows the user agreement or the privacy policy screen, chosen by the "agreement" intent extra,
 * which defaults to true when it is missing. The text view is added in code over the content frame
 * after the first layout pass. It waits for that pass because its top margin needs the toolbar's
 * measured height, which is still zero during onCreate.
 */
package com.bridanix.test.projectApp.mine.about

import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ContentFrameLayout
import androidx.appcompat.widget.Toolbar

import com.bridanix.test.R
import com.bridanix.test.utils.ext.dpToPx
import com.bridanix.test.utils.ext.setupActionBar

/**
 * 协议详情：用户协议、隐私政策
 **/
class AgreementActivity : AppCompatActivity() {
    private var isAgreement = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.public_tool_bar)

        //toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar)

        isAgreement = intent.getBooleanExtra("agreement",true)
        if (isAgreement) {
            findViewById<TextView>(R.id.toolbarTitle).setText(R.string.user_agreement)
        } else {
            findViewById<TextView>(R.id.toolbarTitle).setText(R.string.user_privacy_policy)
        }


        findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // The listener is removed at once so this runs for only one layout pass; left in
                // place, every relayout would add another text view.
                findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.removeOnGlobalLayoutListener(this)
                addAgreement(findViewById<Toolbar>(R.id.toolbar).height)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item closes the screen, not only the up arrow.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    private fun addAgreement(toolbarHeight: Int){
        val tv = TextView(this)
        tv.background = tv.resources.getDrawable(R.drawable.circle_rect_transparent030, theme)

        val padding = 20f.dpToPx()
        tv.setPadding(padding, padding, padding, padding)

        tv.setTextColor(Color.WHITE)
        tv.textSize = 13f

        // Lets the text view scroll its own content when the text is taller than the view.
        tv.movementMethod = ScrollingMovementMethod.getInstance()


        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val margin = 16f.dpToPx()
        // The top margin clears the toolbar: with a margin of m px and a toolbar 150 px tall, the
        // view starts m + 150 px below the top of the content frame.
        layoutParams.setMargins(margin, margin + toolbarHeight, margin, margin)
        tv.layoutParams = layoutParams

        findViewById<ContentFrameLayout>(android.R.id.content).addView(tv)
    }

}
