/*
 * Shows a projector remote screen that runs in one of two modes, chosen by the "matchCode" intent
 * extra. In matching mode it shows the bottom panel, moves the volume block up, offers a
 * usage-instructions action in the toolbar, and lets the user step through a fixed list of six
 * codes. In the other mode the toolbar shows a more icon, and its click does nothing here. The up
 * and down handlers change showCodePosition and then call refreshUpDownBtn, which repaints both
 * buttons and the code label from that index.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.projector

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.downloadCode.DownloadCodeLibraryActivity
import com.bridanix.test.utils.DensityUtil
import com.bridanix.test.utils.ext.toActivity

/**
 * 投影仪遥控 页面
 */
class ProjectorActivity : ToolBarActivity() {


    /**
     * Read once in initView. The toolbar's right action opens the instructions dialog only while
     * this is true.
     */
    private var matchCode = false

    /**
     * Index into codeList of the code now shown. The up/down guards keep it from 0 to
     * codeList.size - 1, which is 0 to 5 for the six codes here.
     */
    private var showCodePosition = 0//显示第几条编码

    private lateinit var codeList: ArrayList<String>

    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.device_projector))
        matchCode = intent.getBooleanExtra("matchCode", false)
        codeList = arrayListOf()

        codeList.add("15656565")
        codeList.add("65156565")
        codeList.add("56156565")
        codeList.add("75651565")
        codeList.add("95656564")
        codeList.add("85656575")

        if (matchCode) {
            this.findViewById<View>(R.id.in_bottom_layout).visibility = View.VISIBLE
            toolBarBuilder.setRightText(R.string.device_remote_directions_for_use)

            // Sets a 95dp bottom margin on the volume block, converted to pixels for the screen
            // density, so it sits above the bottom panel shown just before. The params are
            // assigned back so the layout picks up the change.
            val layoutParams = findViewById<RelativeLayout>(R.id.rl_vol).layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = DensityUtil.dp2px(this, 95f)
            findViewById<RelativeLayout>(R.id.rl_vol).layoutParams = layoutParams

            // Draws the starting state at index 0: up dimmed, down green, and the first code in
            // the label.
            refreshUpDownBtn()
        } else {
            toolBarBuilder.setRightIconRes(R.drawable.icon_more)
        }
        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            toActivity(DownloadCodeLibraryActivity::class.java)
        }

        toolBarBuilder.setRightLayoutClick {
            if (matchCode) {
                InstructionsDialog(this).showInstructionsDialog()//操作说明
            }
        }

        //点击上一个
        findViewById<TextView>(R.id.tv_up).setOnClickListener {
            // At index 0 a press on up changes nothing, not even the colours.
            if (showCodePosition > 0) {
                showCodePosition--
                refreshUpDownBtn()
            }
        }

        //点击下一个
        findViewById<TextView>(R.id.tv_down).setOnClickListener {
            // With six codes, down moves the index to at most 5 and ignores later presses.
            if (showCodePosition < codeList.size - 1) {
                showCodePosition++
                refreshUpDownBtn()
            }
        }
    }

    private fun refreshUpDownBtn() {
        // Dims the button at whichever end the index has reached and makes the other green. Every
        // branch writes codeList[showCodePosition] into the device_current_code format string. For
        // example, index 5 takes the second branch and dims down, while index 2 takes the last
        // branch and leaves both green.
        if (showCodePosition == 0) {
            //不能点击上一个
            findViewById<TextView>(R.id.tv_up).setTextColor(resources.getColor(R.color.colorWhite060))
            findViewById<TextView>(R.id.tv_down).setTextColor(resources.getColor(R.color.colorLightGreen))
            findViewById<TextView>(R.id.tv_current_code).text = String.format(getString(R.string.device_current_code), codeList[showCodePosition])
        } else if (showCodePosition == codeList.size - 1) {
            //不能点击下一个
            findViewById<TextView>(R.id.tv_up).setTextColor(resources.getColor(R.color.colorLightGreen))
            findViewById<TextView>(R.id.tv_down).setTextColor(resources.getColor(R.color.colorWhite060))
            findViewById<TextView>(R.id.tv_current_code).text = String.format(getString(R.string.device_current_code), codeList[showCodePosition])
        } else {
            findViewById<TextView>(R.id.tv_up).setTextColor(resources.getColor(R.color.colorLightGreen))
            findViewById<TextView>(R.id.tv_down).setTextColor(resources.getColor(R.color.colorLightGreen))
            findViewById<TextView>(R.id.tv_current_code).text = String.format(getString(R.string.device_current_code), codeList[showCodePosition])

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.device_remote_projector_layout
    }

}
