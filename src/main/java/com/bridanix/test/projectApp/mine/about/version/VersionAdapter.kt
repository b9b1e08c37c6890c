/*
 * Turns a list of strings into single-text rows, one row per entry, and reports row taps to a
 * lambda supplied by the caller. The lambda is wrapped in an ItemClickListener that each row's
 * click handler reads only at tap time, so rows bound before a listener is set still report taps
 * later.
 */
package com.bridanix.test.projectApp.mine.about.version

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.callback.ItemClickListener
import com.bridanix.test.component.BaseHolder

class VersionAdapter(private val mList: ArrayList<String>) : RecyclerView.Adapter<BaseHolder>() {
    /**
     * Stays null until setOnItemClickListener is called; while it is null, taps are dropped
     * without error.
     */
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClickListener(click: (view: View, position: Int) -> Unit) {
        // Only the first listener set is kept
        if (itemClickListener == null) {
            // The wrapper only forwards the view and position to the lambda.
            itemClickListener = object : ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    click(view, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return BaseHolder(parent, R.layout.item_single_text)
    }

    override fun getItemCount(): Int {
        // Reads the size of the list passed in, so the row count follows any change to that same
        // list object.
        return mList.size
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // A fresh click listener is set on every bind, so a recycled holder reports the position
        // it was last bound to.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                itemClickListener?.onItemClick(v, position)
            }
        })
        holder.itemView.findViewById<TextView>(R.id.content).text = mList[position]
    }
}
