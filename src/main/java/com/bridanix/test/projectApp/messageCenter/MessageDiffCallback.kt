package com.bridanix.test.projectApp.messageCenter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of the message lists: a row is the same message when the ids match, and unchanged when
 * every field matches.
 */
class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
    override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean = oldItem == newItem
}
