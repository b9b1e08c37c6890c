/*
 * Builds the settings screen from three views. Tapping the first text view opens a bottom menu for
 * choosing how to change the password, and tapping the verification-code layout opens the
 * phone-number change flow. A third text view shows the account held by AccountManager. The
 * password menu maps the tapped item's position to one of two activities and closes itself after
 * any item tap.
 */
package com.bridanix.test.projectApp.mine.setting

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.mine.setting.changePassword.BottomMenuDialog
import com.bridanix.test.projectApp.mine.setting.changePassword.oldToNewPW.OldPWtoNewPWActivity
import com.bridanix.test.projectApp.mine.setting.changePassword.vertifyCodeToNewPW.PhoneCodeToNewPWActivity
import com.bridanix.test.projectApp.mine.setting.changePhoneNum.CheckOldPhoneNumActivity
import com.bridanix.test.utils.AccountManager

class SettingActivity: ToolBarActivity() {
    override fun initView() {
        toolBarBuilder.setTitle("设置")
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        //修改密码
        (findViewById(R.id.oldPhone0) as TextView).setOnClickListener {
            selectChangePasswordWay()
        }

        (findViewById(R.id.getVertifyCodeLayout) as LinearLayout).setOnClickListener {
            goToChangePhonePage()
        }

        (findViewById(R.id.oldPhoneText) as TextView).text =AccountManager.getInstance().account

    }
    /**
     * The order of the two strings fixes the positions handled below: index 0 is the old-password
     * route and index 1 is the phone-code route.
     */
    fun selectChangePasswordWay(){//显示修改密码方式选择框
        val dialog = BottomMenuDialog(this,
                arrayOf(
                        resources.getString(R.string.throughOldPW),
                        resources.getString(R.string.throughPhoneNum)))
        dialog.setTitle(resources.getString(R.string.selectStyleOfChangePw))
        dialog.setClickItemDismiss(true)
        // The last button closes the menu without starting any activity.
        dialog.setLastBtnClick {
            dialog.dismiss() }
        dialog.show()
        // The listener is attached after show(). A position other than 0 or 1 starts nothing but
        // still dismisses the dialog.
        dialog.setOnItemClickListener { _, _, position, _ ->
            when(position){
                0 -> {
                    val intent= Intent(this,OldPWtoNewPWActivity::class.java)
                    startActivity(intent)
                }
                1 -> {
                    val intent=Intent(this,PhoneCodeToNewPWActivity::class.java)
                    startActivity(intent)
                }
            }
            dialog.dismiss()
        }
    }
    fun goToChangePhonePage(){
        val intent=Intent(this,CheckOldPhoneNumActivity::class.java)
        startActivity(intent)
    }
    override fun getLayoutRes(): Int = R.layout.activity_setting

}
