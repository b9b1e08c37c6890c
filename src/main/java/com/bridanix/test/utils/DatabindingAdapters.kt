/*
 * Shows a Bitmap in an ImageView through the loadThumbnail layout attribute; null keeps the
 * current image.
 */
package com.bridanix.test.utils

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.databinding.BindingAdapter

@BindingAdapter("loadThumbnail")
fun loadThumbnail(imageView: ImageView, thumbnail: Bitmap?) {
    if (null != thumbnail) {
        imageView.setImageBitmap(thumbnail)
    }
}
