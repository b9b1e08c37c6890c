/*
 * Adapts one DetailAck.Data record for display as resource strings, colors, drawables and View
 * visibility constants, all fetched through App.getInstance(). detailType picks the variant: 5
 * shows the project manager and hides status, 1 shows the installer, and 3 hides the action once
 * done. Plain vals are fixed at construction, while the status functions and dynamicTitle re-read
 * resources on each call.
 */
package com.bridanix.test.projectApp.messageCenter.detail

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.data.ack.DetailAck

class Detail(val data: DetailAck.Data, private val detailType: Int) {

    val projectName = data.projectName
    val position = data.position
    val isvName = data.isvName
    val dynamicTitle: String
        get() {
            // Type 5 labels the project manager; every other type labels the feedback type,
            // matching dynamicContent.
            val id = if (detailType == 5) {
                R.string.project_manager_with_colon
            } else {
                R.string.feedback_type_with_colon
            }
            return App.getInstance().getString(id)
        }
    val dynamicContent = if (detailType == 5) {
        data.projectManagerName
    } else {
        getFeedbackType()
    }

    /**
     * Feedback types 1 to 8 each have a label; any other value, such as 0, yields the
     * text_white_space string.
     */
    private fun getFeedbackType(): String {
        val id = when (data.type) {
            1 -> R.string.feedback_type_1
            2 -> R.string.feedback_type_2
            3 -> R.string.feedback_type_3
            4 -> R.string.feedback_type_4
            5 -> R.string.feedback_type_5
            6 -> R.string.feedback_type_6
            7 -> R.string.feedback_type_7
            8 -> R.string.feedback_type_8
            else -> R.string.text_white_space
        }
        return App.getInstance().getString(id)
    }

    val createTime = data.createTime
    val statusVisibility = if (detailType == 5) View.GONE else View.VISIBLE

    fun statusText(): String {
        // Status 0 is waiting, 1 in progress and 2 done; other values such as -1 give the
        // text_white_space string.
        val id = when (data.status) {
            0 -> R.string.message_item_waiting
            1 -> R.string.message_item_progressing
            2 -> R.string.message_item_done
            else -> R.string.text_white_space
        }
        return App.getInstance().getString(id)
    }

    @ColorInt
    fun statusColor(): Int {
        // Unlike statusText, status 0, -1 and unknown values all fall to red, matching the red
        // border and dot below.
        val id = when (data.status) {
            1 -> R.color.colorWhite
            2 -> R.color.colorMessageDone
            else -> R.color.colorRed
        }
        return App.getInstance().getColor(id)
    }

    val installerVisibility = if (detailType == 1) View.VISIBLE else View.GONE

    fun statusTextBorder(): Drawable? {
        val id = when (data.status) {
            1 -> R.drawable.circle_rect_border_white
            2 -> R.drawable.circle_rect_border_green
            else -> R.drawable.circle_rect_border_red
        }
        return App.getInstance().getDrawable(id)
    }

    fun statusDot(): Drawable? {
        val id = when (data.status) {
            1 -> R.drawable.ic_white_circle
            2 -> R.drawable.ic_green_circle
            else -> R.drawable.ic_red_circle
        }
        return App.getInstance().getDrawable(id)
    }

    val installer = data.installerName
    val houseId = data.houseId
    val contact = data.installerPhone
    fun getImages(): ArrayList<String> {
        // The local list shadows the data property, hence this.data; each call returns a new list
        // of urls in image order.
        val data = ArrayList<String>()
        this.data.images.forEach { data.add(it.url) }
        return data
    }

    val imagesVisibility = if (getImages().isNotEmpty()) View.VISIBLE else View.GONE
    /**
     * Only the first video is used; an empty list yields null, which hides the video view.
     */
    val video: String?
        get() = if (data.videos.isNotEmpty()) data.videos[0].url else null
    val videoVisibility = if (video != null) View.VISIBLE else View.GONE
    val description = data.description

    // Hidden for finished items of type 3 and for items with status -1
    val actionVisibility =
        if ((detailType != 3 || data.status != 2) && data.status != -1) View.VISIBLE else View.GONE
}
