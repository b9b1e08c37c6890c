/*
 * Loads the current house's scenes into an expandable list so the user can try them on the
 * gateways and then report the debug as passed or not passed. initView runs in a fixed order. It
 * reads isCon and wires the two buttons, then builds the gateway list and creates one PanelDevice
 * per gateway iotId. Only after that does it create the presenter and request the scenes.
 * invokeService sends a CallScence request for each child of a scene through the matching
 * PanelDevice, and every reply reaches statusCallback, which shows a toast on
 * AlcsCoAPSdk.mHandler. The flag field is shared state: the button clicks set it, and
 * debugSceneSuccess reads it to choose the next screen.
 */
package com.bridanix.test.projectApp.connectConfig.sceneDebug

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.aliyun.alink.linksdk.alcs.api.AlcsCoAPSdk
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.data.dataClass.SceneInfoBean
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.GatewayStatusListAdapter
import com.bridanix.test.projectApp.connectConfig.questionFeedback.QuestionFeedbackActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.specialDeviceBindScene.DeviceBindSceneActivity
import com.bridanix.test.projectApp.connectConfig.vdpToha.VdpLoginActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import org.json.JSONObject

class SceneDebuggingActivity : ToolBarActivity() {

    /**
     * Created in initView only after initGatewayList, so sendRequest must not run before that
     * point.
     */
    private lateinit var presenter: SceneDebuggingPresenter
    lateinit var loadingLayout: LoadingLayout
    /**
     * Set to 1 by a pass click and 0 by a not-pass click before the presenter is called; the
     * starting value 3 matches neither branch of debugSceneSuccess.
     */
    private var flag = 3
    /**
     * Comes from the "isCon" extra, defaulting to true; it decides whether the buttons are usable
     * and is also handed to the gateway adapter.
     */
    private var isCon =true
    private var panelDevice: PanelDevice? = null
    /**
     * Keyed by iotId and filled by initSdk, then looked up by invokeServiceRequest; a repeated
     * iotId replaces the earlier device.
     */
    private var panelDeviceList = LinkedHashMap<String, PanelDevice>()
    private var gatewayDevice: DevicesClass? = null
    /**
     * Every invocation uses statusCallback as the key, so this map holds at most one entry: the
     * scene passed to invokeService most recently.
     */
    var executeSceneMap = LinkedHashMap<IPanelCallback, SceneInfoBean>()

    override fun getLayoutRes(): Int = R.layout.activity_scene_debug

    override fun initView() {
        toolBarBuilder.setTitle("场景调试")
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        // Any exception while reading the extras leaves isCon at its default of true.
        try {
            var intent=intent
            if(intent.extras!=null){

                isCon=getIntent().getBooleanExtra("isCon",true)
            }

        }catch (e:Exception){

        }
        loadingLayout = this.addLoadingLyToRoot()
        // When isCon is false the buttons are hidden and unclickable, and btnClick is skipped, so
        // no click listeners are attached.
        if(isCon){
            findViewById<Button>(R.id.passBtn).alpha=1f
            findViewById<Button>(R.id.passBtn).isClickable=true
            findViewById<Button>(R.id.notPassBtn).alpha=1f
            findViewById<Button>(R.id.notPassBtn).isClickable=true
            btnClick()
        }else{
            findViewById<Button>(R.id.passBtn).alpha=0f
            findViewById<Button>(R.id.passBtn).isClickable=false
            findViewById<Button>(R.id.notPassBtn).alpha=0f
            findViewById<Button>(R.id.notPassBtn).isClickable=false
        }
        initGatewayList()
        presenter = SceneDebuggingPresenter(this)
        sendRequest()
        // Tapping the empty-state placeholder requests the scenes again.
        findViewById<ConstraintLayout>(R.id.noSceneLayout).setOnClickListener {
            sendRequest()
        }

    }

    /**
     * Both initSceneData and getSceneFailed hide the loading overlay shown here.
     */
    fun sendRequest(){
        loadingLayout.show(R.string.loading)
        presenter.getSceneData(DataSingleCase.getInstance().hosueId)

    }
    fun initGatewayList() {
        var adapter0 = GatewayStatusListAdapter(
            this,
            DataSingleCase.getInstance().gatewayData, isCon
        )
        findViewById<ListView>(R.id.connectedGatewayList0).adapter = adapter0
        // Starts one asynchronous PanelDevice init per gateway entry; scenes on a gateway missing
        // from this list cannot be invoked.
        for (dc in DataSingleCase.getInstance().gatewayData) {
            initSdk(dc.iotId)
        }
    }


    fun btnClick() {
        // The user type is read once, when the listeners are attached, rather than on every click.
        val identify = AccountManager.getInstance().userType
        findViewById<Button>(R.id.passBtn).setOnClickListener {
            // For user type 1 a pass moves straight to the next screen with no server call,
            // choosing DeviceBindSceneActivity when special devices exist and VdpLoginActivity
            // otherwise. Type 2 reports the pass to the server, and any other type does nothing.
            if (identify == 1) {
                //先判断是否有特殊设备
                if(DataSingleCase.getInstance().haveSpecialDev) startActivity(Intent(this@SceneDebuggingActivity,
                    DeviceBindSceneActivity::class.java))
                else{
                    val intent= android.content.Intent(this@SceneDebuggingActivity, VdpLoginActivity::class.java)
                    this@SceneDebuggingActivity.startActivity(intent)
                }

            } else if (identify == 2) {
                flag = 1
                presenter.sceneDebug(DataSingleCase.getInstance().hosueId, flag, "通过")
            }

        }
        findViewById<Button>(R.id.notPassBtn).setOnClickListener {
            if (identify == 1) {
                startActivity(Intent(this@SceneDebuggingActivity, QuestionFeedbackActivity::class.java))
            } else {
                flag = 0
                presenter.sceneDebug(DataSingleCase.getInstance().hosueId, flag, "不通过")
            }

        }

    }

    /**
     * 初始化sdk
     */
    private fun initSdk(iotId: String): Unit {
        try {
            val device = PanelDevice(iotId)
            device.init(this, object : IPanelCallback {
                override fun onComplete(bSuc: Boolean, p1: Any?) {
                    if (bSuc) {

                        Log.e("initSdk", "initSdk success")

                    }
                    if (!bSuc) {

                        Log.e("initSdk", "initSdk fail")

                    }
                }
            })
            panelDeviceList[iotId] = device
        } catch (e: Exception) {
            Log.e("......", e.toString())
        }
    }

    //调用场景
    fun invokeService(sceneBean:SceneInfoBean) {

        try {
            // The loading overlay is hidden by the first reply. For example, a scene with children
            // on gateways A and B sends two CallScence requests, and whichever answers first hides
            // the overlay.
            loadingLayout.show(R.string.loading)
            val children = sceneBean.children
            for (child in children) {
                val args = HashMap<String, Any>()
                // If the conversion throws, the catch block hides the overlay; children already
                // sent before the failing one are not recalled.
                args["scenceid"] = child.iotDeviceScenesId.toInt()
                val iotId = child.iotId
                callSceneServer(iotId, args, statusCallback)
                executeSceneMap[statusCallback] = sceneBean
            }
        } catch (e: java.lang.Exception) {
            Log.e("....", e.toString())
            loadingLayout.hide()
        }

    }

    /**
     * 场景调用
     */
    private fun callSceneServer(iotId: String, param: Map<String, Any>, callback: IPanelCallback) {
        val request = RequestInvokeServiceBean()
        request.iotId = iotId
        // The panel service identifier, spelled exactly as the device expects it; validity
        // checking later rejects an empty value.
        request.identifier = "CallScence"
        request.args = param
        invokeServiceRequest(request, callback)
    }

    private fun invokeServiceRequest(
        request: RequestInvokeServiceBean,
        callback: IPanelCallback?
    ): Unit {
        try {
            // An invalid request never reaches a device. Instead the callback receives false with
            // a plain message; in statusCallback the overlay is hidden, and parsing that message
            // as JSON throws and is only logged.
            if (!invokeServiceRequestIsValid(request)) {
                if (callback != null) {
                    callback!!.onComplete(false, "request is invalid")
                }
                return
            }
            var panel = panelDeviceList[request.iotId]

            // Only iotIds registered by initSdk have a PanelDevice; for any other iotId nothing is
            // sent and the callback is told of the failure.
            if (panelDeviceList[request.iotId] != null) {
                // The whole request bean, with iotId, identifier and args, is serialized by
                // fastjson into the string the panel expects.
                var args = JSON.toJSONString(request)
                panel!!.invokeService(args, callback)
            } else {
                callback?.onComplete(false, "device is not initialized")
            }

        } catch (e: java.lang.Exception) {
            Log.e("IntelligentPresenter", e.toString())
        }
    }

    /**
     * Shared by every scene invocation, so all replies funnel into setExecuteSceneResult
     * regardless of which child or gateway sent them.
     */
    val statusCallback: IPanelCallback = object : IPanelCallback {
        override fun onComplete(bSuc: Boolean, o: Any?) {
            setExecuteSceneResult(bSuc, o!!)
        }
    }
    //调用场景后，平台给应答
    private fun setExecuteSceneResult(bSuc: Boolean, o: Any): Unit {
        // UI work is posted to AlcsCoAPSdk.mHandler because the panel callback may arrive on
        // another thread. For example, a successful reply of {"data":{"result":0}} shows the
        // success toast, and any other result value shows the failure toast.
        AlcsCoAPSdk.mHandler.post(Runnable {
            try {
                loadingLayout.hide()
                Log.e(".......", o.toString())
                if (bSuc) {
                    //平台返回参数
                    var data = o as String
                    var json1 = JSONObject(data)
                    var data1 = json1.getJSONObject("data")
                    val bean = executeSceneMap[statusCallback]
                    if (data1.getInt("result") == 0 ) {
                        AlcsCoAPSdk.mHandler.post(Runnable {
                            showToast(R.string.intel_scene_execute_success)
                        })

                    } else {
                        AlcsCoAPSdk.mHandler.post(Runnable {
                            showToast(R.string.intel_scene_execute_fail)
                        })

                    }
                } else {

                    var data=o as String
                    var json = JSONObject(data)
                    // A failure reply carrying code 29004 is shown with the same success toast as
                    // result 0; any other code shows the reply's "message" text.
                    if(json.getInt("code")==29004){

                        val bean = executeSceneMap[statusCallback]
                        AlcsCoAPSdk.mHandler.post(Runnable {
                            showToast(R.string.intel_scene_execute_success)
                        })
                    }else{
                        var msg=json.getString("message")
                        AlcsCoAPSdk.mHandler.post(Runnable {
                            showToast(msg)
                        })
                    }

                }
            } catch (e: java.lang.Exception) {
                Log.e("IntelligentPresenter", e.toString())
            }
        })


    }

    /**
     * 请求参数是否有效
     */
    private fun invokeServiceRequestIsValid(request: RequestInvokeServiceBean?): Boolean {
        // Returns true only when the request exists and both iotId and identifier are non-null and
        // non-empty.
        return if (request == null) {
            false
        } else !(request!!.iotId == null || "" == request!!.iotId || (request!!.identifier == null
                || "" == request!!.identifier))

    }

    fun initSceneData(scene: ArrayList<SceneInfoBean>) {
        // Each call swaps the placeholder for the list and installs a new adapter, replacing any
        // earlier one.
        findViewById<ConstraintLayout>(R.id.noSceneLayout).visibility=View.GONE
        findViewById<ExpandableListView>(R.id.sceneList).visibility=View.VISIBLE
        loadingLayout.hide()

        val adapter0 = SceneDebuggingAdapter(
            this,
            scene
        )
        findViewById<ExpandableListView>(R.id.sceneList).setAdapter(adapter0)
        //设置默认展开
        for (i in 0..scene.size - 1) {
            findViewById<ExpandableListView>(R.id.sceneList).expandGroup(i)
        }
    }

    fun getSceneFailed(err: String) {
        loadingLayout.hide()
        showToast(err)
        // Showing the placeholder again lets the user retry through its click listener.
        findViewById<ConstraintLayout>(R.id.noSceneLayout).visibility=View.VISIBLE
        findViewById<ExpandableListView>(R.id.sceneList).visibility=View.GONE
    }

    fun debugSceneSuccess() {
        // With flag 1, type 1 gets the same navigation as its pass click and type 2 returns to
        // MainActivity. With flag 0, the feedback screen opens. Any other flag value leads
        // nowhere.
        if(flag==1){
            var identify= AccountManager.getInstance().userType
            if(identify==1){
                if(DataSingleCase.getInstance().haveSpecialDev) startActivity(Intent(this@SceneDebuggingActivity,
                    DeviceBindSceneActivity::class.java))
                else{
                    val intent= android.content.Intent(this@SceneDebuggingActivity, VdpLoginActivity::class.java)
                    this@SceneDebuggingActivity.startActivity(intent)
                }

            }else if(identify==2){
                startActivity(Intent(this@SceneDebuggingActivity,MainActivity::class.java))
            }
        }else if(flag==0){
            startActivity(Intent(this@SceneDebuggingActivity,QuestionFeedbackActivity::class.java))
        }

    }


    /**
     * Only hides the overlay and shows the error; flag and the current screen stay as they are.
     */
    fun debugSceneFailed(err: String) {
        loadingLayout.hide()
        showToast(err)
    }


}
