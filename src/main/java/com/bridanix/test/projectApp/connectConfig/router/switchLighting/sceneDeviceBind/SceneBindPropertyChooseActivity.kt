/*
 * Lets the user pick one property of a device from a list built from the device's abilities, then
 * opens another screen for that property. initView reads the intent extras, swaps the number
 * picker for the list and calls initData. initData requests the abilities through
 * SceneDeviceTCAModel and posts the result to the main thread, where initListViewUI turns each
 * ability into a row. propertyList is shared by the list-building, choosing, launching and lookup
 * methods, and it is set only once initListViewUI runs. When the launched screen returns, this one
 * closes too.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import com.alibaba.fastjson.JSON
import com.bridanix.test.R
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.BindDeviceDoubleChooseBean
import com.bridanix.test.data.dataClass.TCAPropertyInfoBean
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl.SceneDeviceTCAModel
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import org.json.JSONObject

class SceneBindPropertyChooseActivity : ToolBarActivity() {

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * activity; the request callbacks use it for every view change.
     */
    val mHandler = Handler()
    private lateinit var deviceName: String
    /**
     * Stays 0 when the intent has no "keyID" extra.
     */
    private var keyID = 0
    private lateinit var iotId: String
    private lateinit var productKey: String
    private lateinit var bindProductKey: String
    private var deviceNickname: String? = null
    lateinit var progressBar: LoadingLayout
    private lateinit var viewModel : SceneDeviceTCAModel
    /**
     * Accessing this before initListViewUI has run throws UninitializedPropertyAccessException.
     */
    private lateinit var propertyList: List<BindDeviceDoubleChooseBean>
    private lateinit var adapter: SceneBindPropertyChooseAdapter
    private var originalBindIdentifier : String? = null


    override fun getLayoutRes(): Int {
        return R.layout.scene_device_property_edit_layout
    }

    override fun initView() {
        deviceName = intent.getStringExtra("device_name")
        getToolBarBuilder().setTitle(R.string.device_bind_switch)
        viewModel = SceneDeviceTCAModel()
        iotId = intent.getStringExtra("iotId")
        keyID = intent.getIntExtra("keyID", 0)
        productKey = intent.getStringExtra("productKey")
        bindProductKey = intent.getStringExtra("bindProductKey")
        // hide number picker
        findViewById<LinearLayout>(R.id.ll_number_picker_layout).visibility = View.GONE
        // show list view
        findViewById<LinearLayout>(R.id.ll_list_view_layout).visibility = View.VISIBLE
        // The loading layout must exist before initData, which calls show() on it.
        progressBar = addLoadingLyToRoot()
        progressBar.hide()
        initData()
    }

    fun initData() {
        progressBar.show()
        viewModel.getDeviceTsl(iotId, 2, object : OnRequestListener {
            override fun onFail(code: Int, message: String?) {
                // Posts to the main thread, shows the message or the code as text, then builds an
                // empty list so that propertyList and adapter are still initialized.
                mHandler.post {
                    showToast(message ?: code.toString())
                    progressBar.hide()
                    initListViewUI(ArrayList<TCAPropertyInfoBean>())
                }
            }

            // Only a JSONObject result is handled; a result of any other type posts nothing, so
            // the loading layout stays visible.
            override fun onOk(result: Any?) {
                (result as? JSONObject)?.let { jsonObj ->

                    val abilityList = JSON.parseArray(jsonObj.getJSONArray("simplifyAbilityDTOs").toString(), TCAPropertyInfoBean::class.java)

                    // Parsing runs on the callback's thread, and only the view work is posted.
                    mHandler.post {
                        progressBar.hide()
                        initListViewUI(abilityList as ArrayList<TCAPropertyInfoBean>)
                    }

                }
            }

        })
    }

    /**
     * init list view datas
     */
    internal fun initListViewUI(propertyData: ArrayList<TCAPropertyInfoBean>) {
        // The list is rebuilt on every call, so every row starts unchosen.
        propertyList = ArrayList<BindDeviceDoubleChooseBean>()
        for (property: TCAPropertyInfoBean in propertyData) {
            (propertyList as ArrayList<BindDeviceDoubleChooseBean>).add(
                    BindDeviceDoubleChooseBean(
                            property.name,
                            property.identifier,
                            false
                    )
            )
        }
        adapter = SceneBindPropertyChooseAdapter(this, propertyList)
        // Assign adapter to ListView
        findViewById<ListView>(R.id.lv_tca_device_list).adapter = adapter

    }

    /**
     * mark only the item at position as chosen, update the ui
     */
    fun updatePropertyChoose(position: Int) {
        // With three rows and position 2, the flags become false, false, true; a position outside
        // the range clears every flag.
        for (i in 0 until propertyList.size) {
            propertyList.get(i).setChoose(i == position)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 95 matches the request code used in intentSceneChooseProperty; resultCode and data are
        // not read, so this screen returns RESULT_OK whatever the child screen reported.
        if (requestCode == 95) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * intent to the property choose
     */
    fun intentSceneChooseProperty(position: Int) {
        val intent = Intent(this@SceneBindPropertyChooseActivity, SceneChoosePropertyActivity::class.java)
        intent.putExtra("device_name", deviceName)
        intent.putExtra("iotId", iotId)
        intent.putExtra("keyID", keyID)
        intent.putExtra("productKey", productKey)
        // Sends the identify of the row at position as "propertyName"; position must index into
        // propertyList.
        intent.putExtra("propertyName", propertyList[position].identify)
        intent.putExtra("bindProductKey", bindProductKey)
        startActivityForResult(intent, 95)
    }


    /**
     * Returns true as soon as any row is chosen, and false for an empty list.
     */
    private fun textPropertyChoose() : Boolean {
        for (item in propertyList) {
            if (item.choose) {
               return  true
            }
        }
        return false
    }


    /**
     * Returns the identify of the first chosen row, or an empty string when no row is chosen.
     */
    private fun textPropertyTextChoose() : String{
        for (item in propertyList) {
            if (item.choose) {
                return item.identify
            }
        }
        return ""
    }


    /**
     * Maps "PowerSwitch_1" through "PowerSwitch_3" to 1 through 3; any other identifier gives 0.
     */
    private fun getRemoteEp(identify : String) : Int {
        when(identify){
            "PowerSwitch_1" -> {
                return 1
            }
            "PowerSwitch_2" -> {
                return 2
            }
            "PowerSwitch_3" -> {
                return 3
            }

        }
        return 0
    }

    private fun getLocalEpByIdentify(identify: String): Int {
        // Maps "DualControl1" through "DualControl3" to 1 through 3; any other identifier falls
        // back to 1, not 0 as in getRemoteEp.
        val localEp = when(identify){
            "DualControl1" -> {1}
            "DualControl2" -> {2}
            "DualControl3" -> {3}
            else -> {1}
        }
        return localEp
    }
}
