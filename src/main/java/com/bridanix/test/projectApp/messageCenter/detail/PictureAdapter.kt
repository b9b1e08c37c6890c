/*
 * Shows a list of image URLs as fixed-size thumbnails in a RecyclerView, each loaded through
 * Glide. submitList replaces the whole backing list and redraws every row, and onBindViewHolder
 * reads that list by position. Each thumbnail's click action follows the load outcome: a loading
 * toast at first, a failure toast if Glide reports an error, or the view model's full-screen view
 * of that URL once the image is ready.
 */
package com.bridanix.test.projectApp.messageCenter.detail

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bridanix.test.R
import com.bridanix.test.component.BaseHolder
import com.bridanix.test.utils.ext.dpToPx
import com.bridanix.test.utils.ext.showToast
import kotlinx.android.synthetic.main.message_center_detail_item.view.*

class PictureAdapter(
    val viewModel: DetailViewModel,
) : RecyclerView.Adapter<BaseHolder>() {
    // The adapter owns this list: the caller's elements are copied in, so later changes to the
    // caller's list do not show until the next submitList.
    private val mList = ArrayList<String>()

    fun submitList(list: List<String>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return BaseHolder(parent, R.layout.message_center_detail_item)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val img = holder.itemView.detailImg
        val url = mList[position]
        // Set first so that a tap before Glide finishes only shows a toast; the listener callbacks
        // below replace this click action.
        img.setOnClickListener {  showToast(R.string.loading)}

        // The memory cache is skipped, so a rebind loads again instead of reusing a decoded
        // bitmap; the decoded size comes from the override values, and the placeholder and error
        // drawables cover the loading and failed states.
        Glide.with(img)
            .load(url)
            .skipMemoryCache(true)
            .override(96.dpToPx(), 54.dpToPx())
            .placeholder(R.drawable.loading)
            .error(R.drawable.verify_fail_bg)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    img.setOnClickListener { showToast(R.string.image_load_failed)}
                    // Returning false lets Glide still put the error drawable into the view.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Padding is cleared and the crop mode is set only on success, so the
                    // placeholder and error drawables keep whatever padding and scale type the
                    // view already had.
                    img.setPadding(0,0,0,0)
                    img.scaleType = ImageView.ScaleType.CENTER_CROP
                    img.setOnClickListener { viewModel.showFullScreenImg(url) }
                    // Returning false lets Glide set the loaded drawable on the view itself.
                    return false
                }

            })
            .into(img)
    }

    override fun getItemCount(): Int = mList.size
}
