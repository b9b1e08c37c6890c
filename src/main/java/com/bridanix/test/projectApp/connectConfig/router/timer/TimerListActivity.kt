/*
 * Lists the timers of a fresh-air device and lets the user add, delete or switch them on and off.
 * The "intentActivity" extra picks a parent screen, FreshAirActivity or
 * ThreeInOneFreshAirActivity, through its static instance. The timer list is read from that
 * parent's responsePropertiesBean, turned into JSON with GsonHelper, parsed into
 * AmeliaOutletTimerDataBean items and shown through a new TimerListAdapter. Delete and enable
 * requests go through the parent's invokeService as "DelTimer" or "EnableTimer". Results are
 * posted to mHandler, which shows a toast and schedules a reread of the parent's data 2000 ms
 * later.
 */
package com.bridanix.test.projectApp.connectConfig.router.timer

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.component.AmeliaOutletTimerDataBean
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.component.MyListView
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.freshAir.FreshAirActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir.ThreeInOneFreshAirActivity
import com.bridanix.test.projectApp.connectConfig.router.timer.adapter.TimerListAdapter
import com.bridanix.test.utils.GsonHelper
import com.bridanix.test.utils.ToastUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import org.json.JSONException
import org.json.JSONObject

class TimerListActivity : ToolBarActivity() {
    private lateinit var lvListData: MyListView
    /**
     * refreshUIShow replaces this list with a newly parsed one instead of filling it, and binds a
     * new adapter each time, so an older adapter keeps whatever list it was given.
     */
    private lateinit var timerList: ArrayList<AmeliaOutletTimerDataBean>
    private lateinit var progressBar: LoadingLayout
    /**
     * Set in initView: the value "FreshAir" picks FreshAirActivity, and any other value, including
     * a missing extra, picks ThreeInOneFreshAirActivity.
     */
    private lateinit var instance: Activity

    private lateinit var adapter: TimerListAdapter

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity, and all posted result handling and refreshes run there.
     */
    private val mHandler = Handler()

    override fun initView() {
        toolBarBuilder.setTitle(R.string.mine_device_timer)
        lvListData = findViewById(R.id.lv_list_data)
        timerList = arrayListOf()

        // The result handlers hide this loading layout once a device call answers.
        progressBar = addLoadingLyToRoot()

        //可复用此界面 注意指针变换

        instance =
                if (intent.getStringExtra("intentActivity") == "FreshAir") {
                    FreshAirActivity.instance
                } else {
                    ThreeInOneFreshAirActivity.instance
                }

        val tvHint: TextView = findViewById(R.id.tv_hint)
        tvHint.text = getText(R.string.device_timer_list_null)

        refreshUIShow()
        findViewById<TextView>(R.id.tv_done).setOnClickListener {
            startActivity(Intent(this, AddTimerActivity::class.java).apply {
                // Only a ThreeInOneFreshAir caller gets endpoint id 3 passed on; for FreshAir no
                // "epid" extra is added.
                val outPosition = this@TimerListActivity.intent.getStringExtra("intentActivity") == "ThreeInOneFreshAir"//三合一新风请求时 需要传endpointId
                if (outPosition) {
                    putExtra("epid", 3)
                }
                // Passing the same extra on lets AddTimerActivity send its request to the same
                // parent screen.
                putExtra("intentActivity", this@TimerListActivity.intent.getStringExtra("intentActivity"))
            })
        }
    }

    /**
     * Clearing first means that when the stored value is "{}", refreshUIShow leaves the list empty
     * instead of keeping the entries from the last read.
     */
    private fun refreshListUIShow() {
        timerList.clear()
        refreshUIShow()
    }

    /**
     * Reads the parent's timer property, serializes it, and parses it only when the JSON is not
     * "{}". Any exception thrown by the !! checks or by the parse is caught, which leaves
     * timerList as it was before the call, and the adapter and the empty view are still rebuilt.
     */
    private fun refreshUIShow() {
        //获取当前的 timerList timerList默认是“{}”
        try {
            var originTimerList: String? = null
            if (instance != null) {
                if (intent.getStringExtra("intentActivity") == "FreshAir") {
                    originTimerList =
                            GsonHelper.toJson(
                                    FreshAirActivity.instance.responsePropertiesBean.data!!.timerList!!.value
                            )
                } else if (intent.getStringExtra("intentActivity") == "ThreeInOneFreshAir") {
                    ThreeInOneFreshAirActivity.instance.responsePropertiesBean.data!!.timerList!!.value
                    originTimerList =
                            GsonHelper.toJson(
                                    ThreeInOneFreshAirActivity.instance.responsePropertiesBean.data!!.timerList!!.value
                            )

                }

                // An empty property serializes to "{}" and is skipped. Any other JSON, such as an
                // array of timer objects, is parsed into beans.
                if (originTimerList != "{}") {
                    val tempList: ArrayList<AmeliaOutletTimerDataBean> = GsonHelper.parseListToArraryList(originTimerList!!, AmeliaOutletTimerDataBean::class.java)
                    timerList = tempList
                }
            }
        } catch (e: Exception) {
        }


        adapter = TimerListAdapter(this, timerList)
        lvListData.adapter = adapter

        // The empty-state layout is shown only when there are no timers, and hidden otherwise.
        if (timerList?.size != 0) {
            findViewById<LinearLayout>(R.id.ll_device_null_layout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_device_null_layout).visibility = View.VISIBLE
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_device_timer_list_layout
    }

    /**
     * The position indexes timerList, which must still match the adapter's rows. Only the delete
     * request is sent here; the list changes only when the delayed refresh runs.
     */
    fun deleteTimerItem(position: Int) {
        val timer = timerList!![position]
        invokeServiceRequest(timer.id)
    }

    /**
     * Each digit 1 to 7 found anywhere in repeat adds one weekday name, Monday to Sunday, always
     * in weekday order and with no separator. For example, "531" gives the Monday, Wednesday and
     * Friday strings in that order, and "11" gives Monday once. An empty string gives the
     * not-repeat text, and a non-empty string with none of these digits gives "".
     */
    fun getShowRepeatContent(repeat: String): String {
        val sb = StringBuilder("")
        if (repeat.contains("1")) {
            sb.append(App.getInstance().getString(R.string.timer_Mon))
        }
        if (repeat.contains("2")) {
            sb.append(App.getInstance().getString(R.string.timer_Tue))
        }
        if (repeat.contains("3")) {
            sb.append(App.getInstance().getString(R.string.timer_Wed))
        }
        if (repeat.contains("4")) {
            sb.append(App.getInstance().getString(R.string.timer_Thu))
        }
        if (repeat.contains("5")) {
            sb.append(App.getInstance().getString(R.string.timer_Fri))
        }
        if (repeat.contains("6")) {
            sb.append(App.getInstance().getString(R.string.timer_Sat))
        }
        if (repeat.contains("7")) {
            sb.append(App.getInstance().getString(R.string.timer_Sun))
        }

        if (repeat == "") {
            sb.append(App.getInstance().getString(R.string.scene_not_repeat))
        }

        return sb.toString()
    }

    /**
     * Sends "DelTimer" with the timer ID to the parent picked by the extra. A value other than
     * "FreshAir" or "ThreeInOneFreshAir" also goes to ThreeInOneFreshAirActivity.
     */
    fun invokeServiceRequest(id: Int) {
        val args = HashMap<String, Any>()
        args["ID"] = id


        if (intent.getStringExtra("intentActivity") == "FreshAir") {
            var originTimerList: String?

            originTimerList =
                    GsonHelper.toJson(
                            FreshAirActivity.instance.responsePropertiesBean.data!!.timerList!!.value
                    )
            // The callback passes straight to invokeResultDeal, whatever the outcome.
            FreshAirActivity.instance.invokeService(
                    args,
                    "DelTimer",
                    object : IPanelCallback {
                        override fun onComplete(success: Boolean, data: Any?) {
                            invokeResultDeal(success, data)
                        }
                    }
            )
        } else if (intent.getStringExtra("intentActivity") == "ThreeInOneFreshAir") {
            var originTimerList: String? = null


            originTimerList =
                    GsonHelper.toJson(
                            ThreeInOneFreshAirActivity.instance.responsePropertiesBean.data!!.timerList!!.value
                    )
            ThreeInOneFreshAirActivity.instance.invokeService(
                    args,
                    "DelTimer",
                    object : IPanelCallback {
                        override fun onComplete(success: Boolean, data: Any?) {
                            invokeResultDeal(success, data)
                        }
                    }
            )
        } else {

            var originTimerList: String? = null


            originTimerList =
                    GsonHelper.toJson(
                            ThreeInOneFreshAirActivity.instance.responsePropertiesBean.data!!.timerList!!.value
                    )
            ThreeInOneFreshAirActivity.instance.invokeService(
                    args,
                    "DelTimer",
                    object : IPanelCallback {
                        override fun onComplete(success: Boolean, data: Any?) {
                            invokeResultDeal(success, data)
                        }
                    }
            )
        }
    }

    /**
     * The toast work is posted to mHandler, and a result of 0 under "data" counts as deleted. If
     * data is not JSON in that shape, its raw text is shown instead. The refresh 2000 ms later is
     * scheduled outside the post and on every outcome, so the list is reread after each delete
     * attempt.
     */
    private fun invokeResultDeal(success: Boolean, data: Any?) {
        mHandler.post {
            if (success) {
                progressBar.hide()
                try {
                    val json = JSONObject(data.toString())
                    if (json.getJSONObject("data").getInt("result") == 0) {
                        //成功
                        ToastUtil.showLong(App.getInstance().activity, R.string.intel_delete_success)
                    } else {
                        //失败
                        ToastUtil.showLong(App.getInstance().activity, R.string.intel_delete_fail)
                    }
                } catch (e2: JSONException) {
                    ToastUtil.showLong(App.getInstance().activity, data.toString())
                }
            } else {
                progressBar.hide()
                ToastUtil.showLong(App.getInstance().activity, R.string.intel_delete_fail)
            }
        }

        //稍后延时刷新
        refreshUILater()
    }

    /**
     * Coming back to this screen, for example from AddTimerActivity, waits 2000 ms before
     * rereading the parent's properties.
     */
    override fun onRestart() {
        super.onRestart()
        mHandler.postDelayed(
                {
                    refreshListUIShow()
                },
                2000
        )
    }

    /**
     * Sends nothing when the state asked for already matches the current one. For example,
     * enable=true with currentEnable=1 returns at once, while enable=false with currentEnable=1
     * sends Enable=0.
     */
    fun enableTime(id: Int, enable: Boolean, currentEnable: Int) {
        if (currentEnable == if (enable) 1 else 0) {
            return
        }

        val args = HashMap<String, Any>()
        args["ID"] = id
        if (enable) {
            args["Enable"] = 1
        } else {
            args["Enable"] = 0
        }

        // As with delete, any extra other than these two values is sent to
        // ThreeInOneFreshAirActivity.
        if (intent.getStringExtra("intentActivity") == "FreshAir") {
            FreshAirActivity.instance.invokeService(
                    args,
                    "EnableTimer",
                    object : IPanelCallback {
                        override fun onComplete(success: Boolean, data: Any?) {
                            invokeEnableResultDeal(success, data)
                        }
                    }
            )
        } else if (intent.getStringExtra("intentActivity") == "ThreeInOneFreshAir") {
            ThreeInOneFreshAirActivity.instance.invokeService(
                    args,
                    "EnableTimer",
                    object : IPanelCallback {
                        override fun onComplete(success: Boolean, data: Any?) {
                            invokeEnableResultDeal(success, data)
                        }
                    }
            )
        } else {
            ThreeInOneFreshAirActivity.instance.invokeService(
                    args,
                    "EnableTimer",
                    object : IPanelCallback {
                        override fun onComplete(success: Boolean, data: Any?) {
                            invokeEnableResultDeal(success, data)
                        }
                    }
            )
        }
    }

    /**
     * Unlike deleting, a result of 0 here only shows a toast with no reread. A nonzero result or a
     * failed call schedules a reread, so the rows are rebuilt from the parent's stored data. A
     * JSON parse error shows the raw data and schedules no refresh.
     */
    private fun invokeEnableResultDeal(success: Boolean, data: Any?) {
        mHandler.post {
            if (success) {
                progressBar.hide()
                try {
                    val json = JSONObject(data.toString())
                    if (json.getJSONObject("data").getInt("result") == 0) {
                        //成功
                        ToastUtil.showLong(App.getInstance().activity, R.string.room_modify_success)
                    } else {
                        //失败
                        refreshUILater()
                        ToastUtil.showLong(App.getInstance().activity, R.string.room_modify_fail)
                    }
                } catch (e2: JSONException) {
                    ToastUtil.showLong(App.getInstance().activity, data.toString())
                }
            } else {
                progressBar.hide()
                refreshUILater()
                ToastUtil.showLong(App.getInstance().activity, R.string.room_modify_fail)
            }
        }
    }

    /**
     * Each call posts its own delayed task, so several calls within 2000 ms queue several full
     * rereads of the list.
     */
    private fun refreshUILater() {
        mHandler.postDelayed(
                {
                    refreshListUIShow()
                },
                2000
        )
    }
}
