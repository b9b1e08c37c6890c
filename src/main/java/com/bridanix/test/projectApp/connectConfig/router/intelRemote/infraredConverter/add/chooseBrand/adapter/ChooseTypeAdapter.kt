/*
 * Shows SortModel rows in a RecyclerView with each row's name, and shows a letter header only
 * where the letter changes from the row above. initData supplies the list, and setContext must be
 * given a ChooseBrandActivity before any tap, because a tap on a name calls its clickItemIntent
 * with the flag from setChooseType.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.chooseBrand.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridanix.test.R
import com.bridanix.test.data.dataClass.SortModel
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.chooseBrand.ChooseBrandActivity

import java.util.Locale

class ChooseTypeAdapter : RecyclerView.Adapter<ChooseTypeAdapter.ContactHolder>() {

    private var mContext: Activity? = null

    private var chooseType: Boolean = false

    var mData: MutableList<SortModel>? = null

    fun setContext(activity: Activity) {
        this.mContext = activity
    }

    fun setChooseType(chooseType: Boolean) {
        this.chooseType = chooseType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        val v = View.inflate(parent.context, R.layout.adapter_sort, null)
        return ContactHolder(v)
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the adapter can be attached before initData is called.
        return if (mData == null) 0 else mData!!.size
    }

    inner class ContactHolder(v: View) : RecyclerView.ViewHolder(v) {

        fun bindData(position: Int) {
            val item: View = itemView
            val sortModel = mData!![position]

            sortModel.name.let { item.findViewById<TextView>(R.id.name)?.text = it }
            // Rows with letters A, A, B show the header at rows 0 and 2 and hide it at row 1.
            if (!compareSection(position)) {
                item.findViewById<TextView>(R.id.tv_letter)?.apply {
                    visibility = View.VISIBLE
                }
                item.findViewById<TextView>(R.id.tv_letter)?.apply {
                    text = sortModel.letter
                }
            } else {
                item.findViewById<TextView>(R.id.tv_letter)?.apply {
                    visibility = View.GONE
                }
            }
            //点击跳转
            item.findViewById<TextView>(R.id.name).setOnClickListener {
                (mContext as ChooseBrandActivity).clickItemIntent(chooseType)
            }
        }
    }

    /**
     * Replaces the list reference, which may be null, and redraws every row.
     */
    fun initData(data: MutableList<SortModel>?) {
        this.mData = data
        notifyDataSetChanged()
    }

    /**
     * 判断相邻的index是否一致
     *
     * @return true相同
     */
    fun compareSection(position: Int): Boolean {
        // Row 0 always returns false, so the first row always gets a header.
        return if (position == 0) false else getSectionForPosition(position) == getSectionForPosition(position - 1)
    }

    /**
     * 获取section值
     *
     * @return section值
     */
    fun getSectionForPosition(position: Int): Int {
        // Uses the code of the letter's first character without changing case, so every row's
        // letter must be non-empty.
        return mData!![position].letter[0].code
    }

    /**
     * Returns the first row whose upper-cased first letter code equals section. For example,
     * section 66 with letters A, B, B gives 1. It returns -1 when no row matches.
     */
    fun getPositionForSection(section: Int): Int {
        for (i in 0 until itemCount) {
            val str = mData!![i].letter
            val first = str.uppercase(Locale.getDefault())[0].code
            if (first == section) {
                return i
            }
        }
        return -1
    }
}
