/*
 * Lists the house's gateways so the user can pick one, either to add a sub-device under it or to
 * open that gateway's own page. initView reads the intent flags, sets up the toolbar and loading
 * overlay, and asks SelectGatewayPresenter for the house's devices. The presenter answers through
 * getHouseDevicesSuccess, getHosueDevicesFailed, getNoHouseDevices, updateFailed or
 * updateInAliSuccess. When the activity receives a new intent carrying an iotId, onNewIntent
 * checks that device's status and sets isRefresh. The next device list then updates the existing
 * adapter and sends the connected gateway to the service, instead of building a new list.
 */
package com.bridanix.test.projectApp.connectConfig.selectGateway

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceGuide1Activity
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.ConnectGatewayActivity
import com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice.AddDeviceActivity
import com.bridanix.test.projectApp.connectConfig.questionFeedback.QuestionFeedbackActivity
import com.bridanix.test.projectApp.connectConfig.router.gateway.GatewayActivity
import com.bridanix.test.utils.ext.addLoadingLyToRoot

class SelectGatewayActivity : ToolBarActivity() {

    private lateinit var loadingLayout: LoadingLayout
    private lateinit var presenter: SelectGatewayPresenter
    private lateinit var adapter: SelectGatewayAdapter
    /**
     * Current gateway; assigned in goToH5Page, onNewIntent and the refresh branch of
     * getHouseDevicesSuccess, and passed to presenter.updateGatewayToService.
     */
    private lateinit var device: DevicesClass
    /**
     * Assigned only when isAddSubDevice is true, and read only on the sub-device branch of
     * goToDeviceControlPage.
     */
    private lateinit var subDeviceProductKey: String
    private var isAddSubDevice: Boolean = false
    /**
     * Set by onNewIntent after a status check so the next getHouseDevicesSuccess reuses the
     * adapter; cleared there afterwards.
     */
    private var isRefresh: Boolean = false
    /**
     * Empty until onNewIntent fills it from the extras; holds the text "null" when the intent has
     * extras but no "iotId".
     */
    var iotId: String = ""
    var houseId: String = ""
    /**
     * Copy of presenter.isClickable(), refreshed by updateClickStatus.
     */
    private var isClickable: Boolean = true

    override fun getLayoutRes(): Int = R.layout.activity_select_gateway

    /**
     * The two-argument Resources.getColor used here needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {

        this.isAddSubDevice = intent.getBooleanExtra("isAddSubDevice", false)
        if (isAddSubDevice) {
            toolBarBuilder.setTitle(R.string.add_choose_gateway)
            // Forwarded to AddDeviceGuide1Activity once a gateway is chosen.
            subDeviceProductKey = intent.getStringExtra("subDeviceProductKey")
        } else {
            toolBarBuilder.setTitle("设备配网")
        }
        toolBarBuilder.setTitleTextColor(
            resources.getColor(
                R.color.colorWhite,
                null
            )
        )
        // The toolbar back arrow clears the shared device list before closing.
        toolBarBuilder.setLeftLayoutClick {
            DataSingleCase.getInstance().cleanDevices()
            finish()
        }
        // The overlay must exist before any request below, since every presenter callback hides or
        // shows it.
        loadingLayout = addLoadingLyToRoot(true)
        houseId = DataSingleCase.getInstance().getHosueId()
        presenter = SelectGatewayPresenter(this)
        try {
            // On a fresh instance iotId is still empty, so the device list is requested here.
            if (iotId != "") {
                device.iotId = iotId
            } else {
                loadingLayout.show(R.string.loading)
                presenter.getAllDevices(houseId)
            }
        } catch (e: Exception) {
        }
        findViewById<TextView>(R.id.problemsText).setOnClickListener {
            val questionFeedback = Intent(this, QuestionFeedbackActivity::class.java)
            startActivity(questionFeedback)
        }
        // Button state comes from the presenter, so it can only be set after the presenter is
        // created.
        this.updateClickStatus()
        findViewById<Button>(R.id.nextStepBtn).setOnClickListener {
            val connect = Intent(this, ConnectGatewayActivity::class.java)
            startActivity(connect)
        }
        // The empty-state view retries the same house request.
        findViewById<View>(R.id.noGatewayView).setOnClickListener {
            presenter.getAllDevices(houseId)
            loadingLayout.show(R.string.loading)
        }
        DataSingleCase.getInstance().setSpecialDevices(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var changeName = ""
        // A missing extra is turned into the text "null"
        changeName = if (intent == null || intent.extras == null) {
            ""
        } else {
            val bun = intent.extras
            "${bun!!.getString("changeName")}"
        }
        if (intent != null && intent.extras != null) {
            val bun = intent.extras
            iotId = "${bun!!.getString("iotId")}"
        }
        Log.i("****connect 的iotId为", iotId)
        Log.i("****change name 的name 为", changeName)
        // A missing "iotId" extra arrives as the text "null" rather than "", so that text is what
        // marks "no device to check". When there are no extras at all, iotId keeps its previous
        // value and no check runs.
        if (intent != null && intent.extras != null && iotId != "null") {
            loadingLayout.show(R.string.loading)
            device.iotId = iotId
            presenter.checkDeviceStatus(iotId)
            // Marks the next device list as a refresh of the one already shown.
            isRefresh = true

        }
        // This also runs when there are no extras, since changeName is then "" and not "null". For
        // example, extras holding only iotId="abc" give changeName "null", so only the status
        // check above runs.
        if (changeName != "null") {
            presenter.getAllDevices(houseId)
            loadingLayout.show(R.string.loading)
        }
    }

    /**
     * The back key also logs out of the IoT session and clears the special-device flag; default
     * back handling still follows.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.logoutIot()
            DataSingleCase.getInstance().isHaveSpecialDev(false)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stores the gateway in device, which updateInAliSuccess later sends to the service, then
     * opens AddDeviceActivity with no extras.
     */
    fun goToH5Page(device: DevicesClass) {
        this.device = device
        val jumpIntent = Intent(this, AddDeviceActivity::class.java)
        startActivity(jumpIntent)
    }

    /**
     * In sub-device mode the add guide receives the gateway's iotId and productKey plus the
     * sub-device key; otherwise GatewayActivity receives the gateway's ids and a display name.
     */
    fun goToDeviceControlPage(device: DevicesClass) {
        if (isAddSubDevice) {
            var jumpIntent = Intent(this, AddDeviceGuide1Activity::class.java)
            jumpIntent.putExtra("isWiFiAdd", false)
            jumpIntent.putExtra("gatewayIotId", device.iotId)
            jumpIntent.putExtra("gatewayProductKey", device.productKey)
            jumpIntent.putExtra("subDeviceProductKey", subDeviceProductKey)
            startActivity(jumpIntent)
        } else {
                val iotId = device.iotId
                var data = Intent()
                data.putExtra("iotId", iotId)
                data.putExtra("iotDeviceId", device.iotDeviceId)
                data.putExtra("title", device.deviceName)
                data.putExtra("device_pk", device.productKey)
                // A non-empty nickname takes priority. For example, nickName "" with deviceName
                // "GW-1" sends "GW-1" as product_name.
                if (device.nickName != "") {
                    data.putExtra("product_name", device.nickName)
                } else {
                    data.putExtra("product_name", device.deviceName)
                }
                data.putExtra("deviceName", device.iotDeviceName)
                data.setClass(this, GatewayActivity::class.java)
                startActivity(data)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun updateClickStatus() {
        // When enabled the text is white; when disabled it uses colorWhite030 and the button stops
        // taking clicks.
        this.isClickable = presenter.isClickable()
        if (this.isClickable) {
            findViewById<Button>(R.id.nextStepBtn).setTextColor(
                resources.getColor(
                    R.color.colorWhite,
                    null
                )
            )
            findViewById<Button>(R.id.nextStepBtn).isClickable = true
        } else {
            findViewById<Button>(R.id.nextStepBtn).setTextColor(
                resources.getColor(
                    R.color.colorWhite030,
                    null
                )
            )
            findViewById<Button>(R.id.nextStepBtn).isClickable = false
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun updateFailed(isShown: Boolean, error: String) {
        showToast(error)
        updateClickStatus()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun getHouseDevicesSuccess(gateway: ArrayList<DevicesClass>, title: String) {
        // Any exception here is reported as a toast with its message.
        try {
            Log.i(
                "*****THE RESULT IS",
                "${DataSingleCase.getInstance().getHaveSpecialDev()}"
            )
            loadingLayout.hide()
            findViewById<View>(R.id.noGatewayView).visibility = View.GONE
            findViewById<ImageView>(R.id.noGatewayIcon).visibility = View.GONE
            findViewById<ListView>(R.id.contentList).visibility = View.VISIBLE
            toolBarBuilder.setTitle(title)
            // The first load builds the adapter. A refresh keeps the existing one and only asks it
            // to update.
            if (!isRefresh) {
                adapter = SelectGatewayAdapter(this, gateway)
                findViewById<ListView>(R.id.contentList).adapter = adapter
                this.updateClickStatus()
            } else {
                adapter.updateData()
                var connected: DevicesClass? = null
                // If several entries have isConnected == 1, the last one wins. If none does,
                // device stays unchanged and nothing is sent.
                for (dc in gateway) {
                    if (dc.isConnected == 1) {
                        connected = dc
                    }
                }
                if (connected != null) {
                    device = connected
                    presenter.updateGatewayToService(connected)
                }
            }
            // Cleared in both branches, so only the first list after a status check counts as a
            // refresh.
            isRefresh = false
        } catch (e: Exception) {
            showToast("${e.message}")
            Log.i("", "")
        }
    }

    fun updateInAliSuccess(iotId: String) {
        adapter.updateData()
        // An empty iotId leaves the loading overlay showing and sends nothing to the service.
        if (iotId != "") {
            loadingLayout.hide()
            presenter.updateGatewayToService(device)
        }
    }

    fun getHosueDevicesFailed(err: String) {
        showToast(err)
        this.loadFailedView()
    }

    fun getNoHouseDevices() {
        showToast("没有设备")
        loadingLayout.hide()
        // View visibility is left unchanged here; only the overlay is hidden and the button
        // disabled.
        findViewById<Button>(R.id.nextStepBtn).isClickable = false
    }

    /**
     * Replaces the list with the retry view, whose click reloads the devices.
     */
    fun loadFailedView() {
        loadingLayout.hide()
        findViewById<Button>(R.id.nextStepBtn).isClickable = false
        findViewById<View>(R.id.noGatewayView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.noGatewayIcon).visibility = View.VISIBLE
        findViewById<ListView>(R.id.contentList).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
