/*
 * Builds the popup that lists wind-speed choices on the fresh-air screen and passes the chosen
 * value back to the activity. initWindtWindow must run before setWindPPData, because the adapter
 * is created there and the lateinit field stays unset until then.
 */
package com.bridanix.eliot.business.main.router.tempControl.threeInOne.freshAir.model

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridanix.test.R
import com.bridanix.test.data.dataClass.SceneDeviceBindBean
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner.adapter.WindPopRvAdapter
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir.ThreeInOneFreshAirActivity

class ThreeInOneFreshAirPresenter(
    val activity: ThreeInOneFreshAirActivity)
{


    //风量弹窗列表适配器
    private lateinit var adapter: WindPopRvAdapter

    fun setWindPPData(value: Int) {
        adapter.setDatas(value.toString())
    }

    /**
     * 弹窗
     */
    fun initWindtWindow(parant: ViewGroup): PopupWindow {
        // The layout's root view must be a RecyclerView, because it is cast to one below.
        var view = LayoutInflater.from(activity).inflate(R.layout.recyclerview_tran_window, parant, false)
        var pw = PopupWindow(activity)
        pw.width = ViewGroup.LayoutParams.WRAP_CONTENT
        pw.height = ViewGroup.LayoutParams.WRAP_CONTENT
        pw.contentView = view
        pw.setBackgroundDrawable(ColorDrawable(0x00000000))
        pw.isFocusable = true


        //列表显示
        adapter = WindPopRvAdapter(activity)
        (view as RecyclerView).layoutManager =
            LinearLayoutManager(activity)
        view.adapter = adapter
        (adapter as WindPopRvAdapter).setDatas("1")
        adapter.setOnItemClickListener(object :
            WindPopRvAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: SceneDeviceBindBean?) {
                // The chosen level travels in the bean's destMac field and is parsed as an Int
                // before the popup closes.
                activity.setWindValue(Integer.parseInt(bean!!.destMac))
                pw.dismiss()
            }

        })

        return pw
    }
}
