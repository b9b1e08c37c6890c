/*
 * Lets the user manage what one key of a multi-key switch is bound to: a scene or another device.
 * The launch extras supply the device identity, the scene id saved for each key and the key index.
 * initSetView marks the active binding and wires two rows. Tapping a row either opens the matching
 * picker or first asks to clear the other binding. A device binding is cleared through the
 * device's KeyUnbind service on PanelDevice, and a scene binding by writing an empty value through
 * the intelligent model; both callbacks post to mHandler before touching views.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.bindSetting

import android.content.Intent
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ConfirmDialog
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean
import com.bridanix.test.data.dataClass.SceneDeviceBindBean
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.model.IIntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.SceneBindActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.view.ISceneBindView
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind.SceneBindSwitchDeviceActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.GsonHelper
import com.bridanix.test.utils.ToastUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the ISceneBindView, so the progress and toast hooks at the end are what the scene
 * save flow drives.
 */
class BindSettingActivity: ToolBarActivity(), ISceneBindView {
    lateinit var progressBar: LoadingLayout
    lateinit var productKey :String
    lateinit var iotId: String
    /**
     * One saved scene id per key, filled from the "oneBind".."sixBind" extras. Only the entry for
     * keyID feeds sceneId, but all six are passed back to the caller when this screen finishes.
     */
    private var oneSaveSceneId = ""
    private var twoSaveSceneId = ""
    private var threeSaveSceneId = ""
    private var fourSaveSceneId = ""
    private var fiveSaveSceneId = ""
    private var sixSaveSceneId = ""
    /**
     * Zero-based key index from the launch extras, 0 when absent. Values 0 to 5 select a saved
     * scene id; it is also sent as KeyValue when unbinding a device.
     */
    private var keyID = 0
    /**
     * Request codes 96 (scene picker) and 95 (device picker) tell the two child results apart in
     * onActivityResult; 95 is also reused as a result code.
     */
    private val requestCode=96
    private val requestDevice=95
    var finishResultCode=97
    var titleResultCode=98
    /**
     * Result code set when the scene picker returns.
     */
    private val editSceneBindResult=9
    /**
     * Non-empty means the current key already has a scene; this decides what the device row does
     * and is handed to the scene picker.
     */
    private var sceneId = ""
    private lateinit var panelDevice: PanelDevice
    /**
     * Created while the activity is constructed on the main thread, so SDK callbacks posted
     * through it run where views may be touched.
     */
    internal val mHandler= Handler()
    private var mIntelligentModel: IIntelligentModel = IntelligentModel()
    private val localDataSource: DataSingleCase = DataSingleCase.getInstance()
    /**
     * Counts as a real binding only when both destMac and propertyName are non-empty.
     */
    private var bindDevice:SceneDeviceBindBean?=null
    /**
     * Key prefix chosen by initUIByPk just before each scene save; stays empty for an unrecognised
     * product key, which gives a setting name like ".scene.2".
     */
    private var productType = ""

    /**
     * device_pk and iotId are required, and the !! throws when either is missing; absent bind
     * extras simply leave their fields empty. panelDevice must exist before any unbind request, so
     * it is built before the rows are wired.
     */
    override fun initView() {
        toolBarBuilder!!.setTitle(R .string.device_scene_switch_bind_set)
        progressBar = LoadingLayout(this)
        productKey= intent.getStringExtra("device_pk")!!
        iotId = intent.getStringExtra("iotId")!!
        intent.getStringExtra("oneBind")?.let {
            oneSaveSceneId = it
        }
        intent.getStringExtra("twoBind")?.let{
            twoSaveSceneId = it
        }
        intent.getStringExtra("threeBind")?.let{
            threeSaveSceneId = it
        }
        intent.getStringExtra("fourBind")?.let {
            fourSaveSceneId = it
        }
        intent.getStringExtra("fiveBind")?.let {
            fiveSaveSceneId = it
        }
        intent.getStringExtra("sixBind")?.let {
            sixSaveSceneId = it
        }
        keyID = intent.getIntExtra("keyID", 0)
        panelDevice = PanelDevice(iotId)
        initSetView()
    }

    fun initSetView(){
        // For example, keyID 2 with threeBind "abc" checks img2 and sets sceneId to "abc"; with an
        // empty threeBind nothing is marked and sceneId stays empty.
        when(keyID){
            0->{
                if (!oneSaveSceneId.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.img2).setImageDrawable(getDrawable(R.drawable.icon_xuanzhong))
                    sceneId = oneSaveSceneId
                }
            }1->{
            if (!twoSaveSceneId.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.img2).setImageDrawable(getDrawable(R.drawable.icon_xuanzhong))
                sceneId = twoSaveSceneId
            }
        }2->{
            if (!threeSaveSceneId.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.img2).setImageDrawable(getDrawable(R.drawable.icon_xuanzhong))
                sceneId = threeSaveSceneId
            }
        }3->{
            if (!fourSaveSceneId.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.img2).setImageDrawable(getDrawable(R.drawable.icon_xuanzhong))
                sceneId = fourSaveSceneId
            }
        }4->{
            if (!fiveSaveSceneId.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.img2).setImageDrawable(getDrawable(R.drawable.icon_xuanzhong))
                sceneId = fiveSaveSceneId
            }
        }5->{
            if (!sixSaveSceneId.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.img2).setImageDrawable(getDrawable(R.drawable.icon_xuanzhong))
                sceneId = sixSaveSceneId
            }
        }
        }
        // Read here rather than in initView, so it is set before the row listeners below test it.
        intent.getSerializableExtra("bindDevice")?.let {
            bindDevice = it as SceneDeviceBindBean
        }

        bindDevice?.apply {
            if(""!=destMac&&""!= propertyName) {
                findViewById<ImageView>(R.id.img1).setImageDrawable(getDrawable(R.drawable.icon_xuanzhong))
            }
        }
        // A key cannot hold a scene and a device at once: with a scene present, the user must
        // confirm removing it before the device picker opens.
        findViewById<LinearLayout>(R.id.ll_device).setOnClickListener {
            if(sceneId.isNotEmpty()){
                showSwitchUnbindDialog()
            }else{
                startBindDeviceActivity()
            }
        }
        // The mirror case: an existing device binding must be removed before the scene picker
        // opens.
        findViewById<LinearLayout>(R.id.ll_scene).setOnClickListener {
            if(bindDevice!=null&&""!=bindDevice!!.destMac&&""!=bindDevice!!.propertyName){
                showUnbindDeviceDialog(keyID)
            }else{
                startBindSceneActivity()
            }
        }
    }

    /**
     * Its result arrives in onActivityResult under requestDevice; it is also opened after a scene
     * binding is cleared.
     */
    internal fun startBindDeviceActivity() {
        val intent = Intent(this, SceneBindSwitchDeviceActivity::class.java)
        intent.putExtra("iotId", iotId)
        intent.putExtra("productKey", productKey)
        intent.putExtra("keyID",keyID)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent,requestDevice)
    }

    /**
     * The current sceneId goes out as "oneSaveSceneId" whatever keyID is, so the picker sees this
     * key's present binding.
     */
    internal fun startBindSceneActivity() {
        val intent = Intent(this, SceneBindActivity::class.java)
        intent.putExtra("device_pk", productKey)
        intent.putExtra("keyID",keyID)
        intent.putExtra("iotId", iotId)
        intent.putExtra("oneSaveSceneId", sceneId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent,requestCode)
    }

    /**
     * The format string is filled with the device label first and the scene label second, the
     * reverse of the device-unbind dialog. Confirming starts the scene clear.
     */
    private fun showSwitchUnbindDialog() {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint))
        val s = String.format(
            getString(R.string.device_switch_bind_content_before),
            getString(R.string.mine_device),
            getString(R.string.scene)
        )
        confirmDialog.setContentText(s)
        confirmDialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(v: View) {
                confirmDialog.dismiss()
                nuBindSceneBind()
            }

            override fun onLeftClick(v: View) {
                confirmDialog.dismiss()
            }
        })
        confirmDialog.show()
    }

    /**
     * i is the key index and becomes the KeyValue argument of the KeyUnbind service.
     */
    private fun showUnbindDeviceDialog(i:Int) {
        localDataSource.getDeviceShowNameByMac(bindDevice!!.destMac)
        val dialog = ConfirmDialog(this)
        dialog.setTitleInfo(getString(R.string.device_switch_unbind_hint))
        val s = String.format(
            getString(R.string.device_switch_bind_content_before),
            getString(R.string.scene),
            getString(R.string.mine_device)
        )
        dialog.setContentText(s)

        dialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(v: View) {
                dialog!!.dismiss()
                progressBar.show("")
                val map = HashMap<String, Any>()
                map["KeyValue"] = i
                // A reply counts as success only when p0 is true and data.result is 0; success
                // then opens the scene picker. A JSON parse error shows no toast, but the spinner
                // is still hidden.
                invokeService(map,"KeyUnbind",object : IPanelCallback{
                    override fun onComplete(p0: Boolean, p1: Any?) {
                        // Posted because the panel callback may arrive off the main thread, and
                        // toasts, the spinner and the next activity need it.
                        mHandler.post(Runnable {
                            if(p0){
                                try {
                                    val data = JSONObject(p1.toString()).getJSONObject("data")
                                    val result = data.getInt("result")
                                    if(result==0){
                                        ToastUtil.showLong( App.getInstance().activity, getString(R.string.device_switch_unbind_success))
                                        dialog!!.dismiss()
                                        startBindSceneActivity()
                                    }else{
                                        ToastUtil.showLong( App.getInstance(), getString(R.string.device_switch_unbind_failed))
                                    }
                                }catch (ex: JSONException){

                                }

                            }else{
                                ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_switch_unbind_failed))
                            }
                            progressBar.hide()
                        })
                    }
                })
            }

            override fun onLeftClick(v: View) {
                dialog!!.dismiss()
            }
        })
        dialog.show()

    }

    /**
     * Maps the key index to a scene slot index, then clears that slot by saving an empty value.
     * For either remote product key, keyID 0,1,2,3,4 become "2","3","4","0","1"; keyID 3 gives
     * "remote_keysceneswitch.scene.0". Other products, and keyID 5 on any product, use keyID
     * unchanged.
     */
    fun nuBindSceneBind(){
        // The remote control numbers its scene slots differently from the key index
        var Index = keyID.toString()
        when (keyID) {
            0 -> {
                if( productKey==getString(R.string.device_pk_remote) ){
                    Index = "2"
                }else if( productKey==getString(R.string.device_pk_remote_debug) ){
                    Index = "2"
                }
            }
            1 -> {
                if( productKey==getString(R.string.device_pk_remote) ){
                    Index = "3"
                }else if( productKey==getString(R.string.device_pk_remote_debug) ){
                    Index = "3"
                }
            }
            2 -> {
                if( productKey==getString(R.string.device_pk_remote) ){
                    Index = "4"
                }else if( productKey==getString(R.string.device_pk_remote_debug) ){
                    Index = "4"
                }
            }
            3 -> {
                if( productKey==getString(R.string.device_pk_remote) ){
                    Index = "0"
                }else if( productKey==getString(R.string.device_pk_remote_debug) ){
                    Index = "0"
                }
            }
            4 -> {
                if( productKey==getString(R.string.device_pk_remote) ){
                    Index = "1"
                }else if( productKey==getString(R.string.device_pk_remote_debug) ){
                    Index = "1"
                }
            }
        }
        saveSceneBind(Index,"")
    }

    /**
     * Builds [{"iotId":…, "details":[{"name":"<productType>.scene.<index>", "value":…}]}]. For a
     * two-key switch and index "1" the name is "two_keysceneswitch.scene.1"; an empty value
     * removes the scene from that slot.
     */
    private fun saveSceneBind(sceneIndex: String, value: String) {
        // productType must be resolved before the name is built from it.
        initUIByPk()
        var Index = sceneIndex
        var name = productType + ".scene." +Index

        var sp = JSONArray()
        var sbj = JSONObject()
        sbj.put("iotId",iotId)
        var items = JSONArray()
        var itemsbj = JSONObject()
        itemsbj.put("name",name)
        itemsbj.put("value",value)
        items.put(itemsbj)
        sbj.put("details",items)
        sp.put(sbj)

        showProgress()
        // On onOk the reply is turned back into JSON text; any text containing "{}" is treated as
        // success and leads straight to the device picker. Otherwise the error is looked up under
        // the setting name, e.g. {"two_keysceneswitch.scene.1":{"code":…,"message":…}}.
        mIntelligentModel.setHASettings(sp, object : OnRequestListener{
            override fun onOk(p0: Any?) {
                var msg = GsonHelper.toJson( p0)
                mHandler.post(Runnable {
                    hideProgress()
                    if (msg.contains("{}")) {
                        ToastUtil.showLong( App.getInstance(), getString(R.string.device_switch_unbind_success))
                        startBindDeviceActivity()
                    } else {
                        try {
                            val jsonObject = JSONObject( msg)
                            val details = jsonObject.getJSONObject( name)
                            val msgT = details.getString("message")
                            // Throws when "code" is absent, which sends control to the catch and
                            // shows the raw reply text instead.
                            details.getString("code")
                            showToast(msgT)
                        } catch (e: Exception) {
                            showToast(msg)
                        }

                    }
                })
            }

            // Also posted to the main thread, where the spinner is hidden and the failure text is
            // shown.
            override fun onFail(p0: Int, p1: String?) {
                mHandler.post(Runnable {
                    hideProgress()
                    showToast(p1!!)
                })
            }
        })
    }

    /**
     * Turns the product key into the setting-name prefix. Branches are checked in order and the
     * first match wins; several product keys share a prefix, and a key matching none leaves
     * productType as it was.
     */
    private fun initUIByPk() {
        if (productKey == getString(R.string.device_pk_one_scene_switch)
            || productKey == getString(R.string.device_pk_one_scene_switch_debug)
            || productKey == getString(R.string.device_pk_one_switch)
            || productKey == getString(R.string.device_pk_one_switch_debug)
            || productKey == "a1tSykNr5R4"
            || productKey == "a1Ow2bZsh2x"
        ) {
            productType = "one_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_two_scene_switch)
            || productKey == getString(R.string.device_pk_two_scene_switch_debug)
            || productKey == getString(R.string.device_pk_two_switch)
            || productKey == getString(R.string.device_pk_two_switch_debug)
            || productKey == "a1JWx9KOGS8"
            || productKey == "a11vMwiUVvm"
            || productKey == "a197xbv0C8k"
            || productKey == "a175RTVdPjf"
            || productKey == "a1cgqTOzG10"
            || productKey == "a1C70V01UkV"
        ) {
            productType = "two_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_two_scene_switch_amelia)
            || productKey == getString(R.string.device_pk_two_scene_switch_amelia_debug)
        ) {
            productType = "two_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_three_scene_switch)
            || productKey == getString(R.string.device_pk_three_scene_switch_debug)
            || productKey == getString(R.string.device_pk_three_switch)
            || productKey == getString(R.string.device_pk_three_switch_debug)
            || productKey == "a182Bo36vkN"
            || productKey == "a1nRI8THyB9"
            || productKey == "a1RNs37vt5v"
            || productKey == "a1zHY3VlrVv"
        ) {
            productType = "three_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_home_switch)
            || productKey == getString(R.string.device_pk_home_switch_debug)
            || productKey == getString(R.string.device_pk_home_switch_amelia)
            || productKey == getString(R.string.device_pk_home_switch_amelia_debug)

            || productKey == "a1Y3pMAX9Q9"
            || productKey == "a1JZTOuAPnM"

        ) {
            productType = "home_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_sleep_scene_switch)
            || productKey == getString(R.string.device_pk_sleep_scene_switch_debug)
            || productKey == getString(R.string.device_pk_sleep_scene_switch_amelia)
            || productKey == getString(R.string.device_pk_sleep_scene_switch_amelia_debug)
            || productKey == "a1JrMh2N42r"
            || productKey == "a1WApGfXQJZ"
        ) {
            productType = "sleep_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_remote)) {
            productType = "remote_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_remote_debug)) {
            productType = "remote_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_four_scene_amelia)
            || productKey == getString(R.string.device_pk_four_scene_amelia_debug)
            || productKey == "a1tzQEkKW0n"
            || productKey == "a1hAuTCJHHb"
            || productKey == "a1eHSyceD8S"
            || productKey == "a1qHLNqgbMT"
        ) {
            productType = "four_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_six_scene_amelia)
            || productKey == getString(R.string.device_pk_six_scene_amelia_debug)
            || productKey == "a1FU6ynjBqn"
            || productKey == "a1yCmIamkqc"
        ) {
            productType = "six_keysceneswitch"
        } else if (productKey == "a1KQLzkqYS2"
            || productKey == "a1G2BDEIqIV"
        ) {
            productType = "eight_keysceneswitch"
        } else if (productKey == "a1ZN9ostyRa"
            || productKey == "a194zugOohH"
        ) {
            productType = "twelve_keysceneswitch"
        }
    }

    /**
     * Wraps the device id, service identifier and arguments in a request bean. With a null
     * callback nothing is sent, since the caller would have no way to learn the outcome.
     */
    fun invokeService(
        params: HashMap<String, Any>,
        identifier: String?,
        callback: IPanelCallback?
    ) {
        val requestInvokeServiceBean = RequestInvokeServiceBean()
        requestInvokeServiceBean.iotId = iotId
        requestInvokeServiceBean.identifier = identifier
        requestInvokeServiceBean.args = params
        callback?.let {
            invokeServiceRequest(requestInvokeServiceBean,callback)
        }
    }

    private fun invokeServiceRequest(
        requestInvokeServiceBean: RequestInvokeServiceBean,
        callback: IPanelCallback
    ) {
        // The bean is serialised to JSON text for PanelDevice; any exception from serialising or
        // sending is caught here and the callback is not called.
        try {
            val request = JSON.toJSONString(requestInvokeServiceBean)
            panelDevice.invokeService(request,callback)
        } catch (e: Exception) {

        }
    }

    /**
     * Back does nothing, and the toolbar home button routes here too, so this screen closes only
     * through onActivityResult.
     */
    override fun onBackPressed() {

    }

    /**
     * Returns result code 9 with all six per-key scene ids as they were received; this screen
     * never changes them itself.
     */
    private fun backNotifyDeviceRefresh(){
        val intent = Intent()
        setResult(editSceneBindResult, intent)
        intent.putExtra("oneSaveSceneId",oneSaveSceneId)
        intent.putExtra("twoSaveSceneId",twoSaveSceneId)
        intent.putExtra("threeSaveSceneId",threeSaveSceneId)
        intent.putExtra("fourSaveSceneId",fourSaveSceneId)
        intent.putExtra("fiveSaveSceneId",fiveSaveSceneId)
        intent.putExtra("sixSaveSceneId",sixSaveSceneId)
    }

    /**
     * Sends the toolbar home button to the same handling as Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutRes(): Int {
        return R.layout.bind_settings_activity
    }

    /**
     * Either child screen returning finishes this one, whatever its resultCode. The scene picker
     * yields result 9 through backNotifyDeviceRefresh; the device picker yields result 95 with the
     * same six ids.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode==this.requestCode){
            backNotifyDeviceRefresh()
            finish()
        }else if(requestCode==this.requestDevice){
            val intent = Intent()
            setResult(requestDevice, intent)
            intent.putExtra("oneSaveSceneId",oneSaveSceneId)
            intent.putExtra("twoSaveSceneId",twoSaveSceneId)
            intent.putExtra("threeSaveSceneId",threeSaveSceneId)
            intent.putExtra("fourSaveSceneId",fourSaveSceneId)
            intent.putExtra("fiveSaveSceneId",fiveSaveSceneId)
            intent.putExtra("sixSaveSceneId",sixSaveSceneId)
            finish()
        }
    }

    /**
     * Called by the scene save flow around the settings request; the device unbind flow drives
     * progressBar directly.
     */
    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }

    /**
     * Forwards view messages to the toolbar base class's toast.
     */
    override fun showToastMessage(p0: String) {
        showToast(p0)
    }
}
