/*
 * Waits for a sub-device to report joining over the mobile channel while a countdown of about 100
 * seconds runs on screen. The countdown is a chain of handler messages: each carries the remaining
 * seconds in arg1 and posts the next one a second later. A downstream message with a sub-device
 * name ends the countdown and opens BindAndUseActivity with the device's keys and IDs. If the
 * countdown passes zero first, AddDeviceFailedActivity opens instead. Every exit path (success,
 * timeout, cancel, destroy) removes pending ticks and unregisters the downstream listener, so the
 * success and timeout outcomes cannot both fire.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel
import com.bridanix.test.R
import com.bridanix.test.data.dataClass.AddSubInfoBean
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.ilop.device.bind.BindAndUseActivity
import com.bridanix.test.utils.DeviceConfigGetUtil
import com.bridanix.test.utils.GsonHelper

class AddDeviceGuide2Activity : ToolBarActivity(){

    /**
     * The message `what` code that marks countdown ticks; removeMessages uses it to cancel every
     * pending tick at once.
     */
    private val W_VERIFY_TIMER = 1000
    private val TIMER_VALUE = 100 //代表 100 秒
    private var addSubDeviceModel : AddSubDeviceModel? = null
    lateinit var tvTimer : TextView
    private val mHandler : Handler = Handler()
    /**
     * Set from intent extras in initView; reading these lateinit fields before then throws.
     */
    lateinit var gatewayIotId : String
    lateinit var subDeviceProductKey : String
    lateinit var gatewayProductKey : String

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so ticks and
     * text updates run on that thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                W_VERIFY_TIMER -> {
                    // Worked example: the first tick carries 100 and shows 99. The tick carrying 0
                    // yields -1 and calls stopTimer, about 100 seconds after startTimer.
                    val time = msg.arg1 - 1
                    if (time < 0) {
                        stopTimer()
                    }else {
                        // The next tick is queued before the text update; this chain is what keeps
                        // the countdown moving.
                        sendMsg(time, 1000)
                        updateTimer(time)
                    }
                }
            }
        }
    }
    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.add_device))
        tvTimer = findViewById(R.id.tv_timer)
        tvTimer.visibility = View.VISIBLE
        addSubDeviceModel = AddSubDeviceModel()
        // The extras are read before the listener and timer start, and subDeviceProductKey must be
        // set before the icon lookup below.
        gatewayIotId = intent.getStringExtra("gatewayIotId")

        gatewayProductKey = intent.getStringExtra("gatewayProductKey")
        subDeviceProductKey = intent.getStringExtra("subDeviceProductKey")
        registerListener()
        startTimer()

        val deviceIcon = findViewById<ImageView>(R.id.iv_device_icon)
        deviceIcon.setImageDrawable(DeviceConfigGetUtil().getDeviceIconByPk(this,subDeviceProductKey))
        // Cancel removes the pending tick so stopTimer cannot open the failure screen after this
        // screen finishes. The connect listener stays registered until onDestroy.
        findViewById<TextView>(R.id.tv_device_add_cancel).setOnClickListener {
            tvTimer.visibility = View.GONE
            handler.removeMessages(W_VERIFY_TIMER)
            MobileChannel.getInstance().unRegisterDownstreamListener(downstreamListener)
            finish()
        }
    }

    private fun registerListener() {
        MobileChannel.getInstance().registerDownstreamListener(true, downstreamListener)
        MobileChannel.getInstance().registerConnectListener(true, connectListener)
    }

    /**
     * Only logs channel state changes and takes no other action.
     */
    private val connectListener: IMobileConnectListener = IMobileConnectListener { mobileConnectState ->
        Log.e(".............", "通道状态变化，state=$mobileConnectState")
    }

    private val downstreamListener: IMobileDownstreamListener = object : IMobileDownstreamListener {
        // Accepts every topic, so each downstream message on any topic reaches toAddDevice.
        override fun shouldHandle(topic: String): Boolean {
            return true
        }
        override fun onCommand(topic: String, msg: String) {
            Log.e(".............", "接收到Topic = $topic, data=$msg")
            toAddDevice(msg)
        }
    }

    /**
     * If the parse result is null or has no subDeviceName, the message is ignored and the
     * countdown keeps running.
     */
    private fun toAddDevice(data: String) {
        val subDeviceInfo = GsonHelper.parse(data, AddSubInfoBean::class.java)
        if (subDeviceInfo?.subDeviceName != null){
            tvTimer.visibility = View.GONE
            handler.removeMessages(W_VERIFY_TIMER)
            // The listener is removed first, so a second join message cannot start another bind
            // screen.
            MobileChannel.getInstance().unRegisterDownstreamListener(downstreamListener) //停板mqtt订阅
            val intent =  Intent(applicationContext, BindAndUseActivity::class.java)
            val bundle = Bundle()
            bundle.putString("productKey", subDeviceInfo.subProductKey)
            bundle.putString("deviceName", subDeviceInfo.subDeviceName)
            bundle.putString("token", "")
            bundle.putString("iotId", subDeviceInfo.subIotId)

            // For example, a null or "" newGwIotId is sent as an empty gatewayIotId extra. The
            // gateway ID travels as a direct extra, and the bundle is merged in afterwards.
            if (subDeviceInfo.newGwIotId != null && subDeviceInfo.newGwIotId != ""){
                intent.putExtra("gatewayIotId",subDeviceInfo.newGwIotId)
            }else {
                intent.putExtra("gatewayIotId","")
            }
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int = R.layout.add_device_guide_two_layout

    //停止倒数
    fun stopTimer() {
        tvTimer.visibility = View.GONE
        handler.removeMessages(W_VERIFY_TIMER)
        MobileChannel.getInstance().unRegisterDownstreamListener(downstreamListener) //停板mqtt订阅
        val intent = Intent(this,AddDeviceFailedActivity::class.java)
        intent.putExtra("addDevicePK",subDeviceProductKey)
        startActivity(intent)

    }


    /**
     * 更新状态
     *
     * @param time 剩余时间（单位为 s）
     */
    fun updateTimer(time: Int) {
        // Fills the string resource's format argument with the remaining seconds.
        val timerString : String = getString(R.string.add_device_timing, "" + time.toString())
        tvTimer.text = timerString
    }

    /**
     * 发送状态更新
     *
     * @param time 剩余时间
     * @param delay 延时
     */
    fun sendMsg(time: Int, delay: Int) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one for
        // each tick.
        val message = Message.obtain()
        message.arg1 = time
        message.what = W_VERIFY_TIMER
        handler.sendMessageDelayed(message, delay.toLong())
    }


    /**
     * The first tick is posted with no delay and carries the full value, while the text shows that
     * value right away.
     */
    private fun startTimer() {
        sendMsg(TIMER_VALUE, 0)
        updateTimer(TIMER_VALUE)
    }

    /**
     * Removing pending ticks here stops the handler chain from touching a destroyed activity. Both
     * channel listeners are unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        tvTimer.visibility = View.GONE
        handler.removeMessages(W_VERIFY_TIMER)
        MobileChannel.getInstance().unRegisterDownstreamListener(downstreamListener)
        MobileChannel.getInstance().unRegisterConnectListener(connectListener)
    }
}
