/*
 * Shows six remote-type tiles, each a square sized from the screen width. Five of the tiles open
 * ChooseBrandActivity with an integer "type" from 0 to 4. The sixth tile opens
 * AddCustomRemoteActivity directly. initView sets the toolbar title, then sizes the tiles, then
 * attaches the click listeners.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add

import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.chooseBrand.ChooseBrandActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.custom.AddCustomRemoteActivity
import com.bridanix.test.utils.DensityUtil
import com.bridanix.test.utils.ext.toActivity

class ChooseRemoteTypeActivity : ToolBarActivity() {

    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.device_choose_remote))
        initUIView()
        setListener()
    }

    private fun initUIView() {
        // 动态计算tv宽高
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // The side of each square tile is the screen width divided by 3.5, truncated to an int.
        // For example, a width of 1080 px gives 308.57, so 308 px.
        val size = (dm.widthPixels / 3.5).toInt()
        val lp = LinearLayout.LayoutParams(size, size)
        // One LayoutParams instance, with a 5dp margin on every side, is assigned to all six
        // tiles. Changing it through any one tile therefore changes the size of all of them.
        lp.setMargins(DensityUtil.dp2px(this,5f),DensityUtil.dp2px(this,5f),DensityUtil.dp2px(this,5f),DensityUtil.dp2px(this,5f))
        findViewById<TextView>(R.id.tv_add_air_conditional).layoutParams = lp
        findViewById<TextView>(R.id.tv_add_tv).layoutParams = lp
        findViewById<TextView>(R.id.tv_add_set_top_box).layoutParams = lp
        findViewById<TextView>(R.id.tv_add_projector).layoutParams = lp
        findViewById<TextView>(R.id.tv_add_video).layoutParams = lp
        findViewById<TextView>(R.id.tv_add_customize).layoutParams = lp
    }

    fun setListener() {
        // 空调
        findViewById<TextView>(R.id.tv_add_air_conditional).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // ChooseBrandActivity.intentToMatchTypeUI maps these codes to screens: 0 goes to
                // ACActivity, 1 and 2 go to TVActivity with different deviceType values, 3 goes to
                // ProjectorActivity and 4 goes to VideoActivity. The numbers here must stay in
                // step with that mapping.
                intentToChooseType(0)
            }
        })
        // 电视
        findViewById<TextView>(R.id.tv_add_tv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                intentToChooseType(1)
            }
        })
        // 点播盒
        findViewById<TextView>(R.id.tv_add_set_top_box).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                intentToChooseType(2)
            }
        })
        // 投影仪
        findViewById<TextView>(R.id.tv_add_projector).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                intentToChooseType(3)
            }
        })
        // 其他影音
        findViewById<TextView>(R.id.tv_add_video).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                intentToChooseType(4)
            }
        })
        // 自定义
        findViewById<TextView>(R.id.tv_add_customize).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The custom tile skips brand and model selection and never passes a "type".
                toActivity(this@ChooseRemoteTypeActivity,AddCustomRemoteActivity::class.java)
            }
        })

    }

    /**
     * The "type" extra key must match the getIntExtra("type", 0) call in ChooseBrandActivity.init.
     * A missing extra is read there as 0.
     */
    private fun intentToChooseType(type:Int) {
        val intent = Intent(this,ChooseBrandActivity::class.java)
        intent.putExtra("type",type)
        startActivity(intent)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_choose_remote_layout
    }
}
