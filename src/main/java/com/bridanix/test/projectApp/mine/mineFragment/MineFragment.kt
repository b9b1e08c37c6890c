/*
 * Shows the current user's profile screen and sends its entries to other activities, leaving all
 * network work to MinePresenter. onActivityCreated relabels the two entries when AccountManager's
 * userType is 3, wires the click handlers, then creates the presenter and asks it for the personal
 * info. The presenter calls back into updatePersonalInfo or updateFailed for the info request, and
 * into clearUserInfo or logoutFailed for logout. AccountManager holds the shared state: userType
 * is read at click time to pick destinations and is overwritten when the info request succeeds.
 */
package com.bridanix.test.projectApp.mine.mineFragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bridanix.test.R
import com.bridanix.test.data.ack.UserInfoAck
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.projectApp.mine.about.AboutActivity
import com.bridanix.test.projectApp.mine.acceptenceHouse.AcceptencedHouseActivity
import com.bridanix.test.projectApp.mine.housesFeedbackList.HousesFeedbackListActivity
import com.bridanix.test.projectApp.mine.setting.SettingActivity
import com.bridanix.test.projectApp.mine.taskLists.TasksListActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.showDialog
import com.bridanix.test.utils.ext.showToast
import com.bridanix.test.utils.ext.toActivity
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.android.synthetic.main.fragment_mine.view.*

class MineFragment : Fragment() {
     // Assigned only in onActivityCreated, after the logout listener is set; logoutFunc would
     // throw if it ran before that assignment.
     lateinit var presenter: MinePresenter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the userType already stored in AccountManager; the request started below updates
        // it only later, and these labels are not set again when it does.
        if (AccountManager.getInstance().userType == 3) {
            requireView().firstText.text = "房屋反馈列表"
            requireView().secondText.text = "已关闭房屋反馈"
        }
        //初始化按键
        initBtn()
        //退出用户登录
        requireView().logoutBtn.setOnClickListener {
            logoutFunc()
        }
        //请求用户信息
        presenter = MinePresenter(this)
        presenter.getPersonalInfo()
    }

    private fun initBtn() {
        firstClick.setOnClickListener {
            // userType is read when the tap happens, so a value saved by updatePersonalInfo takes
            // effect here; for type 3 both entries open HousesFeedbackListActivity, with extra
            // "type" 1 here and 2 below.
            if (AccountManager.getInstance().userType == 3)
                Intent(this@MineFragment.context, HousesFeedbackListActivity::class.java).apply {
                    putExtra("type", 1)
                }.also{context?.startActivity(it)}
            else Intent(this@MineFragment.context, TasksListActivity::class.java).also {
                context?.startActivity(it)
            }
        }
        secondClick.setOnClickListener {
            if (AccountManager.getInstance().userType == 3)
                Intent(this@MineFragment.context, HousesFeedbackListActivity::class.java).apply {
                    putExtra("type", 2)
                }.also{context?.startActivity(it)}
            else Intent(this@MineFragment.context, AcceptencedHouseActivity::class.java).also {
                context?.startActivity(it)
            }
        }
        Log.i("**用户类型为：", AccountManager.getInstance().userType.toString())

        settingsLayout.setOnClickListener {
            Intent(this@MineFragment.context, SettingActivity::class.java).also {
                context?.startActivity(it)
            }
        }
        aboutLayout.setOnClickListener {
            toActivity(AboutActivity::class.java)
        }
    }

    fun logoutFunc(){
        presenter.logout()
    }


    //清除用户信息
    fun clearUserInfo(){
        // The login screen is started and the host activity finished before the stored account is
        // cleared; the cast assumes this fragment is hosted by MainActivity.
        showToast("退出登录成功")
        startActivity(Intent(this@MineFragment.context, LoginActivity::class.java))
        (this@MineFragment.context as MainActivity).finish()
        AccountManager.getInstance().logout()
        Log.i("***退出登录成功","***退出登录成功")
    }
    //退出登录发生错误
    fun logoutFailed(err : String){
        showDialog(err,"退出登录失败")
        Log.i("***退出登录失败",err)
    }


    //请求成功时，更新用户信息
    fun updatePersonalInfo(personalInfo: UserInfoAck.MessageBody) {
        requireView().nameText.text = personalInfo.name
        // Only type 1 shows a sale name; other types hide the view with INVISIBLE, which keeps its
        // space in the layout.
        if (personalInfo.type == 1) requireView().saleText.text = personalInfo.isvName
        else requireView().saleText.visibility = View.INVISIBLE
        when (personalInfo.type) {
            1 -> requireView().roleText.text = "安装工"
            2 -> requireView().roleText.text = "项目经理"
            3 -> requireView().roleText.text = "技术支持"
            else -> {
            }
        }
        // Stores the server's type so later taps in initBtn route by it; a type outside 1 to 3
        // leaves roleText unchanged but is still stored.
        AccountManager.getInstance().userType = personalInfo.type
    }

    //请求失败
    fun updateFailed(code: Int, err: String) {
        // code and err are dropped; the user only sees a fixed message.
        showToast("获取个人信息失败")
    }
}
