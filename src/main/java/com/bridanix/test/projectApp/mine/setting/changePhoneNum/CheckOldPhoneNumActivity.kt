/*
 * Screen that confirms the current phone number before the user switches to a new one. The old
 * number is filled in from AccountManager. Asking for a code starts a 60-second countdown that
 * locks the send button, and the user then types the code. The next button is enabled by a length
 * check. Pressing it re-checks both fields by regex, hands them to CheckOldPhoneNumPresenter and
 * shows a loading layout that the result callbacks hide. Success opens ChangeToPhoneNumActivity.
 */
package com.bridanix.test.projectApp.mine.setting.changePhoneNum

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.isMatch
import kotlinx.android.synthetic.main.activity_change_to_phone_num.*

class CheckOldPhoneNumActivity : ToolBarActivity() {

    // Eleven digits with a fixed set of prefixes, e.g. 13812345678 matches as 13, then 8, then
    // eight more digits.
    private val phoneRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3])|(17[5-8])|(18[0-9]))\\d{8}$"

    private val codeRegex = "[0-9]{6}"

    private lateinit var presenter: CheckOldPhoneNumPresenter

    private lateinit var loadingLayout: LoadingLayout

    override fun getLayoutRes() = R.layout.activity_change_to_phone_num

    override fun initView() {
        toolBarBuilder.setTitle("换绑手机")
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        loadingLayout = addLoadingLyToRoot()
        presenter = CheckOldPhoneNumPresenter(this)

        oldPhone1.setText(AccountManager.getInstance().account)

        // Only the code field has a watcher, so edits to the phone field alone do not update the
        // next button.
        oldPhoneVertifyText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textInputListener()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        getVertifyCode.apply {
            alpha = 1.0f//设置按钮透明度
            isClickable = true
        }

        getVertifyCode.setOnClickListener { getVertifyCode() }
        goToNewPhone.setOnClickListener {
            nextBtnClick()
        }
    }

    private fun nextBtnClick() {
        // The button state checks only length and non-emptiness, so the full patterns are checked
        // again here.
        if (!oldPhone1.text.toString().isMatch(phoneRegex)) {
            showToast(resources.getString(R.string.phone_mismatch))
            return
        }
        if (!oldPhoneVertifyText.text.toString().isMatch(codeRegex)) {
            showToast(resources.getString(R.string.verify_code_mismatch))
            return
        }
        presenter.checkOldNumber(oldPhoneVertifyText.text.toString(), oldPhone1.text.toString())
        // The loading layout stays until checkOldPhoneNumOK or checkOldPhoneNumFailed hides it.
        loadingLayout.show(R.string.loading)
    }

    private fun vertifyBtnVailable(vailable: Boolean) {
        getVertifyCode.alpha = if (vailable) 1.0f else 0.5f//设置按钮透明度
        getVertifyCode.isClickable = vailable
    }

    /**
     * 验证按钮是否可用
     * vailable 是否可用
     */
    private fun nextBtnVailable(vailable: Boolean) {
        if (vailable) {
            goToNewPhone.alpha = 1.0f//设置按钮透明度
            goToNewPhone.isClickable = true
        } else {
            goToNewPhone.alpha = 0.5f//设置按钮透明度
            goToNewPhone.isClickable = false
        }

    }

    private fun textInputListener() {

        // Needs a non-empty code and a phone text of exactly 11 characters; the code's length and
        // digits are left to nextBtnClick.
        if (oldPhoneVertifyText.text.isNotEmpty() && oldPhone1.text.toString().length == 11) {
            nextBtnVailable(true)
        } else {
            nextBtnVailable(false)
        }
    }

    private fun getVertifyCode() {
        if (oldPhone1.text.toString().isMatch(phoneRegex)) {
            // The countdown starts before the request and runs whatever the request's outcome.
            countDownTimer.start()
            presenter.getVertifyCode(oldPhone1.text.toString())
        } else {
            // An invalid number is only logged; the user sees no message.
            Log.i("**手机号不正确", "**手机号不正确")
        }
    }

    fun GetCodeFailed(err: String) {
        showToast("获取验证码失败")
    }

    fun getCodeSuccess() {
        showToast(resources.getString(R.string.code_send))
    }

    fun checkOldPhoneNumOK() {
        loadingLayout.hide()
        startActivity(Intent(this, ChangeToPhoneNumActivity::class.java))
    }

    fun checkOldPhoneNumFailed(err: String) {
        loadingLayout.hide()
        showToast(err)
    }

    override fun onDestroy() {
        // Stopping the timer keeps its callbacks from touching views after the activity is gone.
        countDownTimer.cancel()
        super.onDestroy()
    }


    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            vertifyBtnVailable(true)
            getVertifyCode.text = resources.getString(R.string.send_verify_code)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, e.g. 59500 ms left shows "59s"; the send button is
            // disabled again on every tick.
            val second = millisUntilFinished / 1000
            getVertifyCode.text = second.toString() + "s 已发送"
            vertifyBtnVailable(false)
        }


    }
}
