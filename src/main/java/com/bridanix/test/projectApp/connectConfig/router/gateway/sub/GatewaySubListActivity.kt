/*
 * Shows the sub-devices of the gateway whose iotId arrives in the launching Intent, and opens a
 * device page when one is picked. initView creates the presenter and starts the request. The
 * presenter later hands results to refreshListUIShow, which copies them into deviceList and
 * switches between the empty layout and the list. Device pages are opened for a result with
 * deviceRequestCode, either as a plain Intent or through the router when the built Intent carries
 * an "H5" extra. A matching result calls refreshDeviceList.
 */
package com.bridanix.test.projectApp.connectConfig.router.gateway.sub

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView

import com.aliyun.iot.aep.component.router.Router
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.GatewaySubListBean
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.gateway.sub.adapter.GatewaySubListAdapter
import com.bridanix.test.projectApp.connectConfig.router.gateway.sub.presenter.GatewaySubListPresenter
import com.bridanix.test.projectApp.connectConfig.router.gateway.sub.view.IGatewaySubListView
import com.bridanix.test.utils.IntentToDevicePageUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot

/**
 * 智能设备列表页面
 */
class GatewaySubListActivity :ToolBarActivity(), IGatewaySubListView {

    /** ListView */
    private lateinit var lvTcaDeviceList: ListView
    /** 智能设备列表 */
    private lateinit var deviceList: ArrayList<GatewaySubListBean>
    /** Adapter */
    private lateinit var adapter: GatewaySubListAdapter
    /** loadingLy */
    private lateinit var progressBar: LoadingLayout

    /** 智能设备Id */
    private lateinit var iotId:String

    private lateinit var presenter: GatewaySubListPresenter

    /** 用于设备页面返回值判断后刷新设备列表 */
    private val deviceRequestCode: Int = 99

    override fun initView() {
        getToolBarBuilder().setTitle(R.string.mine_intelligent_device)
        lvTcaDeviceList = findViewById(R.id.lv_tca_device_list)
        // This instance is shared with the adapter, so later updates change it in place instead of
        // replacing it; replacing it would leave the adapter showing a stale list.
        deviceList = arrayListOf()
        progressBar = addLoadingLyToRoot()
        iotId = intent.getStringExtra("iotId")
        presenter = GatewaySubListPresenter(this,this)
        // The presenter delivers results through Handler.post, which queues them to run after
        // initView returns, so the adapter created below is already set when refreshListUIShow
        // runs.
        presenter.requestGatewaySubList(iotId)
        adapter = GatewaySubListAdapter(this,deviceList)
        lvTcaDeviceList.adapter = adapter
    }

    /** 根据设备列表是否为空切换空布局与列表的显示 */
    private fun refreshUIShow(){
        // An empty list shows ll_device_null_layout and hides the ListView; a non-empty list does
        // the reverse.
        if (deviceList.size == 0) {
            val llNullDevice = findViewById<LinearLayout>(R.id.ll_device_null_layout)
            llNullDevice.visibility = View.VISIBLE
            lvTcaDeviceList.visibility = View.GONE
        } else {
            val llNullDevice = findViewById<LinearLayout>(R.id.ll_device_null_layout)
            llNullDevice.visibility = View.GONE
            lvTcaDeviceList.visibility = View.VISIBLE
        }
        adapter.notifyDataSetChanged()
    }

    /** 刷新智能设备显示 */
    override fun refreshDeviceList() {
    }

    /**
     * 跳转进入智能设备设置页(含有蓝牙设备的逻辑)
     * @param position 位置
     */
    fun toEditDeviceDetail(position:Int){
        // position must be a valid index into deviceList, or this access throws.
        val bean = deviceList[position]
        val productKey = bean.productKey
        val iotId = bean.iotId

        var nickName = bean?.nickName
        // A null or empty nickName falls back to deviceName, e.g. nickName "" with deviceName
        // "gw1" gives "gw1".
        if (nickName == null || nickName.isEmpty()) {
            nickName = bean?.deviceName
        }
        val util = IntentToDevicePageUtil()
        val intent = util.toPageIntent(bean.iotId,bean.iotId,bean.deviceName,nickName ?: "",bean.deviceName,bean.productKey,
                                    "","",true,this)
        // The "H5" extra on the built Intent picks the branch: without it the Intent is started
        // directly, with it the router handles the page.
        if(!intent.hasExtra("H5")){
            startActivityForResult(intent, deviceRequestCode)
        }else{
            /* 跳转H5进入source:自定义UI的设备 */
            val bundle = Bundle()
            bundle.putString("iotId", iotId)
            val uri = "link://router/" + productKey
            Router.getInstance().toUrlForResult(this@GatewaySubListActivity, uri, deviceRequestCode, bundle)
        }
    }



    /**
     * 刷新智能设备列表显示
     */
    override fun refreshListUIShow(intelDeviceList: ArrayList<GatewaySubListBean>) {
        // Clearing first means an empty result leaves deviceList empty, so refreshUIShow then
        // shows the empty layout.
        deviceList.clear()
        if (intelDeviceList.size > 0) {
            for (queriedDeviceData in intelDeviceList) {
                deviceList.add(queriedDeviceData)
            }
        }
        refreshUIShow()
    }

    /**adapter.notifyDataSetChanged*/
    override fun notifyAdapterDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    /**吐司*/
    override fun showToastMessage(message: String) {
        this.showToast(message)
    }

    /**显示等待进度条*/
    override fun showProgress() {
        progressBar.show()
    }

    /**隐藏等待进度条*/
    override fun hideProgress() {
        progressBar.hide()
    }


    /**
     * Only requestCode is checked, so any return from a page opened with deviceRequestCode reaches
     * refreshDeviceList, whatever its resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //刷新设备列表
        if (requestCode == deviceRequestCode) {
            refreshDeviceList()
        }
    }

    /**
     * This layout must contain lv_tca_device_list and ll_device_null_layout, which initView and
     * refreshUIShow look up.
     */
    override fun getLayoutRes(): Int {
        return R.layout.scene_gateway_list_layout
    }

}
