/*
 * Lists a device's warning messages in an expandable list of keyed groups and shows its bind and
 * last-online times. initView reads the iotId and productName extras and gives the adapter an
 * empty map. It then asks WarningMessagePresenter for messages and device info, and the results
 * arrive through refreshMessage and updateDeviceInfo. Those two callbacks share the messageList
 * field and use it together to decide whether the empty placeholder stays visible.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.warningMessage

import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView

import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.adapter.WarningMessageAdapter
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.presenter.WarningMessagePresenter
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.view.IWarningMessageView
import com.bridanix.test.utils.ext.addLoadingLyToRoot

class WarningMessageActivity : ToolBarActivity(), IWarningMessageView {

    lateinit var progressBar: LoadingLayout

    lateinit var iotId: String

    lateinit var productName: String

    private lateinit var presenter: WarningMessagePresenter

    private lateinit var messageAdapter: WarningMessageAdapter

    private lateinit var messageList: LinkedHashMap<String, ArrayList<String>>

    override fun getLayoutRes(): Int {
        return R.layout.activity_warning_message_layout
    }

    override fun initView() {
        getToolBarBuilder().setTitle(R.string.device_log)
        iotId = intent.getStringExtra("iotId")!!
        productName = intent.getStringExtra("productName")!!
        progressBar = addLoadingLyToRoot()
        presenter = WarningMessagePresenter(this, this)
        // The map must exist before either presenter call, because updateDeviceInfo reads it if it
        // runs before refreshMessage.
        messageList = LinkedHashMap()
        messageAdapter = WarningMessageAdapter(this)
        messageAdapter.setMessageList(messageList)
        findViewById<ExpandableListView>(R.id.elv_tca_device_list).setAdapter(messageAdapter)
        presenter.getDeviceMessage(iotId)
        presenter.queryOtaInfo(iotId)
        setListener()
    }

    private fun setListener(){
        // Consume group clicks so the groups stay expanded
        findViewById<ExpandableListView>(R.id.elv_tca_device_list).setOnGroupClickListener { parent, v, groupPosition, id -> true }
        // With no group indicator, rows show no expand arrow; groups are opened by refreshMessage
        // instead.
        findViewById<ExpandableListView>(R.id.elv_tca_device_list).setGroupIndicator(null)
    }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }

    override fun showToastMessage(message: String) {
        showToast(message)
    }

    override fun refreshMessage(messageList: LinkedHashMap<String, ArrayList<String>>) {
        // Storing the new map matters because updateDeviceInfo checks this field to decide whether
        // to hide the placeholder.
        this.messageList = messageList
        messageAdapter.setMessageList(messageList)
        messageAdapter.notifyDataSetChanged()
        // Every group is expanded after each refresh, and group clicks are consumed, so all
        // children stay visible; a groupCount of 3 leads to expandGroup for 0, 1 and 2.
        val groupCount: Int = messageAdapter.getGroupCount()
        for (i in 0 until groupCount) {
            findViewById<ExpandableListView>(R.id.elv_tca_device_list).expandGroup(i)
        }
        // An empty map shows the placeholder with the no-warnings hint; otherwise the placeholder
        // is hidden, but only if it is currently visible.
        if (messageList.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_device_null).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hint_message).text =
                this.getString(R.string.device_warning_info_null)
        } else {
            if (findViewById<LinearLayout>(R.id.ll_device_null).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_device_null).visibility = View.GONE
            }
        }
    }

    override fun updateDeviceInfo(createTime: String, onlineTime: String) {
        findViewById<LinearLayout>(R.id.ll_device_time_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_bind_time).text = createTime
        findViewById<TextView>(R.id.tv_last_online_time).text = onlineTime
        // Hides the placeholder only when there are messages, so an empty refreshMessage keeps
        // the no-warnings hint visible.
        if (messageList.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_device_null).visibility = View.GONE
        }
    }

    /**
     * Returns the productName extra read in initView; calling it before initView throws because
     * the lateinit field is still unset.
     */
    fun getProductNameByDevice(): String {
        return productName
    }
}
