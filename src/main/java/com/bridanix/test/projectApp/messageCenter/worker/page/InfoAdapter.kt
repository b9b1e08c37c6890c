/*
 * Displays Message items in a RecyclerView, with each row built from a data-binding layout. The
 * fragment pushes whole lists in with submitList, and ListAdapter diffs them on a background
 * thread using MessageDiffCallback. Each bound row receives both the shared WorkerViewModel and
 * its own Message, so the row layout's binding expressions can reach either.
 */
package com.bridanix.test.projectApp.messageCenter.worker.page

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bridanix.test.databinding.MessageCenterWorkerItemBinding
import com.bridanix.test.projectApp.messageCenter.Message
import com.bridanix.test.projectApp.messageCenter.MessageDiffCallback
import com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel

class InfoAdapter(private val viewModel: WorkerViewModel)
    : ListAdapter<Message, InfoAdapter.ViewHolder>(MessageDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.from(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int){
        holder.bind(viewModel, getItem(position))
    }

    class ViewHolder private constructor(private val binding: MessageCenterWorkerItemBinding)
        : RecyclerView.ViewHolder(binding.root){

        fun bind(viewModel: WorkerViewModel, item: Message){
            binding.viewModel = viewModel
            binding.item = item
            // Forces the binding to apply now rather than on the next frame, so a recycled row
            // never briefly shows the previous item's values.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = MessageCenterWorkerItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
