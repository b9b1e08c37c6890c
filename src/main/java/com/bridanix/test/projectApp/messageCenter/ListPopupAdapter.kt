/*
 * Shows a list of strings as RecyclerView rows and colors the selected row differently. Tapping a
 * row makes its text the selection, calls the click callback with the row position and redraws
 * every row. The selection is held as text, not as an index, so rows with equal strings are all
 * drawn as selected.
 */
package com.bridanix.test.projectApp.messageCenter

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.callback.ItemClickListener
import com.bridanix.test.component.BaseHolder

class ListPopupAdapter(val list: ArrayList<String>) : RecyclerView.Adapter<BaseHolder>() {
    /**
     * The list must be non-empty here and in reset, since its first element becomes the selection;
     * an empty list throws.
     */
    private var currentText = list[0]

    fun submitList(list: List<String>) {
        // This changes the constructor's list in place, and currentText stays as it was until
        // reset is called.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun reset() {
        currentText = list[0]
        notifyDataSetChanged()
    }

    private var clickListener: ItemClickListener? = null
    fun setOnItemClickListener(action: (Int) -> Unit) {
        // Only the first action is kept; later calls do nothing while a listener is set.
        if (clickListener == null) {
            clickListener = object : ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    action(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder =
        BaseHolder(parent, R.layout.message_center_list_popup_item)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val content = list[position]
        holder.itemView.findViewById<TextView>(R.id.singleTextView).also {
            it.text = content
            Log.i("****currentText0",currentText)
            Log.i("****content0",content)
            it.setTextColor(
                App.instance.getColor(
                    if (content == currentText) R.color.colorWhite050 else R.color.colorWhite
                )
            )
            it.setOnClickListener { _ ->
                Log.i("****currentText1",currentText)
                Log.i("****content1",content)
                currentText = content
                Log.i("****",currentText)
                clickListener?.onItemClick(it, position)
                notifyDataSetChanged()
            }
        }
    }
}
