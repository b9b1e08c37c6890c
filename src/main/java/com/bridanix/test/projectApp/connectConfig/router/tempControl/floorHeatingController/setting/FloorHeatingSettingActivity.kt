/*
 * Shows and edits a floor-heating thermostat's settings: values arrive as intent extras, are shown
 * as labels, and each label opens a picker or switch that writes one property through the
 * controller activity's shared `instance`. `initView` reads the extras, builds the presenter, then
 * calls `refreshUI` and `setListener`, in that order. `refreshUI` fills the labels once. After
 * that, the on-screen label text is the state that later checks read: heating type, sensor choice
 * and resistor. Every device write is refused with an offline toast unless `status` is 1. Renaming
 * and deleting go through `MoreSettingPresenter`, which reports back through the
 * `IMoreSettingView` overrides at the bottom.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController.setting

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.component.ConfirmDialog
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.component.NumberPickChooseDialog
import com.bridanix.test.component.StringPickChooseDialog
import com.bridanix.test.component.SwitchView
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.presenter.MoreSettingPresenter
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.view.IMoreSettingView
import com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.DeviceInfoActivity
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.WarningMessageActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController.FloorHeatingControllerActivity
import com.bridanix.test.utils.InputLimitUtil
import com.bridanix.test.utils.ToastUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import org.json.JSONObject
import kotlin.math.round

/**
 * Acts as the `IMoreSettingView` for its own presenter, so rename and delete results come back
 * into `updateDeviceName`, `deleteDeviceSucceed`, `showToastMessage` and the progress overrides.
 */
class FloorHeatingSettingActivity : ToolBarActivity(), IMoreSettingView {

    /**
     * Read once, when this activity object is built, from the controller activity's companion.
     * Every property write and the factory reset go through it, and each write is skipped silently
     * while it is null.
     */
    private var instance = FloorHeatingControllerActivity.instance

    private lateinit var presenter: MoreSettingPresenter
    private lateinit var viewModel: IntelligentModel
    lateinit var iotId: String
    lateinit var deviceName: String
    lateinit var devicePk: String
    lateinit var iotDeviceId: String
    /**
     * Only the value 1 counts as online; every write path checks `status != 1` first and shows the
     * offline toast instead of writing.
     */
    private var status = 0
    /**
     * The fields from here down hold the device values passed in by the caller, and `refreshUI`
     * renders them once. Only the numeric settings are written back after an edit, so their
     * pickers open on the new value; the heating type, sensor choice and resistor pickers read the
     * label text instead.
     */
    private var WorkMode = 0
    private var EnableColdProtect = 0
    private var SensorSelect = 0
    private var DetectEanbled = 0
    private var TemperatureSetback = 1f
    private var IndoorSensorOffset = 0f
    private var OutDoorSensorOffset = 0f
    private var HotProtectSet = 80
    private var ColdProtectSet = 5
    private var BackLightLevel = 0
    private var OutDoorSensorRes = 10
    /**
     * When false, tapping the name does not open the rename dialog and the delete button is
     * hidden; the delete click listener itself is still set.
     */
    private var isControl = true

    lateinit var progressBar: LoadingLayout
    lateinit var productName: String
    lateinit var spaceId: String
    lateinit var spaceName: String

    /**
     * Built with no arguments on the thread that constructs the activity, so `post` runs
     * callbacks, such as the factory-reset result, on that thread's looper.
     */
    private val mHandler = Handler()

    /**
     * Sent as the result code by `updateDeviceName`, together with the new name under "title".
     */
    var titleResultCode = 0x62

    override fun getLayoutRes(): Int {
        return R.layout.activity_floor_setting_layout
    }

    /**
     * Every extra must be read before `refreshUI` and `setListener` run, because both read these
     * fields. If no "WorkMode" extra is sent, the default 0x10 makes the screen start in electric
     * mode.
     */
    override fun initView() {
        getToolBarBuilder().setTitle(R.string.mine_device)
        progressBar = addLoadingLyToRoot()
        findViewById<TextView>(R.id.tv_deviceName).text = intent.getStringExtra("device_name")

        iotId = intent.getStringExtra("iotId")
        productName = intent.getStringExtra("product_name")
        iotDeviceId = intent.getStringExtra("iotDeviceId")
        devicePk = intent.getStringExtra("device_pk")
        spaceId = intent.getStringExtra("spaceId")
        status = intent.getIntExtra("status", 0)
        WorkMode = intent.getIntExtra("WorkMode", 0x10)
        EnableColdProtect = intent.getIntExtra("EnableColdProtect", 0)
        SensorSelect = intent.getIntExtra("SensorSelect", 0)
        DetectEanbled = intent.getIntExtra("DetectEanbled", 0)
        TemperatureSetback = intent.getFloatExtra("TemperatureSetback", 1f)
        IndoorSensorOffset = intent.getFloatExtra("IndoorSensorOffset", 0f)
        OutDoorSensorOffset = intent.getFloatExtra("OutDoorSensorOffset", 0f)
        HotProtectSet = intent.getIntExtra("HotProtectSet", 80)
        ColdProtectSet = intent.getIntExtra("ColdProtectSet", 5)
        // The fallback here is 20, while the field's own initial value is 0, so the shown
        // backlight level depends on which one applies.
        BackLightLevel = intent.getIntExtra("BackLightLevel", 20)
        OutDoorSensorRes = intent.getIntExtra("OutDoorSensorRes", 10)
        findViewById<TextView>(R.id.tv_mac).text = intent.getStringExtra("deviceName")
        deviceName = intent.getStringExtra("deviceName")
        isControl = intent.getBooleanExtra("isControl", true)
        // The presenter gets this activity both as context and as the view that receives its
        // callbacks.
        presenter = MoreSettingPresenter(this, this)
        viewModel = IntelligentModel()

        refreshUI()
        setListener()

    }

    /**
     * Renders the fields into the labels and switches. It runs only once, from `initView`; later
     * edits update single labels directly.
     */
    private fun refreshUI() {
        // Only 0x10 (16) gives the electric label; any other mode value, such as 17, shows the
        // water label.
        if (WorkMode == 0x10) {
            findViewById<TextView>(R.id.tv_floor_heating_type).text =
                getString(R.string.device_floor_type_electricity)
        } else {
            findViewById<TextView>(R.id.tv_floor_heating_type).text =
                getString(R.string.device_floor_type_water)
        }
        findViewById<SwitchView>(R.id.sv_cold_protect).isOn = EnableColdProtect != 0
        // 0 and 1 each have their own label, and any other value, including out-of-range ones,
        // shows the double-control label.
        when (SensorSelect) {
            0 -> {
                findViewById<TextView>(R.id.tv_tangential_phase).text =
                    getString(R.string.device_single_house_control)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_tangential_phase).text =
                    getString(R.string.device_single_floor_control)
            }
            else -> {
                findViewById<TextView>(R.id.tv_tangential_phase).text =
                    getString(R.string.device_double_control)
            }
        }
        findViewById<SwitchView>(R.id.sv_detect_enabled).isOn = DetectEanbled != 0
        // Floats are formatted by Kotlin's default `toString`, so a setback of 1 shows as "1.0℃".
        findViewById<TextView>(R.id.tv_temperature_setback).text = "$TemperatureSetback℃"
        findViewById<TextView>(R.id.tv_indoor_sensor_offset).text = "$IndoorSensorOffset℃"
        findViewById<TextView>(R.id.tv_outDoor_sensor_offset).text = "$OutDoorSensorOffset℃"
        findViewById<TextView>(R.id.tv_hot_protect_set).text = "$HotProtectSet℃"
        findViewById<TextView>(R.id.tv_cold_protect_set).text = "$ColdProtectSet℃"
        findViewById<TextView>(R.id.tv_backLight_level).text = "$BackLightLevel％"
        findViewById<TextView>(R.id.tv_outDoor_sensor_res).text = "${OutDoorSensorRes}KΩ"

        // Must run after the heating-type label is set above, because it decides row visibility by
        // reading that label's text.
        refreshHeatUI()

        // INVISIBLE rather than GONE, so the delete button still takes up its space in the layout.
        if (isControl) {
            findViewById<TextView>(R.id.tv_device_delete).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_device_delete).visibility = View.INVISIBLE
        }
    }

    /**
     * Connects every row to its dialog or switch. The ranges and steps passed to the pickers here
     * are the only limits on the values the user can send.
     */
    fun setListener() {
        //重命名
        findViewById<TextView>(R.id.tv_deviceName).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                if (isControl) {
                    showModifyDeviceNameDialog()
                }
            }
        })
        //设备信息
        findViewById<TextView>(R.id.tv_device_info).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(
                    this@FloorHeatingSettingActivity,
                    DeviceInfoActivity::class.java
                )
                // The extra keys differ between the device-info and warning screens
                // ("product_name"/"productKey" here, "productName"/"devicePk" below), so each
                // target must be given the keys it expects.
                intent.putExtra("iotId", iotId)
                intent.putExtra("product_name", productName)
                intent.putExtra("productKey", devicePk)
                startActivity(intent)
            }
        })
        //删除
        findViewById<TextView>(R.id.tv_device_delete).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                showDeleteDeviceHintDialog()
            }
        })
        //告警信息
        findViewById<LinearLayout>(R.id.ll_warning_message).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(
                    this@FloorHeatingSettingActivity,
                    WarningMessageActivity::class.java
                )
                intent.putExtra("iotId", iotId)
                intent.putExtra("productName", productName)
                intent.putExtra("devicePk", devicePk)
                startActivity(intent)
            }
        })
        findViewById<TextView>(R.id.tv_floor_heating_type).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                showFloorHeatingType()
            }
        })
        findViewById<TextView>(R.id.tv_tangential_phase).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                showTangentialPhaseType()
            }
        })
        findViewById<SwitchView>(R.id.sv_cold_protect).setOnSwitchStateChangeListener(object : SwitchView.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(isOn: Boolean) {
                // When the device is offline, the switch is flipped back to its old state;
                // otherwise the switch's current state is sent as 1 or 0. The `EnableColdProtect`
                // field itself is not changed.
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_offline))
                    findViewById<SwitchView>(R.id.sv_cold_protect).isOn = !isOn
                } else {
                    instance?.setProperties("EnableColdProtect",
                        if (findViewById<SwitchView>(R.id.sv_cold_protect).isOn) 1 else 0)
                }
            }
        })
        findViewById<SwitchView>(R.id.sv_detect_enabled).setOnSwitchStateChangeListener(object : SwitchView.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(isOn: Boolean) {
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_offline))
                    findViewById<SwitchView>(R.id.sv_detect_enabled).isOn = !isOn
                } else {
                    instance?.setProperties("DetectEanbled",
                        if (findViewById<SwitchView>(R.id.sv_detect_enabled).isOn) 1 else 0)
                }
            }
        })

        findViewById<TextView>(R.id.tv_temperature_setback).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Half-degree steps from 1 to 10 ℃. The decimal dialog gets the unit and range
                // here, and the final value is rebuilt from `minValue` and `step` when the user
                // confirms.
                showSetDoubleDataDialog("TemperatureSetback", 1, 10, 0.5, TemperatureSetback.toDouble())
            }
        })
        findViewById<TextView>(R.id.tv_indoor_sensor_offset).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Indoor and outdoor offsets share one range: -5 to 5 in 0.1 steps.
                showSetDoubleDataDialog("IndoorSensorOffset", -5, 5, 0.1, IndoorSensorOffset.toDouble())
            }
        })
        findViewById<TextView>(R.id.tv_outDoor_sensor_offset).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                showSetDoubleDataDialog("OutDoorSensorOffset", -5, 5, 0.1, OutDoorSensorOffset.toDouble())
            }
        })
        findViewById<TextView>(R.id.tv_hot_protect_set).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Whole-degree pickers: hot protect 40–80, cold protect 5–9, backlight 1–100. All
                // three go through `showSetTempDialog`, which picks the unit from the property
                // name.
                showSetTempDialog("HotProtectSet", 40, 80, 1, HotProtectSet)
            }
        })
        findViewById<TextView>(R.id.tv_cold_protect_set).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                showSetTempDialog("ColdProtectSet", 5, 9, 1, ColdProtectSet)
            }

        })
        findViewById<TextView>(R.id.tv_backLight_level).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                showSetTempDialog("BackLightLevel", 1, 100, 1, BackLightLevel)
            }
        })
        findViewById<TextView>(R.id.tv_outDoor_sensor_res).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                showOutDoorSensorRes()
            }
        })
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                showResetHintDialog()
            }
        })
    }

    /**
     * Shows one protection group per heating type, judged by the label text rather than
     * `WorkMode`. The water label hides the overheat row, and the electric label hides both
     * cold-protect rows (the switch and the value). The two labels are different strings, so one
     * group is hidden and the other shown.
     */
    private fun refreshHeatUI() {
        if (findViewById<TextView>(R.id.tv_floor_heating_type).text == getString(
                R.string.device_floor_type_water)
        ) {
            findViewById<View>(R.id.v_hot_protect).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_hot_protect).visibility = View.GONE
        } else {
            findViewById<View>(R.id.v_hot_protect).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_hot_protect).visibility = View.VISIBLE
        }

        if (findViewById<TextView>(R.id.tv_floor_heating_type).text == getString(R.string.device_floor_type_electricity)) {
            findViewById<View>(R.id.v_cold_protect_switch).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_cold_protect_switch).visibility =
                View.GONE
            findViewById<View>(R.id.v_cold_protect).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_cold_protect).visibility = View.GONE
        } else {
            findViewById<View>(R.id.v_cold_protect_switch).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_cold_protect_switch).visibility = View.VISIBLE
            findViewById<View>(R.id.v_cold_protect).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_cold_protect).visibility = View.VISIBLE
        }

    }

    /**
     * 编辑设备名称对话框
     */
    private fun showModifyDeviceNameDialog() {
        // Starts with the current label text and puts the cursor at its end, so the user edits the
        // existing name instead of retyping it.
        val dialog = ConfirmDialog(this)
        val confirmDialogView = View.inflate(this, R.layout.dialog_confirm_edittext_layout, null)
        dialog.setCenterView(confirmDialogView)
        val text = confirmDialogView.findViewById<EditText>(R.id.et_confirm)
        val deviceName = findViewById<TextView>(R.id.tv_deviceName).text
        text.setText(deviceName)
        text.setSelection(text.text.toString().length)

        dialog.setTitleInfo(getString(R.string.room_input_new_name))

        // Two filters from `InputLimitUtil` with the limits 30 and 45; what each one counts is set
        // by that utility.
        text.filters =
            arrayOf(InputLimitUtil().getInputFilter(30), InputLimitUtil().getInputLengthFilter(45))

        dialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(view: View) {
                dialog.dismiss()
                val newName = text.text.toString()
                // An empty name only shows a toast and nothing is sent. Any other name goes to the
                // presenter, and the label changes only when `updateDeviceName` is called back.
                if (newName.isEmpty()) {
                    mHandler.post { showToast(getString(R.string.intel_input_device_name)) }
                } else {
                    presenter.updateDeviceNameRequest(iotId, newName)
                }
            }

            override fun onLeftClick(view: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     *  恢复出厂设置
     */
    private fun showResetHintDialog() {
        // The reset is sent only after this two-button confirmation. The dialog is closed before
        // the call, so it cannot be confirmed twice while the request is running.
        val dialog = ConfirmDialog(this)
        dialog.setBtnNum(2)
        dialog.setContentText(R.string.device_reset_hint)
        dialog.hideTitle()
        dialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(view: View) {
                dialog.dismiss()
                // Without a controller instance there is no channel to the device, so failure is
                // reported at once.
                if (instance != null) {
                    val map = HashMap<String, Any>()
                    map["enable"] = 1
                    // Calls the device service "FactoryReset" with the single argument enable=1;
                    // the outcome comes back through the panel callback.
                    instance!!.invokeService(map, "FactoryReset",object : IPanelCallback {
                        override fun onComplete(b: Boolean, data: Any?) {
                            // The callback is moved onto `mHandler` before showing a toast.
                            // Success needs both the callback flag and a reply of the form
                            // {"data":{"result":0}}; any other result number, or a false flag,
                            // shows the failure message.
                            mHandler.post {
                                if (b) {
                                    if (JSONObject(data as String).getJSONObject("data").getInt("result") == 0) {
                                        showToast(getString(R.string.device_reset_succeed))
                                    } else {
                                        showToast( getString(R.string.device_reset_failed))
                                    }
                                } else {
                                    showToast(getString(R.string.device_reset_failed))
                                }
                            }
                        }
                    })
                } else {
                    showToast(getString(R.string.device_reset_failed))
                }
            }

            override fun onLeftClick(view: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     *   设置地暖类型
     */
    private fun showFloorHeatingType() {
        // The picker positions passed here start at 1: electric is 1, water is 2.
        val dataList = arrayOf(
            getString(R.string.device_floor_type_electricity),
            getString(R.string.device_floor_type_water)
        )
        val phaseChooseDialog = StringPickChooseDialog(this)
        if (findViewById<TextView>(R.id.tv_floor_heating_type).text == getString(R.string.device_floor_type_electricity)) {
            phaseChooseDialog.setDialogData(dataList, 1)
        } else {
            phaseChooseDialog.setDialogData(dataList, 2)
        }
        phaseChooseDialog.setOnBtnClickListener(object : StringPickChooseDialog.OnBtnClickListener {
            override fun onLeftClick(view: View?) {
                phaseChooseDialog.dismiss()
            }

            override fun onRightClick(view: View?) {
                phaseChooseDialog.dismiss()
                // The picker is closed before the online check, so an offline device ends with the
                // toast and no change to the label.
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_offline))
                } else {
                    // The label is updated before the write and is the only record of the new
                    // type; `WorkMode` is not changed. The write sends 16 for the electric label
                    // and 17 for the water label, matching the 0x10 check in `refreshUI`.
                    findViewById<TextView>(R.id.tv_floor_heating_type).text =
                        phaseChooseDialog.getChooseValue()

                    instance?.setProperties("WorkMode",
                        if (findViewById<TextView>(R.id.tv_floor_heating_type).text == getString(R.string.device_floor_type_electricity)) 16 else 17)

                    // Called again so the protection rows follow the newly chosen type right away.
                    refreshHeatUI()
                }

            }
        })
        phaseChooseDialog.show()
    }

    private fun showOutDoorSensorRes() {
        // The labels here must match, character for character, both the text `refreshUI` produces
        // ("${OutDoorSensorRes}KΩ") and the cases below. A label that matches none of them is
        // treated as 10KΩ.
        val dataList = arrayOf("10KΩ", "15KΩ", "47KΩ", "100KΩ")
        val outDoorSensorResChooseDialog = StringPickChooseDialog(this)
        val text = findViewById<TextView>(R.id.tv_outDoor_sensor_res).text
        // Positions start at 1 (10KΩ is 1, 100KΩ is 4), so the picker opens on the resistor now
        // shown.
        when (text) {
            "15KΩ" -> outDoorSensorResChooseDialog.setDialogData(dataList, 2)
            "47KΩ" -> outDoorSensorResChooseDialog.setDialogData(dataList, 3)
            "100KΩ" -> outDoorSensorResChooseDialog.setDialogData(dataList, 4)
            else -> outDoorSensorResChooseDialog.setDialogData(dataList, 1)
        }
        outDoorSensorResChooseDialog.setOnBtnClickListener(object :
            StringPickChooseDialog.OnBtnClickListener {
            override fun onLeftClick(view: View?) {
                outDoorSensorResChooseDialog.dismiss()
            }

            override fun onRightClick(view: View?) {
                outDoorSensorResChooseDialog.dismiss()
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_offline))
                } else {
                    findViewById<TextView>(R.id.tv_outDoor_sensor_res).text =
                        outDoorSensorResChooseDialog.getChooseValue()

                    // Turns the chosen label back into its whole-kΩ number, for example "47KΩ"
                    // becomes 47. Anything unmatched sends 10.
                    when (findViewById<TextView>(R.id.tv_outDoor_sensor_res).text) {
                        "15KΩ" -> instance?.setProperties("OutDoorSensorRes", 15)
                        "47KΩ" -> instance?.setProperties("OutDoorSensorRes", 47)
                        "100KΩ" -> instance?.setProperties("OutDoorSensorRes", 100)
                        else -> instance?.setProperties("OutDoorSensorRes", 10)
                    }
                }

            }
        })
        outDoorSensorResChooseDialog.show()
    }

    /**
     *   设置相位
     */
    private fun showTangentialPhaseType() {
        // Picker order and written values line up: house control is position 1 and value 0, floor
        // control is 2 and 1, double control is 3 and 2.
        val dataList = arrayOf(
            getString(R.string.device_single_house_control),
            getString(R.string.device_single_floor_control),
            getString(R.string.device_double_control)
        )
        val phaseChooseDialog = StringPickChooseDialog(this)
        val text = findViewById<TextView>(R.id.tv_tangential_phase).text
        when (text) {
            getString(R.string.device_single_house_control) -> phaseChooseDialog.setDialogData(dataList, 1)
            getString(R.string.device_single_floor_control) -> phaseChooseDialog.setDialogData(dataList, 2)
            else ->phaseChooseDialog.setDialogData(dataList, 3)
        }
        phaseChooseDialog.setOnBtnClickListener(object : StringPickChooseDialog.OnBtnClickListener {
            override fun onLeftClick(view: View?) {
                phaseChooseDialog.dismiss()
            }

            override fun onRightClick(view: View?) {
                phaseChooseDialog.dismiss()
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_offline))
                } else {
                    // Double control is refused while the heating-type label says water. Only a
                    // hint toast is shown, and both the label and the device keep their current
                    // setting.
                    if (findViewById<TextView>(R.id.tv_floor_heating_type).text == getString(
                            R.string.device_floor_type_water
                        ) && phaseChooseDialog.getChooseValue() == getString(R.string.device_double_control)
                    ) {
                        ToastUtil.showLong(App.getInstance().activity,
                            getString(R.string.device_double_control_hint))
                    } else {
                        findViewById<TextView>(R.id.tv_tangential_phase).text =
                            phaseChooseDialog.getChooseValue()

                        // The value written comes from the new label text, not from the picker
                        // index. `SensorSelect` is not updated.
                        when (findViewById<TextView>(R.id.tv_tangential_phase).text) {
                            getString(R.string.device_single_house_control) -> instance?.setProperties("SensorSelect",0)
                            getString(R.string.device_single_floor_control) -> instance?.setProperties("SensorSelect",1)
                            else -> instance?.setProperties("SensorSelect",2)
                        }
                    }
                }
            }
        })
        phaseChooseDialog.show()
    }

    /**
     *  设置地暖 防过热、防过冷、背光亮度
     */
    private fun showSetTempDialog(properties: String, minValue: Int, maxValue: Int, step: Int, defaultValue: Int) {
        //数值选择弹窗
        val setLightDialog = NumberPickChooseDialog(this)
        // Shows five rows of the wheel at a time. The unit is "％" only for the backlight level,
        // and every other property gets "℃".
        setLightDialog.setWheelItemCount(5)
        if (properties == "BackLightLevel") {
            setLightDialog.setUnit("％")
        } else {
            setLightDialog.setUnit("℃")
        }
        // The wheel covers min to max in `step` increments and opens on `defaultValue`. Its chosen
        // value is used directly as the property value below, with no rescaling.
        setLightDialog.initWheel(minValue, maxValue, step, defaultValue)
        setLightDialog.setOnBtnClickListener(object : NumberPickChooseDialog.OnBtnClickListener {
            override fun onLeftClick(view: View?) {
                setLightDialog.dismiss()
            }

            override fun onRightClick(view: View?) {
                // Unlike the string pickers, this dialog is closed after the online check, on both
                // branches.
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_offline))
                } else {
                    // Only the hot-protect, backlight and cold-protect cases are reached from
                    // `setListener`. Any property name not listed falls into `else` and updates
                    // the cold-protect label and field.
                    when (properties) {
                        "TemperatureSetback" -> {
                            findViewById<TextView>(R.id.tv_temperature_setback).text =
                                setLightDialog.getChooseValue().toString() + "℃"
                        }
                        "IndoorSensorOffset" -> {
                            findViewById<TextView>(R.id.tv_indoor_sensor_offset).text =
                                setLightDialog.getChooseValue().toString() + "℃"
                        }
                        "OutDoorSensorOffset" -> {
                            findViewById<TextView>(R.id.tv_outDoor_sensor_offset).text =
                                setLightDialog.getChooseValue().toString() + "℃"
                        }
                        "HotProtectSet" -> {
                            findViewById<TextView>(R.id.tv_hot_protect_set).text =
                                setLightDialog.getChooseValue().toString() + "℃"
                            // Storing the choice makes the next opening of this picker start on
                            // the value just sent.
                            HotProtectSet = setLightDialog.getChooseValue().toInt()
                        }
                        "BackLightLevel" -> {
                            findViewById<TextView>(R.id.tv_backLight_level).text =
                                setLightDialog.getChooseValue().toString() + "％"
                            BackLightLevel = setLightDialog.getChooseValue().toInt()
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_cold_protect_set).text =
                                setLightDialog.getChooseValue().toString() + "℃"
                            ColdProtectSet = setLightDialog.getChooseValue().toInt()
                        }
                    }

                    // The picker's value is sent exactly as the dialog returns it, under the same
                    // property name it was opened with.
                    instance?.setProperties(properties, setLightDialog.getChooseValue())

                }
                setLightDialog.dismiss()
            }
        })
        setLightDialog.show()
    }

    /**
     * Handles the decimal settings. The wheel gives a step count, and the real value is rebuilt as
     * `minValue + count * step`, rounded to one decimal place.
     */
    private fun showSetDoubleDataDialog(properties: String, minValue: Int, maxValue: Int, step: Double, defaultValue: Double) {
        //温度选择弹窗
        val dialog = NumberPickChooseDialog(this)
        dialog.setWheelItemCount(5)
        dialog.setUnit("℃")
        // The wheel is built from the range, the double step and the current value, and
        // `getChooseValue` is then treated as a step count from `minValue`.
        dialog.initDoubleWheel(minValue, maxValue, step, defaultValue)
        dialog.setOnBtnClickListener(object : NumberPickChooseDialog.OnBtnClickListener {
            override fun onLeftClick(view: View?) {
                dialog.dismiss()
            }

            // Worked example for the indoor offset: min -5, step 0.1 and a choice of 53 give -5 +
            // 5.3 = 0.3; multiplied by 10 and rounded that is 3, divided by 10 it is 0.3. For the
            // setback (min 1, step 0.5), a choice of 3 gives 2.5. The rounding removes float noise
            // such as 0.30000000000000004.
            override fun onRightClick(view: View?) {
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_offline))
                } else {
                    // 取一位小数（四舍五入）
                    val value = round((minValue + dialog.getChooseValue() * step) * 10) / 10
                    // Each case updates both the label and the field, so the next opening starts
                    // at the stored value. Any other property name changes no label, but the value
                    // is still sent below.
                    when (properties) {
                        "TemperatureSetback" -> {
                            findViewById<TextView>(R.id.tv_temperature_setback).text =
                                value.toString() + "℃"
                            TemperatureSetback = value.toFloat()
                        }
                        "IndoorSensorOffset" -> {
                            findViewById<TextView>(R.id.tv_indoor_sensor_offset).text =
                                value.toString() + "℃"
                            IndoorSensorOffset = value.toFloat()
                        }
                        "OutDoorSensorOffset" -> {
                            findViewById<TextView>(R.id.tv_outDoor_sensor_offset).text =
                                value.toString() + "℃"
                            OutDoorSensorOffset = value.toFloat()
                        }
                    }

                    // The same rounded value is sent as a Double, whatever unit the dialog shows.
                    instance?.setProperties(properties, value.toDouble())
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * 删除设备
     */
    private fun showDeleteDeviceHintDialog() {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.hideTitle()
        confirmDialog.setContentText(R.string.device_delete_hint)
        confirmDialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(view: View) {
                // Deletion needs four identifiers: the device id, product key, device name and
                // iotId. The presenter reports the outcome through `deleteDeviceSucceed`,
                // `deleteAgain` or `showToastMessage`.
                presenter.deleteDevice(iotDeviceId, devicePk, deviceName, iotId)
                confirmDialog.dismiss()
            }

            override fun onLeftClick(view: View) {
                confirmDialog.dismiss()
            }
        })
        confirmDialog.show()
    }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }


    /**
     * Called by the presenter once a rename succeeds, so the label shows the name that was sent.
     */
    override fun updateDeviceName(deviceName: String) {
        findViewById<TextView>(R.id.tv_deviceName).text = deviceName
        val intent = Intent()
        intent.putExtra("title", deviceName)
        // Stores the result for whichever screen opened this one; it is delivered when this
        // activity finishes.
        setResult(titleResultCode, intent)
    }

    override fun deleteAgain(message: String) {
        TODO("Not yet implemented")
    }

    /**
     * Hides the loading layout 3000 ms after success is reported. The handler still runs the delay
     * even if the activity closes before then.
     */
    override fun deleteDeviceSucceed() {
        mHandler.postDelayed({
            hideProgress()
        }, 3000)
    }

    override fun showToastMessage(message: String) {
        showToast(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 3 for request 4 carries the chosen room. Only `spaceId` and the room label
        // are updated, because the local `spaceName` hides the field of the same name.
        if (requestCode == 4 && resultCode == 3) {
            val spaceName = data!!.extras!!.getString("chooseSpaceName")
            spaceId = data.extras!!.getString("chooseSpaceId")!!

            findViewById<TextView>(R.id.tv_device_room).text = spaceName
        } else if (requestCode == 0x5A && resultCode == 0x9) {
            setResult(0x9, Intent())
        }
    }

}
