/*
 * Holds one message record and turns its integer status into display text, a color and two
 * drawables through the application instance. Each status helper maps 2 and 1 to their own
 * resources and uses a third set for any other value, including the default 0. The date helpers
 * keep only the text before the first space.
 */
package com.bridanix.test.projectApp.messageCenter

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.bridanix.test.App
import com.bridanix.test.R

data class Message (
        val id:String,
        val serialNumber:String,
        val createTime:String,
        val position:String,
        val description:String,
        val projectId:String,
        val projectName:String,
        val houseId:String,
        val houseName:String,
        val status: Int = 0,
        val type:Int = 0,
        val operationTime:String = "",
        val dueTime:String = "",
        val houseStatus: Int = 0,
        val messageType:Int
){
    /**
     * Joins with no separator: projectName "A" and houseName "B" give "AB".
     */
    fun getTitle(): String = "$projectName$houseName"

    fun statusText():String{
        var res = when(status){
            2 -> R.string.message_item_done
            1 -> R.string.message_item_progressing
            else -> R.string.message_item_waiting
        }
        return App.getInstance().getString(res)
    }

    @ColorInt
    fun statusColor():Int{
        var res = when(status){
            2 -> R.color.colorMessageDone
            1 -> R.color.colorWhite
            else -> R.color.colorRed
        }
        return App.getInstance().getColor(res)
    }

    fun statusTextBorder(): Drawable? {
        var res = when(status){
            2 -> R.drawable.circle_rect_border_green
            1 -> R.drawable.circle_rect_border_white
            else -> R.drawable.circle_rect_border_red
        }
        return App.getInstance().getDrawable(res)
    }

    fun statusDot(): Drawable? {
        var res = when(status){
            2 -> R.drawable.ic_green_circle
            1 -> R.drawable.ic_white_circle
            else -> R.drawable.ic_red_circle
        }
        return App.getInstance().getDrawable(res)
    }

    /**
     * "x y z" gives "x"; text without a space comes back whole.
     */
    fun shortCreateTime():String = if(createTime.contains(" ")) createTime.split(" ")[0] else createTime

    /**
     * Same cut on dueTime; the default empty dueTime comes back empty.
     */
    fun deliveryDate():String = if(dueTime.contains(" ")) dueTime.split(" ")[0] else dueTime

}
