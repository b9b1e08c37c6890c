/*
 * Shows a list whose first row is a title and whose other rows are the devices reported by
 * BindGatewayModel's local discovery. initView puts the title row into rows, attaches the adapter
 * and then starts discovery, passing this activity for both arguments so it also receives the
 * OnDeviceFoundListener callback onOK. Each onOK rebuilds rows on the UI thread and redraws the
 * list. The inner adapter reads the same rows list, so rows and the list on screen change
 * together. Discovery is stopped through LocalDeviceMgr when the activity is destroyed.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr
import com.bridanix.test.R
import com.bridanix.test.callback.OnDeviceFoundListener
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.BindGatewayModel
import com.bridanix.test.projectApp.connectConfig.ilop.adapter.BaseViewHolder
import com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice.viewholder.LocalDeviceFoundViewHolder
import com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice.viewholder.LocalDeviceTitleViewHolder
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.FoundDevice
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.FoundDeviceListItem
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.LocalDevciceTitle

/**
 * Pairing page for a gateway that is not connected yet: lists the devices found nearby; a row's
 * action opens WiredLinkActivity, whose bind returns to SelectGatewayActivity with the new iotId.
 */
class AddDeviceActivity : ToolBarActivity(), OnDeviceFoundListener {
    /**
     * Shared with the adapter; once initView has run, index 0 holds the title row and every later
     * index a device from the last onOK.
     */
    private val rows = ArrayList<FoundDevice>()
    private val adapter = FoundDeviceAdapter()

    override fun getLayoutRes(): Int = R.layout.ilop_add_device_activity

    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.add_device))
        // The title goes in before discovery starts, so the heading shows even while no device has
        // been found.
        rows.add(LocalDevciceTitle())
        val list = findViewById<RecyclerView>(R.id.foundDeviceList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        BindGatewayModel().findLocalDevice(this, this)
    }

    override fun onDestroy() {
        // Stops the scan started by findLocalDevice before the activity goes away.
        LocalDeviceMgr.getInstance().stopDiscovery()
        super.onDestroy()
    }

    override fun onOK(list: List<FoundDeviceListItem>) {
        // onOK may be called off the main thread, while the adapter reads rows on it, so clearing,
        // refilling and notifying all run together on the UI thread.
        runOnUiThread {
            // Each report replaces the whole list rather than adding to it: a report of two
            // devices after one of three leaves three rows, the title plus two.
            rows.clear()
            rows.add(LocalDevciceTitle())
            rows.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    private inner class FoundDeviceAdapter : RecyclerView.Adapter<BaseViewHolder<FoundDevice>>() {
        /**
         * Device rows get type 1 and anything else, here the title at index 0, gets type 0;
         * onCreateViewHolder builds its holder from that number.
         */
        override fun getItemViewType(position: Int): Int = if (rows[position] is FoundDeviceListItem) 1 else 0

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FoundDevice> {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 1) {
                LocalDeviceFoundViewHolder(inflater.inflate(R.layout.ilop_local_device_item, parent, false))
            } else {
                // The cast lets the title holder pass as the adapter's single holder type;
                // onBindViewHolder then hands it the title row at its position.
                LocalDeviceTitleViewHolder(inflater.inflate(R.layout.ilop_local_device_title, parent, false)) as BaseViewHolder<FoundDevice>
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder<FoundDevice>, position: Int) {
            holder.onBind(rows[position], position)
        }

        override fun getItemCount(): Int = rows.size
    }
}
