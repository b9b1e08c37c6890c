/*
 * Loads a device's warning messages and its firmware timing info through two models, then pushes
 * the formatted results into an IWarningMessageView. Both requests answer through listener
 * callbacks, and each result is posted through mHandler so the view is updated on the thread that
 * created the presenter. getDeviceMessage shows a progress indicator and hides it on both success
 * and failure, while queryOtaInfo has no progress handling. Messages are grouped by calendar day
 * into an ordered map keyed by yyyy-MM-dd.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.presenter

import android.os.Handler
import com.alibaba.fastjson.JSON
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.data.dataClass.DeviceFirmwareInfoBean
import com.bridanix.test.data.dataClass.WarningMessageBean
import com.bridanix.test.data.dataClass.WarningMessageItemBean
import com.bridanix.test.projectApp.connectConfig.router.model.IIntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.WarningMessageActivity
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.model.WarningMessageModel
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.view.IWarningMessageView
import com.bridanix.test.utils.GsonHelper
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

class WarningMessagePresenter(
    val mWarningMessageView:IWarningMessageView,
    val activity: WarningMessageActivity
) {
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread constructing the
     * presenter. That thread must therefore have a Looper.
     */
    internal var mHandler= Handler()
    private val model: WarningMessageModel = WarningMessageModel()
    private val viewModel: IIntelligentModel = IntelligentModel()

    fun getDeviceMessage(iotId: String) {
        mWarningMessageView.showProgress()
        model.getDeviceWarningMessage(iotId, "MESSAGE", object : OnRequestListener {
            override fun onOk(result: Any?) {
                // Parsing happens on the callback's thread before posting, and only count is read
                // here. The grouping happens inside the posted runnable.
                val bean: WarningMessageBean = GsonHelper.parse(result.toString(), WarningMessageBean::class.java)
                val count = bean.count
                mHandler.post(object : Runnable{
                    override fun run() {
                        // The empty branch is chosen by count, not by the size of data, and it
                        // still hands the view an empty map.
                        if(count==0){
                            mWarningMessageView.refreshMessage(LinkedHashMap())
                        }else{
                            // messages grouped by day, each entry "time body"
                            val messageHashMap = LinkedHashMap<String, ArrayList<String>>()
                            val data: List<WarningMessageItemBean> = bean.data
                            // Neither format sets a time zone, so day and time follow the device's
                            // default zone and locale.
                            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                            for(item in data) {
                                val date = dateFormat.format(item.gmtModified)
                                val time = timeFormat.format(item.gmtModified)
                                // For example, three items, two modified on one day and one on the
                                // next, give two keys in first-seen order with lists of two and
                                // one entries. Within a day, entries keep the order in which the
                                // server listed them.
                                if (messageHashMap.containsKey(date)) {
                                    val messageList = messageHashMap[date]
                                    messageList!!.add("$time ${item.body}")
                                } else {
                                    val messageList = arrayListOf("$time ${item.body}")
                                    messageHashMap[date] = messageList
                                }
                            }
                            mWarningMessageView.refreshMessage(messageHashMap)
                        }
                        // This runs after either branch, so the indicator shown at the start is
                        // hidden once a successful reply is handled.
                        mWarningMessageView.hideProgress()
                    }
                })
            }
            override fun onFail(code: Int, message: String?) {
                mHandler.post(object : Runnable{
                    override fun run() {
                        mWarningMessageView.hideProgress()
                        // A null message falls back to the numeric code, so a failure with code
                        // 404 and no message shows "404".
                        mWarningMessageView.showToastMessage(message ?: code.toString())
                    }
                })
            }
        })
    }

    fun queryOtaInfo(iotId:String){
        viewModel.getThingInfoGet(iotId, object : OnRequestListener {
            override fun onOk(result: Any?) {
                // Only an org.json JSONObject result is handled. A null result or any other type
                // leaves the view untouched.
                result?.let {
                    if(it is JSONObject){
                        val deviceInfoBean = JSON.parseObject(it.toString(), DeviceFirmwareInfoBean::class.java)
                        val sdfTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        mHandler.post(object : Runnable{
                            override fun run() {
                                // With an activation time, the first value is that time; otherwise
                                // it is the creation time. The second value is the last-modified
                                // time in both cases.
                                if (deviceInfoBean.activeTime != null) {
                                    val itemValue1 = sdfTime.format(deviceInfoBean.activeTime)
                                    val itemValue2 = sdfTime.format(deviceInfoBean.gmtModified)
                                    mWarningMessageView.updateDeviceInfo(itemValue1,itemValue2)
                                } else {
                                    val itemValue1 = sdfTime.format(deviceInfoBean.gmtCreate)
                                    val itemValue2 = sdfTime.format(deviceInfoBean.gmtModified)
                                    mWarningMessageView.updateDeviceInfo(itemValue1,itemValue2)
                                }
                            }
                        })
                    }
                }


            }

            // A failed lookup posts an empty runnable, so the view keeps whatever it showed
            // before.
            override fun onFail(code: Int, message: String?) {
                mHandler.post(object : Runnable{
                    override fun run() {

                    }
                })
            }
        })
    }
}
