/*
 * Shows an air-conditioner remote screen whose temperature buttons and draggable progress view
 * drive the same control. When the intent's "matchCode" extra is true, it also shows a bottom bar
 * for stepping through a fixed list of six code strings. In that bar, up/down buttons move an
 * index and refreshUpDownBtn redraws the code text and button colours. Confirm opens
 * DownloadCodeLibraryActivity. codeList must be filled in initView before refreshUpDownBtn runs,
 * since it is lateinit.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.ac

import android.view.MotionEvent
import android.view.View

import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.downloadCode.DownloadCodeLibraryActivity
import com.bridanix.test.utils.DensityUtil
import com.bridanix.test.utils.ext.toActivity
import kotlinx.android.synthetic.main.device_remote_ac_layout.*

class ACActivity : ToolBarActivity() {

    // Index into codeList of the code shown. The tv_up and tv_down handlers keep it within
    // 0..codeList.size-1.
    private var showCodePosition = 0
    // Read once in initView, defaulting to false when the extra is missing; it chooses matching
    // mode or plain mode.
    private var matchCode = false
    override fun getLayoutRes(): Int {
        return R.layout.device_remote_ac_layout
    }

    private lateinit var codeList: ArrayList<String>

    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.device_air_conditional))
        matchCode = intent.getBooleanExtra("matchCode", false)
        codeList = ArrayList()
        codeList.add("15656565")
        codeList.add("65156565")
        codeList.add("56156565")
        codeList.add("75651565")
        codeList.add("95656564")
        codeList.add("85656575")
        if (matchCode) {
            in_bottom_layout.visibility = View.VISIBLE
            toolBarBuilder.setRightText(R.string.device_remote_directions_for_use)
            // Adds 95dp bottom padding only in matching mode, when in_bottom_layout is visible.
            ll_layout.setPadding(
                DensityUtil.dp2px(this, 0f), DensityUtil.dp2px(this, 0f),
                DensityUtil.dp2px(this, 0f),
                DensityUtil.dp2px(this, 95f)
            )
            // Safe to call here only because codeList was filled just above; earlier, the lateinit
            // access would throw.
            refreshUpDownBtn()
        } else {
            toolBarBuilder.setRightIconRes(R.drawable.icon_more)
        }
        progress.setDraggingEnabled(true)
        progress.setMax(1000)
        setListener()
    }

    private fun setListener() {
        iv_ac_temp_up.setOnClickListener {
            progress.setClickBtnUp()
        }
        iv_ac_temp_down.setOnClickListener {
            progress.setClickBtnDown()
        }
        // Stops sv_layout from intercepting the gesture so dragging works inside it. Returning
        // false leaves the event unconsumed, so progress still handles it.
        progress.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                //让父容器不要拦截触摸事件
                sv_layout.requestDisallowInterceptTouchEvent(true)
                return false
            }

        })
        tv_confirm.setOnClickListener {
            toActivity(DownloadCodeLibraryActivity::class.java)
        }
        // The click acts only in matching mode; in plain mode the more icon does nothing here.
        toolBarBuilder.setRightLayoutClick {
            if (matchCode) {
                InstructionsDialog(this).showInstructionsDialog()
            }
        }
        tv_up.setOnClickListener {
            // Guard stops the index going below 0, so pressing up at the first code is ignored.
            if (showCodePosition > 0) {
                showCodePosition--
                refreshUpDownBtn()
            }

        }
        tv_down.setOnClickListener {
            // With six codes, the last index is 5, so pressing down at 5 is ignored.
            if (showCodePosition < codeList.size - 1) {
                showCodePosition++
                refreshUpDownBtn()
            }

        }
    }

    // Greys (colorWhite060) whichever button can no longer move and colours the others light
    // green. Position 0 gives up grey and down green, 5 gives up green and down grey, and 2 gives
    // both green. Every branch shows codeList[showCodePosition] through the device_current_code
    // format.
    private fun refreshUpDownBtn() {
        if (showCodePosition == 0) {
            tv_up.setTextColor(resources.getColor(R.color.colorWhite060))
            tv_down.setTextColor(resources.getColor(R.color.colorLightGreen))
            tv_current_code.text =
                String.format(getString(R.string.device_current_code), codeList[showCodePosition])
        } else if (showCodePosition == codeList.size - 1) {
            tv_up.setTextColor(resources.getColor(R.color.colorLightGreen))
            tv_down.setTextColor(resources.getColor(R.color.colorWhite060))
            tv_current_code.text =
                String.format(getString(R.string.device_current_code), codeList[showCodePosition])
        } else {
            tv_up.setTextColor(resources.getColor(R.color.colorLightGreen))
            tv_down.setTextColor(resources.getColor(R.color.colorLightGreen))
            tv_current_code.text =
                String.format(getString(R.string.device_current_code), codeList[showCodePosition])
        }

    }
}
