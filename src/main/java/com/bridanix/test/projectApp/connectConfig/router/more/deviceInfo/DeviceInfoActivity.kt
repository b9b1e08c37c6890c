/*
 * Shows a device's name, icon and firmware version. initView reads the intent extras, sets the
 * name text and the icon chosen by productKey, then asks DeviceInfoPresenter for the version,
 * which comes back through updateDeviceVersionShow. The activity also acts as the presenter's
 * IDeviceInfoView.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo

import android.widget.ImageView
import android.widget.TextView

import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.presenter.DeviceInfoPresenter
import com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.view.IDeviceInfoView
import com.bridanix.test.utils.DeviceConfigGetUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot

class DeviceInfoActivity : ToolBarActivity(), IDeviceInfoView {

    lateinit var progressBar: LoadingLayout

    private lateinit var presenter: DeviceInfoPresenter

    lateinit var iotId: String

    lateinit var productKey: String

    override fun getLayoutRes(): Int {
        return R.layout.activity_device_info_layout
    }

    override fun initView() {
        getToolBarBuilder().setTitle(R.string.device_info)
        progressBar = addLoadingLyToRoot()
        // The activity is passed twice: once as the view callback and once as the Context the
        // presenter uses for toasts.
        presenter = DeviceInfoPresenter(this,this)
        findViewById<TextView>(R.id.tv_deviceName).text = intent.getStringExtra("product_name")
        // The !! makes a missing iotId or productKey extra throw here, before the presenter query
        // at the end of initView runs.
        iotId = intent.getStringExtra("iotId")!!
        productKey = intent.getStringExtra("productKey")!!
        findViewById<ImageView>(R.id.iv_device_icon)
            .setImageDrawable(
                DeviceConfigGetUtil().getDeviceIconByPk(this,productKey)
            )
        presenter.queryOtaInfo(iotId)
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

    override fun updateDeviceVersionShow(version: String) {
        findViewById<TextView>(R.id.tv_device_room).text = version
    }
}
