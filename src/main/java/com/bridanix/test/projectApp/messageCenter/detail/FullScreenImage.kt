/*
 * Displays one image full screen: the caller passes its location under SOURCE, Glide loads it into
 * the PhotoView, and tapping the image closes the activity. A missing or blank source shows a
 * toast and finishes at once.
 */
package com.bridanix.test.projectApp.messageCenter.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bridanix.test.R
import com.bridanix.test.component.PhotoView
import com.bridanix.test.utils.ext.showToast

class FullScreenImage : AppCompatActivity() {
    companion object {
        const val SOURCE = "FullScreenImage_source"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.message_center_detail_photo)

        val source = intent.getStringExtra(SOURCE)
        if (source.isNullOrBlank()) {
            R.string.image_source_empty.showToast()
            // Returning after finish stops the code below from starting a Glide load or attaching
            // the click listener.
            finish()
            return
        }
        findViewById<PhotoView>(R.id.photoView)?.let {
            Glide.with(this).load(source).into(it)
        }
        findViewById<PhotoView>(R.id.photoView).setOnClickListener {
            finish()
        }
    }
}
