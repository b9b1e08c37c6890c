/*
 * Lets a user reset a forgotten password with a phone number, a verification code requested for
 * that number, and a new password typed twice. Text watchers on the four inputs enable or dim the
 * two buttons as the user types. Tapping the request button checks the number, starts a 60-second
 * lockout and asks the presenter to send a code. Tapping reset runs the local checks in a fixed
 * order, then hands the values to the presenter and shows a loading overlay. The presenter reports
 * back through the four public callbacks, which hide the overlay and either show a toast or return
 * to login.
 */
package com.bridanix.test.projectApp.login.forgetPassword

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.utils.CommentUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.isMatch
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity: ToolBarActivity() {
    private lateinit var loadingLayout: LoadingLayout
    // Created in initView, so nothing may touch it before initView has run.
    lateinit var presenter: ForgetPasswordPresenter

    // Accepts exactly eleven digits whose leading digits fall in the listed prefixes; used both
    // before requesting a code and before resetting.
    private val phoneRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3])|(17[5-8])|(18[0-9]))\\d{8}$"
    private val passwordRegex = "^(?=.*\\d)(?=.*[A-Za-z]).{6,16}$"
    private val PASSWORD_REGEX = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,16}$"
    // Six digits, checked only when reset is tapped.
    private val codeRegex = "[0-9]{6}"
    // Runs for 60 seconds and ticks once per second, locking the request button so codes cannot be
    // requested repeatedly.
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, e.g. 45300 ms left gives "45".
            val leftTime = (millisUntilFinished / 1000).toString()
            requestCode.text = "${leftTime}s 已发送"
            requestCode.alpha = 0.5f
            requestCode.isClickable = false
        }

        override fun onFinish() {
            requestCode.alpha = 1.0f
            requestCode.text = resources.getString(R.string.send_verify_code)
            requestCode.isClickable = true
        }
    }
    override fun getLayoutRes(): Int = R.layout.activity_forget_password

    override fun onDestroy() {
        // Cancelled first so no later tick touches the views of a destroyed screen.
        countDownTimer.cancel()
        super.onDestroy()
    }


    override fun initView() {
        toolBarBuilder.setTitle("忘记密码")
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        // Hidden again only by changeSuccess or changeFailed.
        loadingLayout = addLoadingLyToRoot()

        pwdVisible.setOnClickListener {
            switchPwdVisible()
        }
        confirmVisible.setOnClickListener {
            switchConfirmPwdVisible()
        }
        // Only the account field drives the request button; the other three fields drive the reset
        // button.
        account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeVertifyBtn()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        //输入的信息
        verifyCode.addTextChangedListener(object : TextWatcher {
            // Each of the three fields below re-checks all four inputs, so the reset button tracks
            // whichever one changed last.
            override fun afterTextChanged(s: Editable?) {
                changeCertainBtn()
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        newPWD.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeCertainBtn()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        confirmPWD.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeCertainBtn()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        resetPwd.setOnClickListener {
            ChangePwdBtn()
        }

        presenter = ForgetPasswordPresenter(this)
        requestCode.setOnClickListener {
            getVertifyCode()
        }
    }

    /**
     * 获取验证码
     */
    private fun getVertifyCode() {
        // A number that fails the pattern is only logged, with no timer and no request.
        if (isMatch(account.text.toString(), phoneRegex)) {
            // The countdown starts before the reply arrives, so the button stays locked for the
            // full minute even if vertifySendFailed follows.
            countDownTimer.start()
            presenter.valiVertifyCode(account.text.toString())
        } else {
            Log.i("**手机号不正确", "**手机号不正确")
        }
    }

    private fun changeVertifyBtn() {
        // Length alone enables the button, e.g. any ten characters dim it and any eleven enable
        // it; getVertifyCode still applies phoneRegex.
        if (account.text.length == 11) {
            requestCode.alpha = 1.0f
            requestCode.isClickable = true
        } else {
            requestCode.alpha = 0.4f
            requestCode.isClickable = false
        }
    }

    /**
     * 确定按钮变化
     */
    private fun changeCertainBtn() {
        // Only checks that the fields are filled; the real format checks happen in ChangePwdBtn.
        if (account.text.length == 11 && verifyCode.text.isNotEmpty() &&  newPWD.text.isNotEmpty() && confirmPWD.text.isNotEmpty()) {
            resetPwd.alpha = 1.0f
            resetPwd.isClickable = true
        } else {
            resetPwd.alpha = 0.5f
            resetPwd.isClickable = false
        }
    }

    /**
     * 切换密码可见性
     */
    private fun switchPwdVisible() {
        // A null transformation means the text is shown in plain form, so this toggles between
        // plain and masked.
        if (newPWD.transformationMethod != null) {
            pwdVisible.setImageResource(R.drawable.visible)
            newPWD.transformationMethod = null
        } else {
            pwdVisible.setImageResource(R.drawable.invisible)
            newPWD.transformationMethod = PasswordTransformationMethod()
        }
        // Moves the cursor back to the end of the text after the display mode changes.
        newPWD.setSelection(newPWD.text.toString().length)
    }

    /**
     * 切换确认密码可见性
     */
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

    /**
     * 更改用户的密码
     */
    private fun ChangePwdBtn() {
        // Only the first failing check shows its toast, e.g. a five-character password with a bad
        // code reports only the length problem.
        when {
            !isMatch(account.text.toString(), phoneRegex) -> {
                showToast(resources.getString(R.string.account_mismatch))
            }
            // Either field being shorter than six characters fails here, before the password
            // format or the match is checked.
            newPWD.text.toString().length < 6 ||    confirmPWD.text.toString().length < 6 -> {
                showToast(resources.getString(R.string.password_length))
            }
            !CommentUtil.PwdFormat(newPWD.text.toString()) -> {
                showToast(resources.getString(R.string.password_type_mismatch))
            }
            !isMatch(verifyCode.text.toString(), codeRegex) -> {
                showToast(resources.getString(R.string.verify_code_mismatch))
            }
            newPWD.text.toString() != confirmPWD.text.toString() -> {
                showToast(resources.getString(R.string.twice_pwd_different))
            }
            else -> {
                // The overlay stays up until the presenter calls changeSuccess or changeFailed.
                presenter.forPwd(account.text.toString(), verifyCode.text.toString(), newPWD.text.toString())
                loadingLayout.show(R.string.loading)
            }
        }
    }

    // <<< 回调函数
    /**
     * 验证码发送成功
     */
    fun vertifySendSuccess() {
        showToast(resources.getString(R.string.code_send))
    }
    /**
     * 验证码发送失败
     */
    fun vertifySendFailed(err: String) {
        // Shows the presenter's message as given; the countdown keeps running.
        showToast(err)
    }
    /**
     * 忘记密码修改成功
     */
    fun changeSuccess() {
        loadingLayout.hide()
        Log.i("**忘记密码修改成功", "**忘记密码修改成功")
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing removes this screen so Back does not return to the reset form.
        finish()
    }
    /**
     * 忘记密码修改失败
     */
    fun changeFailed(err: String) {
        loadingLayout.hide()
        showToast(err)
    }

}
