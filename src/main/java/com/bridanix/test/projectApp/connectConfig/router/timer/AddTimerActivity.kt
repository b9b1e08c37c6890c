/*
 * Lets the user choose an on/off action, an hour and minute, and repeat weekdays for a timer, then
 * sends an "AddTimer" service call through the static instance of the fresh-air screen that opened
 * it. initView reads the "intentActivity" and "epid" intent extras, wires the toolbar save text to
 * save(), and sets up the pickers and weekday checkboxes. Every checkbox change calls
 * refreshRepeatUI, which rewrites both the visible repeat label and the shared `repeat` builder
 * that save() later reads. The service result is posted back through mHandler, which hides the
 * loading layout, shows a toast, and closes the screen when data.result is 0.
 */
package com.bridanix.test.projectApp.connectConfig.router.timer

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.freshAir.FreshAirActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir.ThreeInOneFreshAirActivity
import com.bridanix.test.utils.ToastUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.shawnlin.numberpicker.NumberPicker
import org.json.JSONException
import org.json.JSONObject

class AddTimerActivity : ToolBarActivity() {

    /**
     * Loading overlay attached to the root view in initView; save() shows it before the service
     * call and each callback branch hides it again.
     */
    lateinit var progressBar: LoadingLayout


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so posted callback work can touch views.
     */
    val mHandler = Handler()
    private lateinit var instance:Activity
    /**
     * Comma-terminated weekday codes such as "7,1," for Sunday and Monday. It stays empty until a
     * checkbox changes, so saving with no day picked sends an empty string.
     */
    private var repeat :StringBuilder = StringBuilder()

    /**
     * Read with a default of 0, so after initView it holds a number even when the extra is absent.
     */
    private var epid:Int?=null
    override fun initView() {
        toolBarBuilder.setTitle(R.string.mine_device_timer)
        progressBar = addLoadingLyToRoot()
        epid = intent.getIntExtra("epid",0)
        // "FreshAir" selects FreshAirActivity.instance; any other value, including a missing
        // extra, selects ThreeInOneFreshAirActivity.instance.
        instance = if (intent.getStringExtra("intentActivity") =="FreshAir"){
            FreshAirActivity.instance
        }else{
            if (intent.getStringExtra("intentActivity") =="ThreeInOneFreshAir") {
                epid = intent.getIntExtra("epid",0)
                ThreeInOneFreshAirActivity.instance
            }else {
                ThreeInOneFreshAirActivity.instance
            }
        }
        toolBarBuilder.setRightText(R.string.save)
        toolBarBuilder.setRightLayoutClick(object :View.OnClickListener{
            override fun onClick(v: View?) {
                save()
            }
        })
        initPickView()


    }

    private fun initPickView(){
        // Two labels for the on/off picker; since its minValue is 1, picker value 1 shows the
        // start label and value 2 shows the close label.
        val ss =  arrayOf(App.instance.getString(R.string.scene_state_start),getString(R.string.scene_state_close))

                // Wrapping is off, so the wheel stops at either label instead of cycling, and it
                // starts on value 1 (start).
                findViewById<NumberPicker>(R.id.np_switch_state).minValue = 1
                findViewById<NumberPicker>(R.id.np_switch_state).maxValue = ss.size
                findViewById<NumberPicker>(R.id.np_switch_state).displayedValues = ss
                findViewById<NumberPicker>(R.id.np_switch_state).value = 1
                findViewById<NumberPicker>(R.id.np_switch_state).wrapSelectorWheel = false
                findViewById<NumberPicker>(R.id.np_switch_state).wheelItemCount = 3

                // Hour ranges over 0..23 and minute over 0..59, matching the 24-hour "HH:mm"
                // string that save() builds.
                findViewById<NumberPicker>(R.id.np_hour).minValue = 0
                findViewById<NumberPicker>(R.id.np_hour).maxValue = 23
                findViewById<NumberPicker>(R.id.np_minute).minValue = 0
                findViewById<NumberPicker>(R.id.np_minute).maxValue = 59
                findViewById<NumberPicker>(R.id.np_hour).wheelItemCount =5
                findViewById<NumberPicker>(R.id.np_minute).wheelItemCount =5



        findViewById<NumberPicker>(R.id.np_switch_state).minValue = 1
        findViewById<NumberPicker>(R.id.np_switch_state).maxValue = ss.size
        findViewById<NumberPicker>(R.id.np_switch_state).displayedValues = ss
        findViewById<NumberPicker>(R.id.np_switch_state).value = 1
        findViewById<NumberPicker>(R.id.np_switch_state).wrapSelectorWheel = false
        findViewById<NumberPicker>(R.id.np_switch_state).wheelItemCount = 3

        findViewById<NumberPicker>(R.id.np_hour).minValue = 0
        findViewById<NumberPicker>(R.id.np_hour).maxValue = 23
        findViewById<NumberPicker>(R.id.np_minute).minValue = 0
        findViewById<NumberPicker>(R.id.np_minute).maxValue = 59
        findViewById<NumberPicker>(R.id.np_hour).wheelItemCount =5
        findViewById<NumberPicker>(R.id.np_minute).wheelItemCount =5


        // Each of the seven listeners rebuilds the whole label from every checkbox, so the click
        // order does not matter; the label always lists checked days in Sun, Mon … Sat order.
        findViewById<CheckBox>(R.id.cb_sun).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tv_repeat_time).text = refreshRepeatUI()
            }
        })
        findViewById<CheckBox>(R.id.cb_mon).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tv_repeat_time).text = refreshRepeatUI()
            }
        })
        findViewById<CheckBox>(R.id.cb_tue).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tv_repeat_time).text = refreshRepeatUI()
            }
        })
        findViewById<CheckBox>(R.id.cb_wed).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tv_repeat_time).text = refreshRepeatUI()
            }
        })
        findViewById<CheckBox>(R.id.cb_thu).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tv_repeat_time).text = refreshRepeatUI()
            }
        })
        findViewById<CheckBox>(R.id.cb_fri).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tv_repeat_time).text = refreshRepeatUI()
            }
        })
        findViewById<CheckBox>(R.id.cb_sat).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tv_repeat_time).text = refreshRepeatUI()
            }
        })
    }

    override fun getLayoutRes() = R.layout.activity_add_timer_layout

    private fun save(){

        // Snapshot of the day codes as a String at tap time; the trailing comma is kept, e.g.
        // "7,1,".
        val repeatStr = repeat.substring(0,repeat.length)

        // Picker values are zero-padded, so hour 7 and minute 5 give "07:05".
        val hour = formatTime(findViewById<NumberPicker>(R.id.np_hour).value)
        val minute = formatTime(findViewById<NumberPicker>(R.id.np_minute).value)
        // This local shadows the `repeat` field and holds the time string, not the weekday codes.
        val repeat = "$hour:$minute"
        // Picker value 1 (start label) sends OnOff 1; value 2 (close label) sends 0.
        val onOFF = if (findViewById<NumberPicker>(R.id.np_switch_state).value == 1) 1 else 0
        if (instance!=null){
            progressBar.show()
            val invokeData = HashMap<String,Any>()
            invokeData["OnOff"] = onOFF
            invokeData["Repeat"] = repeatStr
            invokeData["Time"] = repeat
            // Only the ThreeInOneFreshAir request carries "epid"; the FreshAir payload holds just
            // OnOff, Repeat and Time.
            if (epid!=null && intent.getStringExtra("intentActivity") =="ThreeInOneFreshAir"){
                invokeData["epid"] = epid!!
            }
            if (intent.getStringExtra("intentActivity") =="FreshAir"){
                // The callback body is posted through mHandler, so hiding the loader, toasting and
                // finish() all run on the main looper.
                FreshAirActivity.instance.invokeService(invokeData,"AddTimer",object : IPanelCallback{
                    override fun onComplete(isSuccess: Boolean, result: Any?) {
                        mHandler.post {
                            if (isSuccess){
                                progressBar.hide()
                                try {

                                    // The result text is parsed as JSON and counts as success only
                                    // when data.result equals 0. Any other number toasts a failure
                                    // and keeps the screen open for another try. A missing "data"
                                    // or "result" key throws JSONException, and the raw result
                                    // text is toasted instead.
                                    if (JSONObject(result.toString()).getJSONObject("data").getInt("result") == 0){
                                        ToastUtil.showLong(App.instance.activity as Context,R.string.add_device_succeed)
                                        this@AddTimerActivity.finish()
                                    }else{
                                        ToastUtil.showLong(App.instance.activity as Context,R.string.add_device_failed)
                                    }
                                }catch (e:JSONException){
                                    ToastUtil.showLong(App.instance.activity as Context,result.toString())
                                }
                            }else{
                                progressBar.hide()
                                ToastUtil.showLong(App.instance.activity as Context,R.string.add_device_failed)
                            }
                        }
                    }
                })
            }else if(intent.getStringExtra("intentActivity") =="ThreeInOneFreshAir"){
                if (epid!=null){
                    invokeData["epid"] = epid!!
                }
                // Handles the reply the same way as the FreshAir branch. For any intentActivity
                // value other than these two, no service call is made.
                ThreeInOneFreshAirActivity.instance.invokeService(invokeData,"AddTimer",object : IPanelCallback{
                    override fun onComplete(isSuccess: Boolean, result: Any?) {
                        mHandler.post {
                            if (isSuccess){
                                progressBar.hide()
                                try {

                                    if (JSONObject(result.toString()).getJSONObject("data").getInt("result") == 0){
                                        ToastUtil.showLong(App.instance.activity as Context,R.string.add_device_succeed)
                                        this@AddTimerActivity.finish()
                                    }else{
                                        ToastUtil.showLong(App.instance.activity as Context,R.string.add_device_failed)
                                    }
                                }catch (e:JSONException){
                                    ToastUtil.showLong(App.instance.activity as Context,result.toString())
                                }
                            }else{
                                progressBar.hide()
                                ToastUtil.showLong(App.instance.activity as Context,R.string.add_device_failed)
                            }
                        }
                    }
                })
            }
        }


    }

    // Builds the visible repeat text and rebuilds the day codes (Mon=1 .. Sun=7) sent on save
    private fun refreshRepeatUI(): String {
        // `data` collects the visible label, while the field `repeat` collects the codes sent to
        // the device.
        val data = StringBuilder("")
        // A new builder on every call means the codes always match the current checkbox states
        // rather than adding onto earlier clicks.
        repeat = java.lang.StringBuilder("")
        if (findViewById<CheckBox>(R.id.cb_sun).isChecked){
            data.append(App.instance.getString(R.string.timer_Sun))
            // Sunday maps to 7 and Monday to 1, so the codes run Mon=1 through Sun=7 even though
            // Sunday is checked first.
            repeat.append("7,")
        }
        if (findViewById<CheckBox>(R.id.cb_mon).isChecked){
            data.append(App.instance.getString(R.string.timer_Mon))
            repeat.append("1,")
        }
        if (findViewById<CheckBox>(R.id.cb_tue).isChecked){
            data.append(App.instance.getString(R.string.timer_Tue))
            repeat.append("2,")
        }
        if (findViewById<CheckBox>(R.id.cb_wed).isChecked){
            data.append(App.instance.getString(R.string.timer_Wed))
            repeat.append("3,")
        }
        if (findViewById<CheckBox>(R.id.cb_thu).isChecked){
            data.append(App.instance.getString(R.string.timer_Thu))
            repeat.append("4,")
        }
        if (findViewById<CheckBox>(R.id.cb_fri).isChecked){
            data.append(App.instance.getString(R.string.timer_Fri))
            repeat.append("5,")
        }
        if (findViewById<CheckBox>(R.id.cb_sat).isChecked){
            data.append(App.instance.getString(R.string.timer_Sat))
            repeat.append("6,")
        }
        // With no day checked, the label shows the no-repeat text while `repeat` stays empty, so
        // save() sends "" for Repeat.
        if (data.toString() == ""){
            data.append(App.instance.getString(R.string.scene_not_repeat))

        }

        return data.toString()

    }

    /**
     * Pads values below 10 with a leading zero: 0 becomes "00", 9 becomes "09", and 23 stays "23";
     * the pickers never give negative values.
     */
    private fun formatTime(time:Int):String{
        return if (time<10){
            "0$time"
        }else{
            time.toString()
        }
    }


}
