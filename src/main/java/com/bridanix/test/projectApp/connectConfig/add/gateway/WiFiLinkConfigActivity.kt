/*
 * Runs the countdown screen shown while a gateway is being put on WiFi. initView reads the SSID
 * and password from the intent and picks the gateway product key, using the debug key in a debug
 * environment. It then starts configuration through BindGatewayModel and starts a 90-step
 * countdown driven by Handler messages. A JSON device string from the model stops the countdown
 * and opens the bind page. If the countdown runs out first, the failure page opens instead.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo
import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceFailedActivity
import com.bridanix.test.projectApp.connectConfig.ilop.device.bind.BindAndUseActivity
import com.bridanix.test.utils.DeviceConfigGetUtil
import com.bridanix.test.utils.GsonHelper

/**
 *@describe：添加网关时，正在配置wifi页面
 */

class WiFiLinkConfigActivity :ToolBarActivity() {
    /**
     * Message `what` code that marks countdown ticks, so removeMessages can cancel only those
     * ticks.
     */
    private val W_VERIFY_TIMER = 1000
    /**
     * Starting count; with one tick per second, the failure page opens about 90 seconds after
     * startTimer.
     */
    private val TIMER_VALUE = 90
    private lateinit var wifiSsid:String
    private lateinit var wifiPwd:String
    private lateinit var gatewayPK:String
    lateinit var tvTimer: TextView
    private lateinit var bindGatewayModel: BindGatewayModel

    override fun getLayoutRes(): Int {
        return R.layout.add_wifi_link_config_layout
    }

    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.add_wifi_configing))
        tvTimer = findViewById(R.id.tv_timer)
        tvTimer.visibility = View.VISIBLE
        wifiSsid = intent.getStringExtra("wifiSsid")
        wifiPwd = intent.getStringExtra("wifiPwd")
        bindGatewayModel = BindGatewayModel()
        // Only the R.string.done resource id shows the success toast; any other id or null is
        // ignored.
        bindGatewayModel.resIdNotice.observe(this,androidx.lifecycle.Observer {
            if(it!=null&& it.toInt()==R.string.done){
                showToast("配网成功")
            }
        })
        // The notice is parsed as a JSON DeviceInfo; a parse failure shows the exception text as a
        // toast and leaves the countdown running.
        bindGatewayModel.strNotice.observe(this,androidx.lifecycle.Observer {
            try{
                val info = GsonHelper.parse(it,DeviceInfo::class.java)
                bindSucceed(info)
            }catch (e:Exception){
                showToast(e.toString())
            }

        })
         gatewayPK = getString(R.string.device_pk_metope_gateway)
        // The debug key replaces the release key before configuration starts, so the failure page
        // receives the same key that was used.
        if(DeviceConfigGetUtil().isDebugEnvireoment()){
            gatewayPK = getString(R.string.device_pk_metope_gateway_debug)
        }
        bindGatewayModel.startConfigDevice(this,gatewayPK,wifiSsid,wifiPwd)
        startTimer()
    }

    /**
     * @describe: 配网成功，跳转到绑定页面
     *
     */
    private fun bindSucceed(device:DeviceInfo){
        tvTimer.visibility = View.GONE
        // Pending ticks are dropped so that a countdown still running cannot later open the
        // failure page on top of the bind page.
        handler.removeMessages(W_VERIFY_TIMER)
        val intent = Intent(this,BindAndUseActivity::class.java)
        val bundle = Bundle()
        bundle.putString("productKey",device.productKey)
        bundle.putString("deviceName",device.deviceName)
        bundle.putString("token",device.token)
        bundle.putString("iotId",device.id)
        // The gateway id is sent as an empty string alongside the device fields in the bundle.
        intent.putExtra("gatewayIotId","")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     *@describe 取消倒计时，跳转到绑定设备失败页面
     *
     */
    fun stopTimer(){
        tvTimer.visibility = View.GONE
        handler.removeMessages(W_VERIFY_TIMER)
        val intent = Intent(this, AddDeviceFailedActivity::class.java)
        intent.putExtra("addDevicePK",gatewayPK)
        startActivity(intent)
    }



    fun updateTimer(timer: Int) {
        val tipTV = getString(R.string.add_device_timing, "" + timer.toString())
        tvTimer.text = tipTV
    }

    /**
     * Queues one countdown tick carrying the value it was sent with; the handler subtracts one
     * from that value when the tick arrives.
     */
    fun sendMsg(arg: Int, delay: Int) {
        val msg = Message.obtain()
        msg.arg1 = arg
        msg.what = W_VERIFY_TIMER
        handler.sendMessageDelayed(msg, delay.toLong())
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == W_VERIFY_TIMER) {
                // Trace: a tick with 90 at t=0 shows 89, and a tick with 1 at t=89s shows 0. The
                // tick with 0 at t=90s gives -1, which calls stopTimer.
                val timer = msg.arg1 - 1
                if (timer < 0) {
                    this@WiFiLinkConfigActivity.stopTimer()
                } else {
                    // The next tick is queued before the text updates, so ticks come about one
                    // second apart.
                    this@WiFiLinkConfigActivity.sendMsg(timer, 1000)
                    this@WiFiLinkConfigActivity.updateTimer(timer)
                }
            }
        }
    }




    private fun startTimer(){
        // The first tick has no delay, so the initial 90 shown on screen is at once replaced by
        // 89.
        sendMsg(TIMER_VALUE, 0)
        updateTimer(TIMER_VALUE)
    }



    override fun onDestroy() {
        super.onDestroy()
        tvTimer.visibility = View.GONE
        // Removing ticks here stops a queued message from starting an activity after this one is
        // destroyed.
        handler.removeMessages(W_VERIFY_TIMER)
    }

    override fun onBackPressed() {
        finish()
    }
}
