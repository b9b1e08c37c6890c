/*
 * Shows an infrared remote's video control screen with a play/pause toggle and, when opened from
 * device pairing, a bottom panel for stepping through candidate codes one at a time. initView
 * reads the matchCode extra, fills codeList, adjusts the layout for the chosen mode, then calls
 * setListener to wire the clicks. showCodePosition is the shared index into codeList. The up and
 * down handlers change it, and refreshUpDownBtn redraws the button colours and the current code
 * from it. Confirming a code opens DownloadCodeLibraryActivity.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.video

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.downloadCode.DownloadCodeLibraryActivity
import com.bridanix.test.utils.DensityUtil
import com.bridanix.test.utils.ext.toActivity

class VideoActivity : ToolBarActivity() {

    // 标记是否设备配对进入
    private var matchCode = false
    // 是否正在播放
    private var isPlay = false
    // 当前显示的码的位置
    private var showCodePosition = 0
    // 多条
    private lateinit var codeList: ArrayList<String>

    /**
     * Supplies the layout that ToolBarActivity inflates for this screen.
     */
    override fun getLayoutRes(): Int {
        return R.layout.device_remote_video_layout
    }

    override fun initView() {
        getToolBarBuilder().setTitle(R.string.device_video)
        // 是否匹配进入
        matchCode = intent.getBooleanExtra("matchCode", false)
        // The list is rebuilt on every initView call with six entries, so valid positions are 0 to
        // 5.
        codeList = ArrayList()
        codeList.add("15656565")
        codeList.add("65156565")
        codeList.add("56156565")
        codeList.add("75651565")
        codeList.add("95656564")
        codeList.add("85656575")

        // Pairing mode shows the bottom code panel and the directions text, and sets a 95dp bottom
        // margin on the video area, converted to pixels by DensityUtil.
        if (matchCode) {
            val in_bottom_layout = findViewById<View>(R.id.in_bottom_layout)
            in_bottom_layout.visibility = View.VISIBLE
            getToolBarBuilder().setRightText(R.string.device_remote_directions_for_use)
            // The params are edited and then assigned back, because assigning layoutParams is what
            // applies the new margin to the view.
            val params =
                findViewById<RelativeLayout>(R.id.rl_video_layout).layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = DensityUtil.dp2px(this, 95f)
            findViewById<RelativeLayout>(R.id.rl_video_layout).layoutParams = params
            // 刷新上下页按钮
            refreshUpDownBtn()
        } else {
            getToolBarBuilder().setRightIconRes(R.drawable.icon_more)
        }

        // The toggle only flips isPlay and swaps the icon, which shows pause while playing and
        // play while stopped.
        findViewById<ImageView>(R.id.iv_play_pause).setOnClickListener {
            // 切换播放状态
            isPlay = !isPlay
            if (isPlay) {
                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.drawable.icn_pause)
            } else {
                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.drawable.icn_play)
            }

        }
        // This runs after codeList is filled, because the down handler reads codeList.size.
        setListener()
    }

    private fun setListener() {
        // Applying the code opens DownloadCodeLibraryActivity through the toActivity extension.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            //应用该组码
            toActivity(this, DownloadCodeLibraryActivity::class.java)
        }

        // The right toolbar area opens the instructions dialog only in pairing mode.
        getToolBarBuilder().setRightLayoutClick {
            // 更多
            if (matchCode) {
                InstructionsDialog(this).showInstructionsDialog()
            }
        }

        // Going up stops at index 0, so the position never goes negative.
        findViewById<TextView>(R.id.tv_up).setOnClickListener {
            if (showCodePosition > 0) {
                showCodePosition--
                // 更新
                refreshUpDownBtn()
            }
        }
        // Going down stops at the last index. With six entries at position 5, the check 5 < 5
        // fails and nothing changes.
        findViewById<TextView>(R.id.tv_down).setOnClickListener {
            if (showCodePosition < codeList.size - 1) {
                showCodePosition++
                refreshUpDownBtn()
            }
        }
    }


    /**
     * 刷新上下页按钮点击和文字状态
     */
    private fun refreshUpDownBtn() {
        // At the first position, up is dimmed and down is green. At the last position it is the
        // reverse. In between, both are green.
        if (showCodePosition == 0) {
            findViewById<TextView>(R.id.tv_up).setTextColor(resources.getColor(R.color.colorWhite060))
            findViewById<TextView>(R.id.tv_down).setTextColor(resources.getColor(R.color.colorLightGreen))
            // Fills the device_current_code format string with the code at the current position.
            findViewById<TextView>(R.id.tv_current_code).text = String.format(getString(R.string.device_current_code), codeList[showCodePosition])
        } else if (showCodePosition == codeList.size - 1) {
            findViewById<TextView>(R.id.tv_up).setTextColor(resources.getColor(R.color.colorLightGreen))
            findViewById<TextView>(R.id.tv_down).setTextColor(resources.getColor(R.color.colorWhite060))
            findViewById<TextView>(R.id.tv_current_code).text = String.format(getString(R.string.device_current_code), codeList[showCodePosition])
        } else {
            findViewById<TextView>(R.id.tv_up).setTextColor(resources.getColor(R.color.colorLightGreen))
            findViewById<TextView>(R.id.tv_down).setTextColor(resources.getColor(R.color.colorLightGreen))
            findViewById<TextView>(R.id.tv_current_code).text = String.format(getString(R.string.device_current_code), codeList[showCodePosition])
        }
    }
}
