/*
 * Lets the user pick one scene from the locally cached scene list and bind it to a given key of a
 * switch-type device, or clear that key's binding. In initView the product key, iotId and key
 * number are read from intent extras, and the cached scenes are filtered into sceneList plus a
 * parallel list of choice wrappers that the adapter shows. initUIByPk then maps the product key to
 * a product type string and preselects the scene whose id matches the saved binding. Confirming or
 * unbinding builds a settings JSON array and sends it through the intelligent model. On success
 * the new scene id is returned to the caller and the activity finishes.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ConfirmDialog
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.SceneDeviceBindBean
import com.bridanix.test.data.dataClass.SceneInfoBean
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.model.IIntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.adapter.ChooseBindSceneAdapter
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.view.ISceneBindView
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.GsonHelper
import com.bridanix.test.utils.ToastUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import org.json.JSONArray
import org.json.JSONObject

class SceneBindActivity : ToolBarActivity(), ISceneBindView {

    /**
     * Shared holder from which the scene list is read once in initView.
     */
    private val localDataSource = DataSingleCase.getInstance()

    private lateinit var lvChooseSceneListOne: ListView

    private lateinit var adapterOne: ChooseBindSceneAdapter
    /**
     * Read from the keyID extra, defaulting to 0; used as the suffix of the setting name for both
     * bind and unbind.
     */
    private var keyID: Int = 0 //点击按键号

    /**
     * sceneList and sceneChooseListOne are filled in the same loop, so index i in one refers to
     * the same scene as index i in the other; updateInitBindValue relies on this when it passes a
     * sceneList index to updateSceneChoose.
     */
    private lateinit var sceneList: ArrayList<SceneInfoBean>

    private lateinit var sceneChooseListOne: ArrayList<BindSceneChooseBean>

    /**
     * Starts as the oneSaveSceneId extra, is replaced by the bound id after a successful save, and
     * is returned to the caller in backNotifyDeviceRefresh.
     */
    private var oneSaveSceneId = ""   //一键开关场景绑定情况

    private var mIntelligentModel: IIntelligentModel = IntelligentModel()
    lateinit var iotId: String

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; request
     * callbacks are posted here before they touch views.
     */
    val mHandler = Handler()
    lateinit var progressBar: LoadingLayout

    /**
     * Prefix of the setting name; it stays empty if the product key matches no branch in
     * initUIByPk, giving a name such as ".scene.2".
     */
    private var productType = ""
    /**
     * Passed unchanged as the result code to setResult.
     */
    private var editSceneBindResult = 9
    private var bindList = ArrayList<SceneDeviceBindBean>()

    override fun getLayoutRes(): Int = R.layout.activity_scene_bind_layout
    lateinit var productKey: String
    override fun initView() {
        getToolBarBuilder()
                .setTitle(R.string.device_scene_bind)

        // These extras are assigned to non-null properties, so the caller must supply device_pk
        // and iotId.
        productKey = intent.getStringExtra("device_pk")
        iotId = intent.getStringExtra("iotId")
        keyID = intent.getIntExtra("keyID", 0)

        progressBar = addLoadingLyToRoot()

        lvChooseSceneListOne = findViewById(R.id.lv_scene_bind_one)

        sceneList = ArrayList()
        sceneChooseListOne = ArrayList()

        // Entries named like the device_add string and entries with a null or empty scene id are
        // skipped, e.g. scenes [A with id 5, the add tile, B with empty id] yield only A. initData
        // runs only when the cache holds at least one scene, so with none the adapter is never
        // created.
        val scenes = localDataSource.getScenes()
        if (scenes != null && scenes.size > 0) {
            for (bean in scenes) {
                val endScene = getString(R.string.device_add)
                if (bean.getName() != endScene) {
                    val sceneId = bean.getSceneId()

                    if (!sceneId.isNullOrEmpty()) {
                        sceneList.add(bean)
                        val bindBean = BindSceneChooseBean(bean, false)
                        sceneChooseListOne.add(bindBean)
                    }
                }
            }
            initData()
        }
    }

    private fun initData() {

        // Context type 1 marks this adapter as the single-key list; updateSceneChoose only acts
        // for that value. The chosen id starts empty and is set by updateSceneChoose.
        adapterOne = ChooseBindSceneAdapter(this, sceneChooseListOne)
        adapterOne.setContextType(1)
        adapterOne.setChooseSceneId("")
        lvChooseSceneListOne.adapter = adapterOne

        //初始绑定项显示
        initUIByPk()

        //设置监听
        setListener()

        refreshUIShow()
    }

    private fun refreshUIShow() {

        // Shows the empty-state layout with a no-scene hint when no usable scene survived
        // filtering; otherwise shows the list.
        if (sceneChooseListOne.size == 0) {
            val llNullLayout = findViewById<LinearLayout>(R.id.ll_device_null_layout)
            llNullLayout.visibility = View.VISIBLE

            lvChooseSceneListOne.visibility = View.GONE

            val tvNo = findViewById<TextView>(R.id.tv_no)
            tvNo.text = getString(R.string.no_thing_hint_text, getString(R.string.scene))

        } else {
            val llNullLayout = findViewById<LinearLayout>(R.id.ll_device_null_layout)
            llNullLayout.visibility = View.GONE

            lvChooseSceneListOne.visibility = View.VISIBLE
        }

    }

    /**
     * 根据不同开关种类 有不同的绑定项
     */
    private fun initUIByPk() {

        // The !! makes the oneSaveSceneId extra required; it must be read before
        // updateInitBindValue compares against it.
        oneSaveSceneId = intent.getStringExtra("oneSaveSceneId")!!

        //匹配类型
        if (productKey == getString(R.string.device_pk_one_scene_switch)
                || productKey == getString(R.string.device_pk_one_scene_switch_debug)
                || productKey == getString(R.string.device_pk_one_switch)
                || productKey == getString(R.string.device_pk_one_switch_debug)
                || productKey == getString(R.string.device_pk_one_switch_amelia_new)
                || productKey == getString(R.string.device_pk_one_switch_amelia_new_debug)) {
            // Every branch calls updateInitBindValue and differs only in the product type string;
            // a product key matching no branch gets neither a preselection nor a type.
            updateInitBindValue()
            productType = "one_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_two_scene_switch)
                || productKey == getString(R.string.device_pk_two_scene_switch_debug)
                || productKey == getString(R.string.device_pk_two_switch)
                || productKey == getString(R.string.device_pk_two_switch_debug)
                || productKey == getString(R.string.device_pk_two_zero_scene_amelia)
                || productKey == getString(R.string.device_pk_two_zero_scene_amelia_debug)
                || productKey == getString(R.string.device_pk_two_switch_amelia_new)
                || productKey == getString(R.string.device_pk_two_switch_amelia_new_debug)) {
            updateInitBindValue()
            productType = "two_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_two_scene_switch_amelia)
                || productKey == getString(R.string.device_pk_two_scene_switch_amelia_debug)) {
            updateInitBindValue()
            productType = "two_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_three_scene_switch)
                || productKey == getString(R.string.device_pk_three_scene_switch_debug)
                || productKey == getString(R.string.device_pk_three_switch)
                || productKey == getString(R.string.device_pk_three_switch_debug)
                || productKey == getString(R.string.device_pk_three_switch_amelia_new)
                || productKey == getString(R.string.device_pk_three_switch_amelia_new_debug)) {
            updateInitBindValue()
            productType = "three_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_home_switch)
                || productKey == getString(R.string.device_pk_home_switch_debug)
                || productKey == getString(R.string.device_pk_home_switch_amelia)
                || productKey == getString(R.string.device_pk_home_switch_amelia_debug)) {
            updateInitBindValue()
            productType = "home_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_sleep_scene_switch)
                || productKey == getString(R.string.device_pk_sleep_scene_switch_debug)
                || productKey == getString(R.string.device_pk_sleep_scene_switch_amelia)
                || productKey == getString(R.string.device_pk_sleep_scene_switch_amelia_debug)) {
            updateInitBindValue()
            productType = "sleep_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_remote)
                || productKey == getString(R.string.device_pk_remote_debug)) {
            updateInitBindValue()
            productType = "remote_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_four_scene_amelia)
                || productKey == getString(R.string.device_pk_four_scene_amelia_debug)
                || productKey == getString(R.string.device_pk_four_scene_amelia_debug)
                || productKey == getString(R.string.device_pk_four_zero_scene_amelia)
                || productKey == getString(R.string.device_pk_four_zero_scene_amelia_debug)) {
            updateInitBindValue()
            productType = "four_keysceneswitch"
        } else if (productKey == getString(R.string.device_pk_six_scene_amelia)
                || productKey == getString(R.string.device_pk_six_scene_amelia_debug)
                || productKey == getString(R.string.device_pk_six_zero_scene_amelia)
                || productKey == getString(R.string.device_pk_six_zero_scene_amelia_debug)) {
            updateInitBindValue()
            productType = "six_keysceneswitch"
        }

    }

    /**
     * Scans by index and marks the scene whose id equals the saved one; if ids repeat, each match
     * calls updateSceneChoose and the last one wins, since each call clears the others. An empty
     * saved id matches nothing because empty ids were filtered out in initView.
     */
    private fun updateInitBindValue() {
        if (sceneList.isNotEmpty()) {
            for (i in 0 until sceneList.size) {
                val bean = sceneList[i]
                if (oneSaveSceneId == bean.getSceneId()) {
                    updateSceneChoose(1, i)
                }
            }

        }
    }

    //********************************* 设置监听 ***************************************//
    /**
     * 设置监听
     */
    private fun setListener() {

        //返回
        getToolBarBuilder().setLeftLayoutClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The toolbar back button and the system back key both go through judgeDataModify,
                // which finishes without setting a result.
                judgeDataModify()
            }
        })

        //解绑
        getToolBarBuilder().setRightLayoutClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unbinding sends the same setting name with an empty scene id.
                sendSceneBind(keyID, "")
            }
        })

        //完成绑定
        val tvDone = findViewById<TextView>(R.id.tv_done)
        tvDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends whatever id the adapter currently holds as chosen.
                sendSceneBind(keyID, adapterOne.getChooseSceneId())
            }
        })

    }

    /**
     * 绑定
     */
    private fun sendSceneBind(keyID: Int, keyValue: String) {
        // The key number is passed both as contextType and, converted to text, as keyText.
        saveSceneBind(keyID, keyID.toString(), keyValue)
    }


    /**
     * 保存场景绑定
     */
    private fun saveSceneBind(contextType: Int, keyText: String, sceneId: String) {

        // For example, productType two_keysceneswitch and key 2 give the name
        // two_keysceneswitch.scene.2, which is also the key looked up in an error response.
        val name = productType + ".scene." + keyText

        // Payload shape: a one-element array holding {iotId, details: [{name, value: sceneId}]}.
        val setSettings = JSONArray()
        val cName = JSONObject()

        cName.put("iotId", iotId)
        val details = JSONArray()

        val detail = JSONObject()
        detail.put("name", name)
        detail.put("value", sceneId)
        details.put(detail)
        cName.put("details", details)
        setSettings.put(cName)

        // The progress layout is hidden again in both onOk and onFail, each after posting to the
        // handler.
        showProgress()
        mIntelligentModel.setHASettings(setSettings, object : OnRequestListener {
            override fun onOk(result: Any?) {
                val resultJson = GsonHelper.toJson(result)
                mHandler.post(object : Runnable {
                    override fun run() {
                        hideProgress()
                        // A response whose JSON text contains an empty object is treated as
                        // success; any other body is parsed for a per-setting error.
                        if (resultJson.contains("{}")) {

                            // Set before backNotifyDeviceRefresh so that the returned extra
                            // carries the new id.
                            oneSaveSceneId = sceneId

                            //刷新返回
                            backNotifyDeviceRefresh()

                            val string = App.getInstance().getString(R.string.scene_save_succeed)
                            showToast(string)

                        } else {
                            try {
                                // Expects the error under the setting name with message and code
                                // fields, and ToastUtil maps the cloud code to a hint; if the body
                                // lacks that shape, the raw JSON text is shown instead.
                                val jsonResult = JSONObject(resultJson)
                                val details: JSONObject = jsonResult.getJSONObject(name)
                                val message = details.getString("message")
                                val code = details.getString("code")
                                val hintByCloudCode = ToastUtil.getHintByCloudCode(this@SceneBindActivity, code, message)
                                showToast(hintByCloudCode)
                            } catch (e: Exception) {
                                showToast(resultJson)
                            }
                        }
                    }
                })
            }

            override fun onFail(code: Int, message: String?) {
                mHandler.post(object : Runnable {
                    override fun run() {
                        hideProgress()
                        // Falls back to the numeric code when no message is given.
                        showToast(message ?: code.toString())
                    }
                })
            }
        })


    }

    /**
     * 选择场景刷新UI
     */
    fun updateSceneChoose(contextType: Int, position: Int) {

        // Any selection pass reveals the done button.
        findViewById<TextView>(R.id.tv_done).visibility = View.VISIBLE

        // Only the row at position is marked chosen and all others are cleared, so the list stays
        // single-choice; a position outside 0 until size clears every row and leaves the adapter's
        // previous id in place.
        if (contextType == 1) {
            for (i in 0 until sceneChooseListOne.size) {
                val bean = sceneChooseListOne[i]
                bean.setChoose(i == position)

                if (bean.getChoose()) {
                    adapterOne.setChooseSceneId(bean.getBean().getSceneId())
                }

            }
            // Redraws the rows so the new choice marks are shown.
            adapterOne.notifyDataSetChanged()
        }

    }


    /*
        场景绑定返回通知刷新
     */
    internal fun backNotifyDeviceRefresh() {
        // The result uses editSceneBindResult as its code and an intent holding oneSaveSceneId for
        // the caller.
        val intent = Intent()
        setResult(editSceneBindResult, intent)
        intent.putExtra("oneSaveSceneId", oneSaveSceneId)
        finish()
    }

    private fun judgeDataModify() {
        // 返回
        finish()
    }

    /**
     * 弹窗
     */
    private fun showConfirmDialog() {

        // The left button only dismisses; the right button returns the result the same way as
        // after a successful save.
        val confirmDialog = ConfirmDialog(this@SceneBindActivity)
        confirmDialog.hideTitle()
        confirmDialog.setContentText(R.string.room_sort_setting_hint)
        confirmDialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onLeftClick(v: View) {
                confirmDialog.dismiss()
            }

            override fun onRightClick(v: View) {
                confirmDialog.dismiss()
                //finish
                backNotifyDeviceRefresh()
                finish()
            }
        })

        confirmDialog.show()
    }

    //********************** ISceneBindView ****************************
    override fun showProgress() {
        // Shown by saveSceneBind before the request and hidden in its callbacks.
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }

    override fun showToastMessage(message: String) {
        showToast(message)
    }

    /********************************** 点击系统返回键 *******************************************/
    override fun onBackPressed() {
        // System back follows the same path as the toolbar back button.
        judgeDataModify()
    }


}
