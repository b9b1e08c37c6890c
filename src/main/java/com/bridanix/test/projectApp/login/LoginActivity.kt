/*
 * Drives the login screen, which has two modes: phone number plus password, or phone number plus
 * SMS verification code. Text watchers on the three inputs call changeLoginBtn after every edit,
 * and it enables or dims the send-code and login buttons for the current mode. switchLoginType
 * flips the mode in two places at once: the local logType and presenter.loginType. Requesting a
 * code starts a 60-second countdown on the send button before the presenter is called. After that,
 * the presenter reports back through loginFailed, navigateToHome and the GetVertifyCodeView
 * callbacks.
 */
package com.bridanix.test.projectApp.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeView
import com.bridanix.test.projectApp.login.forgetPassword.ForgetPasswordActivity
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.isMatch
import com.bridanix.test.utils.ext.showToast
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity(),GetVertifyCodeView {

    // Login mode as validation sees it: 1 for password, 2 for verification code. switchLoginType
    // keeps it paired with presenter.loginType, where 0 means password and 1 means code.
    private var logType = 1

    //正则表达式
    private val phoneRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3])|(17[5-8])|(18[0-9]))\\d{8}$"
    private val passwordRegex = "^(?=.*\\d)(?=.*[A-Za-z]).{6,16}$"
    // Describes six consecutive digits; it is checked only in code mode, before the login request.
    private val codeRegex = "[0-9]{6}"

    private lateinit var loadingLayout: LoadingLayout

    lateinit var presenter: LoginPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        try {
            // The presenter is built before any listener is attached, since changeLoginBtn reads
            // presenter.loginType.
            presenter = LoginPresenter(this, this)

            forgotPwd.setOnClickListener {
                goForgetPassword()
            }

            loginType.setOnClickListener {
                switchLoginType()
            }

            pwdVisible.setOnClickListener {
                switchPwdVisible()
            }

            login.setOnClickListener {
                valiDataLogin()
            }

            applyVerifyCode.setOnClickListener {
                valiVerfityCode()
            }

            // All three watchers do the same thing: after each edit they re-run the button-state
            // check for whichever mode is active.
            accountEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    changeLoginBtn()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })

            passwordEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    changeLoginBtn()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })

            verifyCodeEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    changeLoginBtn()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })

            // The loading overlay is only shown or hidden after this point, from the login and
            // verification-code paths.
            loadingLayout = addLoadingLyToRoot(true)

        } catch (e: Exception) {
            showToast(e)
            Log.i("**the err token is ", e.message)
        }
    }

    // Counts down 60000 ms in 1000 ms ticks. At 59000 ms left, the button reads "59s 已发送" and
    // stays disabled; onFinish re-enables it and restores the original label.
    private val countDownTimer = object : CountDownTimer(1 * 60 * 1000, 1000) {
        override fun onFinish() {
            vertifyCodeVailable(true)
            applyVerifyCode.setText(resources.getString(R.string.send_verify_code))
        }

        override fun onTick(millisUntilFinished: Long) {
            var time = (millisUntilFinished / 1000).toString()
            applyVerifyCode.setText("${time}s 已发送")
            vertifyCodeVailable(false)
        }

    }

    override fun onDestroy() {
        // The timer is cancelled before teardown so its ticks stop updating applyVerifyCode once
        // the activity is gone.
        countDownTimer.cancel()
        super.onDestroy()
        Logs.d(this, "**onDestroy")
    }

    // Toggles both clickability and opacity: dimmed to 0.4 while unavailable.
    private fun vertifyCodeVailable(isVailable: Boolean) {
        if (isVailable) {
            applyVerifyCode.isClickable = true
            applyVerifyCode.alpha = 1F
        } else {
            applyVerifyCode.isClickable = false
            applyVerifyCode.alpha = 0.4F
        }

    }

    // Same pattern as the send button, but dimmed to 0.5.
    private fun loginBtnVailable(isLogin: Boolean) {
        if (isLogin) {
            login.isClickable = true
            login.alpha = 1F
        } else {
            login.isClickable = false
            login.alpha = 0.5F
        }
    }

    private fun changeLoginBtn() {
        // Code mode needs an 11-character account to allow sending a code, and also a non-empty
        // code to allow login. Password mode needs an 11-character account and a non-empty
        // password. Only the length is checked here; the format is checked again on submit.
        when (presenter.loginType) {
            1 -> {
                if (accountEt.text.length == 11) {
                    vertifyCodeVailable(true)
                } else {
                    vertifyCodeVailable(false)
                }

                if (accountEt.text.length == 11 && verifyCodeEt.text.length != 0) {
                    loginBtnVailable(true)
                } else {
                    loginBtnVailable(false)
                }
            }
            0 -> {
                if (accountEt.text.length == 11 && passwordEt.text.length != 0) {
                    loginBtnVailable(true)
                } else {
                    loginBtnVailable(false)
                }
            }
        }
    }

    private fun switchLoginType() {
        // Each branch swaps which input group is visible, updates both mode variables together and
        // relabels the toggle. The buttons are then re-evaluated so their state matches the newly
        // shown inputs.
        when (presenter.loginType) {
            0 -> {
                verifyCodeTv.visibility = View.VISIBLE
                verifyCodeEt.visibility = View.VISIBLE
                applyVerifyCode.visibility = View.VISIBLE

                passwordTv.visibility = View.GONE
                passwordEt.visibility = View.GONE
                pwdVisible.visibility = View.GONE

                logType = 2
                loginType.setText(R.string.ac_pw_login)
                presenter.loginType = 1


            }
            else -> {
                passwordTv.visibility = View.VISIBLE
                passwordEt.visibility = View.VISIBLE
                pwdVisible.visibility = View.VISIBLE

                verifyCodeTv.visibility = View.GONE
                verifyCodeEt.visibility = View.GONE
                applyVerifyCode.visibility = View.GONE

                logType = 1
                loginType.setText(R.string.msg_login)
                presenter.loginType = 0
            }
        }
        changeLoginBtn()

    }

    private fun switchPwdVisible() {
        // A non-null transformation means the password is currently masked. Clearing it shows
        // plain text; setting a PasswordTransformationMethod masks it again.
        val method = passwordEt.transformationMethod
        if (method != null) {
            pwdVisible.setImageResource(R.drawable.visible)
            passwordEt.transformationMethod = null
        } else {
            pwdVisible.setImageResource(R.drawable.invisible)
            passwordEt.transformationMethod = PasswordTransformationMethod()
        }

        //移动光标位置
        passwordEt.setSelection(passwordEt.getText().toString().length)
    }

    private fun valiVerfityCode() {

        // The pattern allows a three-character prefix and then eight digits, so "13812345678"
        // passes as "138" followed by eight digits. The countdown starts before the request is
        // sent, which disables the button at once.
        if (accountEt.text.toString().isMatch(phoneRegex)) {
            countDownTimer.start()
            presenter.valiVertifyCode(accountEt.text.toString())
        } else {
            showToast(R.string.account_mismatch)
            Log.i("**手机号不正确", "**手机号不正确")
        }
    }

    private fun goForgetPassword() {
        startActivity(Intent(this, ForgetPasswordActivity::class.java))
    }

    private fun valiDataLogin() {
        Log.i("*******传入数据","*******传入数据")
        //验证手机号
        if (!accountEt.text.toString().isMatch(phoneRegex)){
            showToast(R.string.phone_mismatch)
            return
        }

        // The code format is checked only in code mode; password content is passed on without a
        // check here.
        if (logType == 2){
            if (!verifyCodeEt.text.toString().isMatch(codeRegex)){
                showToast(R.string.verify_code_mismatch)
                return
            }
        }

        // The third argument tells the presenter which credential it is receiving: 1 for password,
        // 2 for verification code.
        if (logType == 1){
            presenter.validata(accountEt.text.toString(),passwordEt.text.toString(),1)
        }else{
            presenter.validata(accountEt.text.toString(),verifyCodeEt.text.toString(),2)
        }

        // The overlay stays up until the presenter calls loginFailed or navigateToHome.
        loadingLayout.show(R.string.loading)
    }

    fun loginFailed(err: String?) {
        loadingLayout.hide()
        // The message must be non-null, because the !! throws a NullPointerException otherwise.
        showToast(err!!)
    }

    fun navigateToHome() {
        loadingLayout.hide()

        showToast("登录成功")
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen, so Back from the home screen does not return to it.
        finish()
    }

    fun refreshSuccess() {
        // Unlike navigateToHome, this keeps the login activity in the back stack.
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun refreshFailed() {}

    override fun vertificationCodeErr(err: String) {
        // Reported by the verification-code request; hides the overlay and shows the error text.
        loadingLayout.hide()
        showToast(err)
    }

    override fun sendVertifySuccess() {
        loadingLayout.hide()
        showToast(R.string.code_send)
    }
}
