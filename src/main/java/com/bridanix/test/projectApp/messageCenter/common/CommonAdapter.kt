/*
 * Shows Message items in a RecyclerView, where ListAdapter diffs each submitted list with
 * MessageDiffCallback and rebinds only the rows that changed. Each row comes from ViewHolder.from,
 * and bind gives that row's data binding both the shared CommonViewModel and its own Message, so
 * the row layout can read the item and call into the view model.
 */
package com.bridanix.test.projectApp.messageCenter.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.databinding.MessageCenterCommonItemBinding
import com.bridanix.test.projectApp.messageCenter.Message
import com.bridanix.test.projectApp.messageCenter.MessageDiffCallback

class CommonAdapter(private val viewModel: CommonViewModel) :
    ListAdapter<Message, CommonAdapter.ViewHolder>(MessageDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(viewModel, item)
    }

    class ViewHolder private constructor(private val binding: MessageCenterCommonItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: CommonViewModel, item: Message){
            //创建mapping关系
            binding.viewModel = viewModel
            binding.item = item
            //立即
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = MessageCenterCommonItemBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
