/*
 * Screen for binding a new phone number: the user types a number and a six-digit code, requests
 * the code, then confirms the change. Both text fields feed one listener that toggles the two
 * buttons, dimming them and turning off clicks when input is not ready. Requests go through
 * ChangeToPhoneNumPresenter, which reports back through the two public callbacks here and the
 * GetVertifyCodeView overrides. A 60-second countdown on the send button limits repeat code
 * requests and is cancelled when the screen is destroyed.
 */
package com.bridanix.test.projectApp.mine.setting.changePhoneNum

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.EditText
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeView
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.isMatch

class ChangeToPhoneNumActivity: ToolBarActivity(), GetVertifyCodeView {

    private lateinit var presenter: ChangeToPhoneNumPresenter

    private lateinit var loadingLayout: LoadingLayout

    //define regexes for pho-num and verification code
    private val phoneRegex = "^((13[0-9])|" + "(14[5,7])|" + "(15[0-3,5-9])|" + "(17[0,3])|" +
            "(17[5-8])|" + "(18[0-9]))\\d{8}\$"
    /**
     * Six digits for the code; the phone pattern above accepts exactly 11 digits, a three-digit
     * prefix from the listed ranges followed by eight digits, e.g. 13812345678.
     */
    private val codeRegex = "[0-9]{6}"

    override fun getLayoutRes(): Int {
        return R.layout.activity_change_to_new_phone
    }


    override fun initView() {

        //init toolbar
        this.getToolBarBuilder().setTitle("换绑手机")
        this.getToolBarBuilder().setTitleTextColor(this.resources.getColor(R.color.colorWhite))

        // Overlay shown while the change request is pending.
        loadingLayout = addLoadingLyToRoot()

        //set auto check listener
        findViewById<EditText>(R.id.newPhoneNum1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                //set phone status
                textInputListener()

            }

        })
        findViewById<EditText>(R.id.vertifyCode11New).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

                //set verify-code status and btn status
                textInputListener()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        //init presenter
        presenter = ChangeToPhoneNumPresenter(this, this)

        //set get-verify-code btn listener
        findViewById<Button>(R.id.getVertifyCodeNew).setOnClickListener {
            this.getVertifyCode()
        }

        //set make-to-new-phone btn listener
        findViewById<Button>(R.id.makeSureNrePhone).setOnClickListener {
            this.change()
        }


    }

    private fun change() {

        //first check phone
        if(!findViewById<EditText>(R.id.newPhoneNum1).text.toString().isMatch(phoneRegex)){
            // The phone is checked before the code, so when both are wrong only the phone message
            // is shown.
            showToast(this.resources.getString(R.string.phone_mismatch))
            return

        }else if(!findViewById<EditText>(R.id.vertifyCode11New).text.toString().isMatch(codeRegex)){
            showToast(this.resources.getString(R.string.verify_code_mismatch))
            return
        } else {

            //get verification code and phone number
            val code = findViewById<EditText>(R.id.vertifyCode11New).text.toString()
            val phoneNumber = findViewById<EditText>(R.id.newPhoneNum1).text.toString()
            presenter.changeToNewPhone(code, phoneNumber)
            // The overlay goes up after the request is handed off; both change callbacks hide it
            // again.
            loadingLayout.show(R.string.loading)
        }
    }

    //update verify-code-btn status according to input phone-number validation, true : available, false : not available
    private fun vertifyBtnVailable(b: Boolean){

        // Only alpha and isClickable change; the button stays enabled, so the 0.5 alpha is the
        // visual cue that taps are ignored.
        if(b){
            findViewById<Button>(R.id.getVertifyCodeNew).alpha = 1f
            findViewById<Button>(R.id.getVertifyCodeNew).isClickable = true
        } else{
            findViewById<Button>(R.id.getVertifyCodeNew).alpha = 0.5f
            findViewById<Button>(R.id.getVertifyCodeNew).isClickable = false
        }

    }


    //set confirm-btn status, true : available, false : not available
    private fun btnVailable(b: Boolean) {

        if (b) {
            findViewById<Button>(R.id.makeSureNrePhone).alpha = 1f
            findViewById<Button>(R.id.makeSureNrePhone).isClickable = true
        } else {
            findViewById<Button>(R.id.makeSureNrePhone).alpha = 0.5f
            findViewById<Button>(R.id.makeSureNrePhone).isClickable = false
        }

    }

    /**
     * Runs after every edit of either field. The send-code button depends only on length, so any
     * 11 characters enable it; the confirm button needs the phone pattern plus any non-empty code,
     * the six-digit rule being checked only in change().
     */
    private fun textInputListener(){


        //if the length is 11, make verify-code btn clickable
        if(findViewById<EditText>(R.id.newPhoneNum1).text.toString().length == 11){
            vertifyBtnVailable(true)
        } else {
            vertifyBtnVailable(false)
        }


        if(findViewById<EditText>(R.id.newPhoneNum1).text.toString().isMatch(phoneRegex)
            && findViewById<EditText>(R.id.vertifyCode11New).text.isNotEmpty()){
            //set the btn clickable
            btnVailable(true)
        } else {
            btnVailable(false)
        }
    }

    /**
     * Counts 60 s in 1 s ticks; built once with the activity and restarted by each valid send.
     */
    private val countDownTimer = object: CountDownTimer(60000, 1000){
        override fun onFinish() {
            // Restores the button once the countdown ends, whatever the phone field holds.
            vertifyBtnVailable(true)
            findViewById<Button>(R.id.getVertifyCodeNew).text = resources.getString(R.string.send_verify_code)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds by integer division, e.g. 59000 ms gives "59s 已发送"; disabling again on
            // each tick undoes, within a second, any re-enable caused by editing the phone field.
            findViewById<Button>(R.id.getVertifyCodeNew).text =  (millisUntilFinished / 1000).toString() + "s 已发送"
            vertifyBtnVailable(false)
        }

    }


    private fun getVertifyCode(){
        //first decide if the phone number has been entered correctly

        val newPhoneNum = findViewById<EditText>(R.id.newPhoneNum1)

        if(!newPhoneNum.text.toString().isMatch(phoneRegex)){
            showToast(resources.getString(R.string.phone_mismatch))
        } else {
            //request the vertify code
            countDownTimer.start()
            // The countdown starts before the request and keeps running even if
            // vertificationCodeErr reports a failure.
            presenter.getVertifyCode(newPhoneNum.text.toString())
        }
    }

    //callback, change phone number successfully
     fun changePhoneNumSuccess(){
         loadingLayout.hide()
         // After a successful change the user is sent to log in and this screen is finished.
         startActivity(Intent(this, LoginActivity::class.java))
         finish()
    }

    override fun onDestroy() {
        // Cancelling stops ticks that would otherwise keep setting text on this destroyed
        // activity's button.
        countDownTimer.cancel()
        super.onDestroy()
    }

    //callback, change phone number failed
    fun changePhoneNumFailer(err: String){
        showToast(err)
        loadingLayout.hide()
    }

    override fun vertificationCodeErr(err: String) {
        showToast(err)
        loadingLayout.hide()
        Log.i("**手机号不正确", "**手机号不正确")
    }

    override fun sendVertifySuccess() {
        showToast("验证码发送成功")
        loadingLayout.hide()
        Log.i("**手机号不正确", "**手机号不正确")
    }
}
