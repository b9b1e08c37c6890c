/*
 * Lets the user pick one entry from the house list held by DZAirRemotDeviceActivity.instance,
 * starting with the entry whose name equals the current DeviceId already chosen. initView reads
 * the "iotId" and "DeviceId" extras, hides the number picker, wires the done button and builds the
 * list. updatePropertyChoose moves the single selection and redraws. On done, updateRoomOfId
 * parses the chosen name as an integer, stores it through setProperties("DeviceId", …), returns it
 * to the caller under result code 11 and closes the screen.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.bind

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.StringItemChooseBean
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.DZAirRemotDeviceActivity
import com.bridanix.test.utils.ext.addLoadingLyToRoot

class IndoorBindActivity : ToolBarActivity() {

    private lateinit var iotId: String
    /**
     * Used when the intent has no "DeviceId" extra, and compared as text with each entry's name,
     * so DeviceId 3 preselects the entry named "3".
     */
    private var DeviceId: Int = 101
    lateinit var progressBar: LoadingLayout

    private var propertyList: List<StringItemChooseBean>? = null
    private lateinit var adapter: IndoorBindAdapter

    override fun getLayoutRes(): Int {
        return R.layout.house_choose_edit_layout
    }

    override fun initView() {
        toolBarBuilder.setTitle(App.instance.getString(R.string.device_dz_bind_list))
        progressBar = addLoadingLyToRoot()
        // The !! throws if the screen is started without an "iotId" extra.
        iotId = intent.getStringExtra("iotId")!!
        DeviceId = intent.getIntExtra("DeviceId", 101);
        val numberPickerLayout = findViewById<LinearLayout>(R.id.ll_number_picker_layout)
        numberPickerLayout.visibility = View.GONE
        findViewById<TextView>(R.id.tv_done).setOnClickListener { updateRoomOfId() }

        initData()
    }

    private fun initData() {
        initListViewUI()
    }

    private fun initListViewUI() {
        propertyList = ArrayList()
        // addAll copies references, so the choose flags set below change the same bean objects
        // that houseList holds; the !! on groupList throws if houseList is null.
        val groupList = DZAirRemotDeviceActivity.instance.houseList;
        (propertyList as ArrayList<StringItemChooseBean>).addAll(groupList!!)
        for (propertyBean: StringItemChooseBean in propertyList as ArrayList<StringItemChooseBean>) {
            // Clears any earlier flag on entries that don't match, so at most entries named
            // exactly like DeviceId start chosen.
            propertyBean.choose = propertyBean.name.equals(DeviceId.toString())
        }
        adapter = IndoorBindAdapter(this, false, propertyList)
        val listView: ListView = findViewById<ListView>(R.id.lv_tca_device_list)
        listView.adapter = adapter
    }

    fun updatePropertyChoose(position: Int) {
        for (i in 0 until propertyList!!.size) {
            // With four entries and position 2, only index 2 ends up true; a position outside the
            // list clears every flag.
            propertyList!![i].choose = i == position
        }
        adapter.notifyDataSetChanged()
    }

    private fun updateRoomOfId() {
        if (propertyList == null) return
        if (propertyList!!.isEmpty()) return
        var selectId = ""
        for (propertyBean: StringItemChooseBean in propertyList!!) {
            // If several entries are flagged, the last one in list order wins.
            if (propertyBean.choose == true){
                selectId = propertyBean.name.toString()
            }
        }
        if (selectId.isEmpty()) return
        // parseInt throws NumberFormatException when the chosen name is not a plain integer.
        DZAirRemotDeviceActivity.instance.setProperties("DeviceId",Integer.parseInt(selectId))
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("DeviceId", Integer.parseInt(selectId))
        intent.putExtras(bundle)
        // The caller must check for result code 11 to read the "DeviceId" extra.
        this.setResult(11, intent);
        this.finish()
    }
}
