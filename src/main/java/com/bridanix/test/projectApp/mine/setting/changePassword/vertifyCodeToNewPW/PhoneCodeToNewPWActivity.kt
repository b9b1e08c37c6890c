/*
 * Screen for setting a new password using a verification code sent to the logged-in account's
 * phone. initView does four things: it links the three input fields to one shared check that
 * enables the reset button, shows the masked account, binds the presenter, and sets the click
 * handlers. The code request and the reset request both go through that presenter. A 60-second
 * countdown disables the send-code button after each tap and is cancelled in onDestroy. The reset
 * click checks the format, the code and the match locally, then calls the presenter and shows the
 * loading layout; passwordChangeFailed or passwordChangeSuccess hides it again, and success logs
 * the user out and opens LoginActivity.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword.vertifyCodeToNewPW

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log

import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeView
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.CommentUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.isMatch

import kotlinx.android.synthetic.main.activity_phone_code_to_newpw.*

class PhoneCodeToNewPWActivity : ToolBarActivity(),
    GetVertifyCodeView {
    private val phoneRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3])|(17[5-8])|(18[0-9]))\\d{8}\$"
    private val passwordRegex = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{8,16}\$";
    // Six ASCII digits; used for the verification-code check in changeBtnClick.
    private val codeRegex = "[0-9]{6}"

    private lateinit var presenter: PhoneCodeToNewPWPresenter
    // Created in initView, shown when the reset request is sent, and hidden by
    // passwordChangeFailed and passwordChangeSuccess.
    private lateinit var loadingLayout: LoadingLayout

    // Runs for 60 s with a tick every second; it is created once with the activity, so each tap
    // restarts this same timer.
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            requestCode.alpha = 1f
            requestCode.text = resources.getString(R.string.send_verify_code)
            requestCode.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates the remaining time, so 59400 ms left shows as 59s.
            requestCode.text ="${millisUntilFinished/1000}s 已发送"
            requestCode.alpha = 0.5f
            requestCode.isClickable = false
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_phone_code_to_newpw
    }

    override fun initView() {
        toolBarBuilder.setTitle("修改密码")
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))

        loadingLayout = addLoadingLyToRoot(true)

        // The presenter has to be set here, before any listener below can fire, because the click
        // handlers call into it.
        presenter = PhoneCodeToNewPWPresenter()
        presenter.PhoneCodeToNewPWPresenter(this, this)

        pwdVisible.setOnClickListener {switchPwdVisible()}
        confirmVisible.setOnClickListener {switchConfirmPwdVisible()}

        // All three watchers call the same check, so the button state is recomputed after every
        // edit in any of the fields.
        verifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeBtnVailable()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        newPWD.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeBtnVailable()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        confirmPWD.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeBtnVailable()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Show the account with its middle digits masked
        val account =  AccountManager.getInstance().account
        // Expects the account to have at least 11 characters, since substring throws otherwise;
        // for 12345678901 it appends 123****8901.
        sendText.text = sendText.text.toString() + account.substring(0, 3) + "****" + account.substring(7, 11)

        requestCode.setOnClickListener {
            requestVertifyCode()
        }

        resetPwd.setOnClickListener {
            changeBtnClick()
        }
    }

    private fun requestVertifyCode() {
        // The countdown starts before the request is made, so the button stays disabled for 60 s
        // whether or not the code is actually sent.
        countDownTimer.start()
        presenter.getVertifyCode(AccountManager.getInstance().account)
    }

    private fun switchPwdVisible() {
        // A non-null method means the field is currently masked: this branch reveals it, and the
        // else branch masks it again.
        if (newPWD.transformationMethod != null) {
            pwdVisible.setImageResource(R.drawable.visible)
            newPWD.transformationMethod = null
        } else {
            pwdVisible.setImageResource(R.drawable.invisible)
            newPWD.transformationMethod = PasswordTransformationMethod()
        }
        // Puts the cursor back at the end of the text after the display mode changes.
        newPWD.setSelection(newPWD.text.toString().length)
    }

    // Same toggle as switchPwdVisible, applied to the confirmation field and its icon.
    private fun switchConfirmPwdVisible() {
        if (confirmPWD.transformationMethod != null) {
            confirmVisible.setImageResource(R.drawable.visible)
            confirmPWD.transformationMethod = null
        } else {
            confirmVisible.setImageResource(R.drawable.invisible)
            confirmPWD.transformationMethod = PasswordTransformationMethod()
        }
        confirmPWD.setSelection(confirmPWD.text.toString().length)
    }

    private fun changeBtnVailable() {
        // Only checks that each field is non-empty; the formats are checked on click in
        // changeBtnClick.
        if (newPWD.text.isNullOrEmpty() || confirmPWD.text.isNullOrEmpty() || verifyCode.text.isNullOrEmpty()) {
            resetPwd.isClickable = false
            resetPwd.alpha = 0.5f
            return
        }

        resetPwd.isClickable = true
        resetPwd.alpha = 1f
    }


    private fun changeBtnClick() {
        // The checks run in this order and stop at the first failure, each with its own toast:
        // password format, then the six-digit code, then whether the two passwords match.
        if (!CommentUtil.PwdFormat(newPWD.text.toString())) {
            showToast(resources.getString(R.string.password_type_mismatch))
            return
        }

        if (!verifyCode.text.toString().isMatch(codeRegex)) {
            showToast(resources.getString(R.string.verify_code_mismatch))
            return
        }

        if (newPWD.text.toString() != confirmPWD.text.toString()) {
            showToast(resources.getString(R.string.twice_pwd_different))
            return
        }

        presenter.sendChangePWRequest(newPWD.text.toString(), verifyCode.text.toString())
        // The loading layout stays up until passwordChangeFailed or passwordChangeSuccess hides
        // it.
        loadingLayout.show(resources.getString(R.string.loading))
    }

    override fun vertificationCodeErr(err: String) {
        showToast(err)
        Log.i("**手机号不正确", "**手机号不正确")
    }

    override fun sendVertifySuccess() {
        showToast(resources.getString(R.string.code_send))
        Log.i("**手机号不正确", "**手机号不正确")
    }

    fun passwordChangeFailed(err: String) {
        loadingLayout.hide()
        showToast(err)
    }

    fun passwordChangeSuccess() {
        loadingLayout.hide()
        showToast("密码修改成功")
        // Clears the current login through AccountManager before LoginActivity is opened.
        AccountManager.getInstance().logout()
        val intent = Intent()
        intent.setClass(this, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every activity in the task before LoginActivity starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        this.startActivity(intent)
    }

    override fun onDestroy() {
        // Stops the countdown so that onTick and onFinish no longer touch this activity's views
        // after it is destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
