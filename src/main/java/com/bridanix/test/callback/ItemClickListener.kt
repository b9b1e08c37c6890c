package com.bridanix.test.callback

import android.view.View

/**
 * Tap on a RecyclerView row.
 */
interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
}
