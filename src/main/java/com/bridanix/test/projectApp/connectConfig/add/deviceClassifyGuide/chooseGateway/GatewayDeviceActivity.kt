/*
 * Lists the account's gateways and sends a tapped gateway to one of two screens, depending on how
 * this screen was launched. initView reads the launch extras, sets the title and asks the
 * presenter for gateways. The presenter answers through initDevicePanel, which builds the adapter
 * and switches between the list and the empty layout. toEditDeviceDetail either opens the
 * sub-device guide for the chosen gateway or opens gateway settings for a result. When those
 * settings return, onActivityResult reloads the list.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.AliDeviceClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceGuide1Activity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.adapter.GatewayDeviceAdapter
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.presenter.GatewayDevicePresenter
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.view.IGatewayDeviceView
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.GatewaySettingActivity
import com.bridanix.test.utils.ext.addLoadingLyToRoot

class GatewayDeviceActivity:ToolBarActivity(),
    IGatewayDeviceView {
    private val requestCode: Int = 96 //进入网关设置页请求码
    /**
     * Checked alongside requestCode in onActivityResult, so a result carrying this code also
     * reloads the gateway list.
     */
    private val deviceRequestCode: Int = 99

    private lateinit var lvTcaDeviceList: ListView
    /**
     * Assigned only in initDevicePanel; refreshListShow and toEditDeviceDetail read it, so both
     * depend on the presenter having delivered a list first.
     */
    private lateinit var deviceList: ArrayList<AliDeviceClass>
    private lateinit var adapter: GatewayDeviceAdapter

    /**
     * Assigned in initView by addLoadingLyToRoot; showProgress and hideProgress use it, so they
     * expect initView to have run.
     */
    private lateinit var progressBar: LoadingLayout

    //是否是添加二级设备的跳转
    private var isAddSubDevice: Boolean = false
    //当前添加设备的ProductKey
    private lateinit var subDeviceProductKey: String

    private lateinit var presenter: GatewayDevicePresenter

    override fun getLayoutRes(): Int {
        return R.layout.scene_gateway_list_layout
    }

    override fun initView() {
        isAddSubDevice = intent.getBooleanExtra("isAddSubDevice", false)
        if (isAddSubDevice) {
            toolBarBuilder.setTitle(R.string.add_choose_gateway)
            // Read only in sub-device mode and forwarded unchanged to the guide screen in
            // toEditDeviceDetail.
            subDeviceProductKey = intent.getStringExtra("subDeviceProductKey")
        } else {
            toolBarBuilder.setTitle(R.string.gateway)
        }
        progressBar = addLoadingLyToRoot()
        lvTcaDeviceList = findViewById(R.id.lv_tca_device_list)

        // The list starts visible and the empty layout hidden; refreshListShow decides the real
        // state once data arrives.
        var ll_device_null_layout= findViewById<LinearLayout>(R.id.ll_device_null_layout)
        ll_device_null_layout.visibility=View.GONE
        lvTcaDeviceList.visibility=View.VISIBLE

        // Created before the first request so that onActivityResult can reuse the same presenter
        // for reloads.
        presenter = GatewayDevicePresenter(this, this)

        presenter.requestGatewayList()

    }

    /**
     * Each delivery builds a new adapter, so every reload replaces the list contents rather than
     * updating them in place.
     */
    override fun initDevicePanel(deviceInfoBeanList: ArrayList<AliDeviceClass>) {
        this.deviceList = deviceInfoBeanList
        // 代理数据的适配器
        adapter = GatewayDeviceAdapter(this, deviceList)
        lvTcaDeviceList.adapter = adapter

        refreshListShow()
    }
    /**
     * Exactly one of the two views is visible: a list of size 0 shows the empty layout, and any
     * other size shows the ListView.
     */
    private fun refreshListShow() {
        if (deviceList.size == 0) {
            findViewById<LinearLayout>(R.id.ll_device_null_layout).visibility = View.VISIBLE
            lvTcaDeviceList.visibility=View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_device_null_layout).visibility = View.GONE
            lvTcaDeviceList.visibility=View.VISIBLE
        }
    }

    /**
     * @param position 网关在列表中的位置
     */
    fun toEditDeviceDetail( position: Int) {
        // In sub-device mode a tap selects the gateway to add under; otherwise it opens that
        // gateway's settings.
        if(isAddSubDevice){
            val bean = deviceList[position]
            // Only status 1 lets the user continue; any other status shows the device-offline
            // toast and starts nothing.
            if(bean.status==1){
                //跳转到网关添加子设备的页面
                val intent = Intent(this, AddDeviceGuide1Activity::class.java)
                intent.putExtra("isWiFiAdd", false) //不是WiFi添加方式
                intent.putExtra("gatewayIotId", bean.iotId) //网关设备的IOTID
                intent.putExtra("gatewayProductKey", bean.productKey) //网关设备的ProductKey
                intent.putExtra("subDeviceProductKey", subDeviceProductKey) //子设备的ProductKey
                startActivity(intent)
            }else{
                showToast(getString(R.string.device_offline))
            }
        }else{
            val bean = deviceList[position]
            // The settings branch needs a non-null iotId; a gateway whose iotId is null makes this
            // line throw.
            val iotId: String = bean.iotId!!
            val _intent = Intent()
            _intent.putExtra("iotId", iotId) //iotid
            // A non-empty nickName is used as the display name; a null or empty nickName falls
            // back to productName.
            if (bean.nickName == null || bean.nickName!!.isEmpty()) {
                _intent.putExtra("device_name", bean.productName) //备注或产品名称
            } else {
                _intent.putExtra("device_name", bean.nickName) //备注或产品名称
            }
            _intent.putExtra("product_name", bean.productName) //产品名称
            _intent.putExtra("device_pk", bean.productKey) //productKey
            _intent.putExtra("spaceId", bean.spaceId) // 空间id
            _intent.putExtra("spaceName", bean.spaceName) // 空间名称
            _intent.putExtra("deviceName", bean.deviceName) //deviceName
            _intent.setClass(this, GatewaySettingActivity::class.java)
            // If a GatewaySettingActivity already exists in the task, the activities above it are
            // cleared instead of a second copy being stacked.
            _intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Started with requestCode so that coming back from settings triggers the reload in
            // onActivityResult.
            startActivityForResult(_intent, requestCode)
        }

    }

    override fun deleteDeviceSucceed() {
        try {
            Thread.sleep(3000)
        } catch (e: Exception) {
        }
    }

    override fun showToastMessage(message: String) {
        showToast(message)
    }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the list for results from the gateway settings page or carrying
        // deviceRequestCode; other request codes are ignored.
        if(requestCode==this.requestCode || requestCode==deviceRequestCode){
            presenter.requestGatewayList()
        }
    }
}
